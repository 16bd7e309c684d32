/*
 * Registers the mod's weapons (longswords, rapiers, and the club, warhammer and halberd families
 * across materials) plus the weapons table block item, and lists all of them in the vanilla Combat
 * creative tab. Each weapon gets a Tier from tier(), rapierTier() or the shared mithril tier.
 * tier() fixes mining speed at 4 and captures durability, damage bonus, enchantability, drop
 * restrictions and repair item. Tiers for heavy weapons and the copper longsword are built when
 * the class loads, and rapier tiers are built inside their suppliers. Every item object is created
 * only when the deferred register fires.
 */
package net.tellavia.tailstechscombat.init;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.tellavia.tailstechscombat.item.CombatLongswordItem;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;
import net.tellavia.tailstechscombat.item.RapierItem;
import net.tellavia.tailstechscombat.item.WeaponMaterial;

/**
 * The mod-bus subscription is how addCreativeTabItems receives the creative tab building event.
 */
@EventBusSubscriber(modid = "tailstechs_combat", bus = EventBusSubscriber.Bus.MOD)
public final class CombatItems {
    /**
     * Holds every item declared here; a supplier runs only when this register fires during
     * registration.
     */
    public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("tailstechs_combat");

    /**
     * 190 uses, +4.5 damage bonus, enchantability 12, stone-level drop restrictions, repaired with
     * copper ingots.
     */
    private static final Tier COPPER_LONGSWORD_TIER = tier(190, 4.5F, 12, BlockTags.INCORRECT_FOR_STONE_TOOL, Items.COPPER_INGOT);

    public static final DeferredItem<Item> COPPER_SWORD = REGISTRY.register(
            "copper_sword",
            () -> new CombatLongswordItem(COPPER_LONGSWORD_TIER, 0.0F, -2.75F)
    );
    /**
     * Shared by six items: the mithril longsword, Excalibur, the mithril rapier and the three
     * mithril heavy weapons. Changing it changes all of them.
     */
    private static final Tier MITHRIL_LONGSWORD_TIER = mithrilLongswordTier();
    public static final DeferredItem<Item> MITHRIL_LONGSWORD = REGISTRY.register(
            "mithril_longsword",
            () -> new CombatLongswordItem(MITHRIL_LONGSWORD_TIER, 3.0F, -2.40F, CombatLongswordItem.Profile.MITHRIL, true)
    );
    /**
     * Same tier and numeric arguments as the mithril longsword; only the Profile differs.
     */
    public static final DeferredItem<Item> EXCALIBUR = REGISTRY.register(
            "excalibur",
            () -> new CombatLongswordItem(MITHRIL_LONGSWORD_TIER, 3.0F, -2.40F, CombatLongswordItem.Profile.EXCALIBUR, true)
    );

    /**
     * The rapier tier is built inside the supplier, so it exists only once registration runs. For
     * example, the wooden rapier's total of 3.5 becomes a bonus of 2.5.
     */
    public static final DeferredItem<Item> WOODEN_RAPIER = REGISTRY.register(
            "wooden_rapier",
            () -> new RapierItem(rapierTier(59, 3.5D, 15, BlockTags.INCORRECT_FOR_WOODEN_TOOL, Items.OAK_PLANKS), RapierItem.Profile.WOOD)
    );
    public static final DeferredItem<Item> STONE_RAPIER = REGISTRY.register(
            "stone_rapier",
            () -> new RapierItem(rapierTier(131, 4.5D, 5, BlockTags.INCORRECT_FOR_STONE_TOOL, Items.COBBLESTONE), RapierItem.Profile.STONE)
    );
    public static final DeferredItem<Item> COPPER_RAPIER = REGISTRY.register(
            "copper_rapier",
            () -> new RapierItem(rapierTier(190, 5.0D, 12, BlockTags.INCORRECT_FOR_STONE_TOOL, Items.COPPER_INGOT), RapierItem.Profile.COPPER)
    );
    public static final DeferredItem<Item> IRON_RAPIER = REGISTRY.register(
            "iron_rapier",
            () -> new RapierItem(rapierTier(250, 5.5D, 14, BlockTags.INCORRECT_FOR_IRON_TOOL, Items.IRON_INGOT), RapierItem.Profile.IRON)
    );
    public static final DeferredItem<Item> GOLDEN_RAPIER = REGISTRY.register(
            "golden_rapier",
            () -> new RapierItem(rapierTier(32, 6.0D, 22, BlockTags.INCORRECT_FOR_GOLD_TOOL, Items.GOLD_INGOT), RapierItem.Profile.GOLD)
    );
    public static final DeferredItem<Item> DIAMOND_RAPIER = REGISTRY.register(
            "diamond_rapier",
            () -> new RapierItem(rapierTier(1561, 6.5D, 10, BlockTags.INCORRECT_FOR_DIAMOND_TOOL, Items.DIAMOND), RapierItem.Profile.DIAMOND)
    );
    /**
     * Among the non-mithril rapiers, only the netherite one passes the extra true argument.
     */
    public static final DeferredItem<Item> NETHERITE_RAPIER = REGISTRY.register(
            "netherite_rapier",
            () -> new RapierItem(rapierTier(2031, 7.5D, 15, BlockTags.INCORRECT_FOR_NETHERITE_TOOL, Items.NETHERITE_INGOT), RapierItem.Profile.NETHERITE, true)
    );
    /**
     * Skips rapierTier and uses the shared mithril tier directly, so its damage bonus is 5.0
     * rather than a total minus one.
     */
    public static final DeferredItem<Item> MITHRIL_RAPIER = REGISTRY.register(
            "mithril_rapier",
            () -> new RapierItem(MITHRIL_LONGSWORD_TIER, RapierItem.Profile.MITHRIL, true)
    );

