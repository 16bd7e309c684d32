// Stand-in for Minecraft's net.minecraft.world.item.Items, for running the mods without the game.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The vanilla items the mods use, registered as minecraft:<name> in BuiltInRegistries.ITEM. */
public final class Items {
    /**
     * AIR is a plain Item registered under the name air, unlike vanilla, where it is an AirItem
     * bound to Blocks.AIR through registerBlock.
     */
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item OAK_PLANKS = registerBlock(Blocks.OAK_PLANKS);
    public static final Item COBBLESTONE = registerBlock(Blocks.COBBLESTONE);
    public static final Item CRAFTING_TABLE = registerBlock(Blocks.CRAFTING_TABLE);
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item COPPER_INGOT = register("copper_ingot", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item GOLD_INGOT = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item(new Item.Properties().fireResistant()));
    public static final Item WOODEN_SWORD = register("wooden_sword", sword(Tiers.WOOD, new Item.Properties()));
    public static final Item STONE_SWORD = register("stone_sword", sword(Tiers.STONE, new Item.Properties()));
    public static final Item GOLDEN_SWORD = register("golden_sword", sword(Tiers.GOLD, new Item.Properties()));
    public static final Item IRON_SWORD = register("iron_sword", sword(Tiers.IRON, new Item.Properties()));
    public static final Item DIAMOND_SWORD = register("diamond_sword", sword(Tiers.DIAMOND, new Item.Properties()));
    public static final Item NETHERITE_SWORD = register("netherite_sword", sword(Tiers.NETHERITE, new Item.Properties().fireResistant()));
    public static final Item SHIELD = register("shield", new ShieldItem(new Item.Properties().durability(336)));

    private Items() {
    }

    /** Every vanilla sword: 3 attack damage plus the tier bonus, -2.4 attack speed. */
    private static Item sword(Tier tier, Item.Properties properties) {
        return new SwordItem(tier, properties.attributes(SwordItem.createAttributes(tier, 3, -2.4F)));
    }

    private static Item registerBlock(Block block) {
        return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