    /**
     * Heavy weapons of each material go through heavy(), which gives a zero damage bonus.
     * Durability, enchantability and repair item match the rapier of the same material. Of the
     * heavy() calls, only the netherite ones pass true for fireResistant.
     */
    public static final DeferredItem<Item> WOODEN_CLUB = heavy("wooden_club", WeaponMaterial.WOOD, HeavyWeaponItem.Family.CLUB, 59, 15, BlockTags.INCORRECT_FOR_WOODEN_TOOL, Items.OAK_PLANKS, false);
    public static final DeferredItem<Item> STONE_CLUB = heavy("stone_club", WeaponMaterial.STONE, HeavyWeaponItem.Family.CLUB, 131, 5, BlockTags.INCORRECT_FOR_STONE_TOOL, Items.COBBLESTONE, false);
    public static final DeferredItem<Item> COPPER_CLUB = heavy("copper_club", WeaponMaterial.COPPER, HeavyWeaponItem.Family.CLUB, 190, 12, BlockTags.INCORRECT_FOR_STONE_TOOL, Items.COPPER_INGOT, false);
    public static final DeferredItem<Item> IRON_CLUB = heavy("iron_club", WeaponMaterial.IRON, HeavyWeaponItem.Family.CLUB, 250, 14, BlockTags.INCORRECT_FOR_IRON_TOOL, Items.IRON_INGOT, false);
    public static final DeferredItem<Item> GOLDEN_CLUB = heavy("golden_club", WeaponMaterial.GOLD, HeavyWeaponItem.Family.CLUB, 32, 22, BlockTags.INCORRECT_FOR_GOLD_TOOL, Items.GOLD_INGOT, false);
    public static final DeferredItem<Item> DIAMOND_CLUB = heavy("diamond_club", WeaponMaterial.DIAMOND, HeavyWeaponItem.Family.CLUB, 1561, 10, BlockTags.INCORRECT_FOR_DIAMOND_TOOL, Items.DIAMOND, false);
    public static final DeferredItem<Item> NETHERITE_CLUB = heavy("netherite_club", WeaponMaterial.NETHERITE, HeavyWeaponItem.Family.CLUB, 2031, 15, BlockTags.INCORRECT_FOR_NETHERITE_TOOL, Items.NETHERITE_INGOT, true);
    /**
     * Mithril heavy weapons bypass heavy() and share the mithril tier, so they get its 5.0 bonus
     * and 10.0 speed instead of a zero bonus and speed 4.
     */
    public static final DeferredItem<Item> MITHRIL_CLUB = REGISTRY.register(
            "mithril_club",
            () -> new HeavyWeaponItem(MITHRIL_LONGSWORD_TIER, HeavyWeaponItem.Family.CLUB, WeaponMaterial.MITHRIL, true)
    );

    public static final DeferredItem<Item> WOODEN_WARHAMMER = heavy("wooden_warhammer", WeaponMaterial.WOOD, HeavyWeaponItem.Family.WARHAMMER, 59, 15, BlockTags.INCORRECT_FOR_WOODEN_TOOL, Items.OAK_PLANKS, false);
    public static final DeferredItem<Item> STONE_WARHAMMER = heavy("stone_warhammer", WeaponMaterial.STONE, HeavyWeaponItem.Family.WARHAMMER, 131, 5, BlockTags.INCORRECT_FOR_STONE_TOOL, Items.COBBLESTONE, false);
    public static final DeferredItem<Item> COPPER_WARHAMMER = heavy("copper_warhammer", WeaponMaterial.COPPER, HeavyWeaponItem.Family.WARHAMMER, 190, 12, BlockTags.INCORRECT_FOR_STONE_TOOL, Items.COPPER_INGOT, false);
    public static final DeferredItem<Item> IRON_WARHAMMER = heavy("iron_warhammer", WeaponMaterial.IRON, HeavyWeaponItem.Family.WARHAMMER, 250, 14, BlockTags.INCORRECT_FOR_IRON_TOOL, Items.IRON_INGOT, false);
    public static final DeferredItem<Item> GOLDEN_WARHAMMER = heavy("golden_warhammer", WeaponMaterial.GOLD, HeavyWeaponItem.Family.WARHAMMER, 32, 22, BlockTags.INCORRECT_FOR_GOLD_TOOL, Items.GOLD_INGOT, false);
    public static final DeferredItem<Item> DIAMOND_WARHAMMER = heavy("diamond_warhammer", WeaponMaterial.DIAMOND, HeavyWeaponItem.Family.WARHAMMER, 1561, 10, BlockTags.INCORRECT_FOR_DIAMOND_TOOL, Items.DIAMOND, false);
    public static final DeferredItem<Item> NETHERITE_WARHAMMER = heavy("netherite_warhammer", WeaponMaterial.NETHERITE, HeavyWeaponItem.Family.WARHAMMER, 2031, 15, BlockTags.INCORRECT_FOR_NETHERITE_TOOL, Items.NETHERITE_INGOT, true);
    public static final DeferredItem<Item> MITHRIL_WARHAMMER = REGISTRY.register(
            "mithril_warhammer",
            () -> new HeavyWeaponItem(MITHRIL_LONGSWORD_TIER, HeavyWeaponItem.Family.WARHAMMER, WeaponMaterial.MITHRIL, true)
    );

    public static final DeferredItem<Item> WOODEN_HALBERD = heavy("wooden_halberd", WeaponMaterial.WOOD, HeavyWeaponItem.Family.HALBERD, 59, 15, BlockTags.INCORRECT_FOR_WOODEN_TOOL, Items.OAK_PLANKS, false);
    public static final DeferredItem<Item> STONE_HALBERD = heavy("stone_halberd", WeaponMaterial.STONE, HeavyWeaponItem.Family.HALBERD, 131, 5, BlockTags.INCORRECT_FOR_STONE_TOOL, Items.COBBLESTONE, false);
    public static final DeferredItem<Item> COPPER_HALBERD = heavy("copper_halberd", WeaponMaterial.COPPER, HeavyWeaponItem.Family.HALBERD, 190, 12, BlockTags.INCORRECT_FOR_STONE_TOOL, Items.COPPER_INGOT, false);
    public static final DeferredItem<Item> IRON_HALBERD = heavy("iron_halberd", WeaponMaterial.IRON, HeavyWeaponItem.Family.HALBERD, 250, 14, BlockTags.INCORRECT_FOR_IRON_TOOL, Items.IRON_INGOT, false);
    public static final DeferredItem<Item> GOLDEN_HALBERD = heavy("golden_halberd", WeaponMaterial.GOLD, HeavyWeaponItem.Family.HALBERD, 32, 22, BlockTags.INCORRECT_FOR_GOLD_TOOL, Items.GOLD_INGOT, false);
    public static final DeferredItem<Item> DIAMOND_HALBERD = heavy("diamond_halberd", WeaponMaterial.DIAMOND, HeavyWeaponItem.Family.HALBERD, 1561, 10, BlockTags.INCORRECT_FOR_DIAMOND_TOOL, Items.DIAMOND, false);
    public static final DeferredItem<Item> NETHERITE_HALBERD = heavy("netherite_halberd", WeaponMaterial.NETHERITE, HeavyWeaponItem.Family.HALBERD, 2031, 15, BlockTags.INCORRECT_FOR_NETHERITE_TOOL, Items.NETHERITE_INGOT, true);
    public static final DeferredItem<Item> MITHRIL_HALBERD = REGISTRY.register(
            "mithril_halberd",
            () -> new HeavyWeaponItem(MITHRIL_LONGSWORD_TIER, HeavyWeaponItem.Family.HALBERD, WeaponMaterial.MITHRIL, true)
    );

    public static final DeferredItem<Item> WEAPONS_TABLE = REGISTRY.register(
            "weapons_table",
            () -> new BlockItem(CombatBlocks.WEAPONS_TABLE.get(), new Item.Properties())
    );

    private CombatItems() {
    }

    @SubscribeEvent
    public static void addCreativeTabItems(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() != CreativeModeTabs.COMBAT) {
            return;
        }
        event.accept(WEAPONS_TABLE);
        event.accept(COPPER_SWORD);
        event.accept(MITHRIL_LONGSWORD);
        event.accept(EXCALIBUR);
        event.accept(WOODEN_RAPIER);
        event.accept(STONE_RAPIER);
        event.accept(COPPER_RAPIER);
        event.accept(IRON_RAPIER);
        event.accept(GOLDEN_RAPIER);
        event.accept(DIAMOND_RAPIER);
        event.accept(NETHERITE_RAPIER);
        event.accept(MITHRIL_RAPIER);
        event.accept(WOODEN_CLUB);
        event.accept(STONE_CLUB);
        event.accept(COPPER_CLUB);
        event.accept(IRON_CLUB);
        event.accept(GOLDEN_CLUB);
        event.accept(DIAMOND_CLUB);
        event.accept(NETHERITE_CLUB);
        event.accept(MITHRIL_CLUB);
        event.accept(WOODEN_WARHAMMER);
        event.accept(STONE_WARHAMMER);
        event.accept(COPPER_WARHAMMER);
        event.accept(IRON_WARHAMMER);
        event.accept(GOLDEN_WARHAMMER);
        event.accept(DIAMOND_WARHAMMER);
        event.accept(NETHERITE_WARHAMMER);
        event.accept(MITHRIL_WARHAMMER);
        event.accept(WOODEN_HALBERD);
        event.accept(STONE_HALBERD);
        event.accept(COPPER_HALBERD);
        event.accept(IRON_HALBERD);
        event.accept(GOLDEN_HALBERD);
        event.accept(DIAMOND_HALBERD);
        event.accept(NETHERITE_HALBERD);
        event.accept(MITHRIL_HALBERD);
    }

    /**
     * Builds the tier right away while the field initializer runs, and leaves creating the item to
     * the registered supplier. For example, heavy("iron_club", IRON, CLUB, 250, 14, ...) gives a
     * tier with 250 uses, a bonus of 0 and enchantability 14.
     */
    private static DeferredItem<Item> heavy(
            String id,
            WeaponMaterial material,
            HeavyWeaponItem.Family family,
            int durability,
            int enchantability,
            TagKey<Block> incorrectBlocks,
            Item repairItem,
            boolean fireResistant
    ) {
        Tier weaponTier = tier(durability, 0.0F, enchantability, incorrectBlocks, repairItem);
        return REGISTRY.register(id, () -> new HeavyWeaponItem(weaponTier, family, material, fireResistant));
    }

    /**
     * Returns an anonymous Tier that captures its arguments unchanged; only the mining speed is
     * not taken from a parameter.
     */
    private static Tier tier(
            int durability,
            float attackDamageBonus,
            int enchantability,
            TagKey<Block> incorrectBlocks,
            Item repairItem
    ) {
        return new Tier() {
            @Override
            public int getUses() {
                return durability;
            }

            @Override
            public float getSpeed() {
                // Fixed for every tier made here, so gold and netherite weapons from this helper
                // mine equally fast.
                return 4.0F;
            }

            @Override
            public float getAttackDamageBonus() {
                return attackDamageBonus;
            }

            @Override
            public TagKey<Block> getIncorrectBlocksForDrops() {
                return incorrectBlocks;
            }

            @Override
            public int getEnchantmentValue() {
                return enchantability;
            }

            @Override
            public Ingredient getRepairIngredient() {
                // Builds a fresh Ingredient from the captured item on each call.
                return Ingredient.of(repairItem);
            }
        };
    }
    /**
     * 3072 uses, speed 10, +5 damage bonus, netherite-level drop restrictions, enchantability 18.
     */
    private static Tier mithrilLongswordTier() {
        return new Tier() {
            @Override
            public int getUses() {
                return 3072;
            }

            @Override
            public float getSpeed() {
                return 10.0F;
            }

            @Override
            public float getAttackDamageBonus() {
                return 5.0F;
            }

            @Override
            public TagKey<Block> getIncorrectBlocksForDrops() {
                return BlockTags.INCORRECT_FOR_NETHERITE_TOOL;
            }

            @Override
            public int getEnchantmentValue() {
                return 18;
            }

            @Override
            public Ingredient getRepairIngredient() {
                // The mithril item is resolved only when a repair ingredient is requested, so it
                // does not have to be registered when this tier is created at class load.
                return Ingredient.of(TailstechsCombatModItems.MITHRIL.get());
            }
        };
    }
    /**
     * Takes the wanted total attack damage and passes one less as the tier's damage bonus.
     */
    private static Tier rapierTier(
            int durability,
            double effectiveTotalAttackDamage,
            int enchantability,
            TagKey<Block> incorrectBlocks,
            Item repairItem
    ) {
        // The conversion to float happens before the subtraction. An iron rapier's 5.5 becomes a
        // bonus of 4.5, and a netherite rapier's 7.5 becomes 6.5.
        return tier(durability, (float) effectiveTotalAttackDamage - 1.0F, enchantability, incorrectBlocks, repairItem);
    }
}
