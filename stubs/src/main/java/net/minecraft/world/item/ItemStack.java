// Stand-in for Minecraft's net.minecraft.world.item.ItemStack, for running the mods without the game.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.ItemAbility;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/** An item, a count, a damage value and the stack's data components. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    /** {"id": item id, "count": n (1 when missing)}. */
    public static final Codec<ItemStack> STRICT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").forGetter(ItemStack::getItem),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount)).apply(instance, ItemStack::new));
    /** The count, then the item's id; a stack's data components are not sent here. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of((buffer, stack) -> {
        if (stack.isEmpty()) {
            throw new IllegalArgumentException("Empty ItemStack not allowed");
        }
        buffer.writeVarInt(stack.getCount());
        // The item goes out as its id string and damage is not written, so a decoded stack always
        // has damage 0; Minecraft sends the item's numeric registry id and carries damage with the
        // components.
        buffer.writeUtf(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
    }, buffer -> {
        int count = buffer.readVarInt();
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(buffer.readUtf())), count);
    });

    private final Item item;
    private int count;
    /**
     * Damage is kept in this field, outside the component map, unlike Minecraft, which stores it
     * as a data component.
     */
    private int damage;
    private final DataComponentMap components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item == null ? null : item.asItem(), count, 0, new DataComponentMap());
    }

    private ItemStack(Item item, int count, int damage, DataComponentMap components) {
        this.item = item != null && item == Items.AIR ? null : item;
        this.count = count;
        this.damage = damage;
        this.components = components;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return !isEmpty() && ItemTagFiles.contains(tag, item);
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) {
            this.count = count;
        }
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        setCount(count - amount);
    }

    public int getMaxStackSize() {
        return getItem().getDefaultMaxStackSize();
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1 && !isDamageableItem();
    }

    /** Takes up to amount items off this stack into a new stack. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, damage, components.copy());
    }

    public ItemStack copyWithCount(int newCount) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = copy();
        copy.setCount(newCount);
        return copy;
    }

    // Data components.
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        return components.getOrDefault(type, fallback);
    }

    public <T> T set(DataComponentType<? super T> type, T value) {
        return components.set(type, value);
    }

    // Durability.
    public int getMaxDamage() {
        return isEmpty() ? 0 : item.getMaxDamage(this);
    }

    public boolean isDamageableItem() {
        return getMaxDamage() > 0;
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = Math.max(0, damage);
    }

    /** Adds damage; when it reaches the maximum the stack breaks (shrinks by one). Creative players take none. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (!isDamageableItem() || amount <= 0) {
            return;
        }
        if (entity instanceof Player player && player.isCreative()) {
            return;
        }
        // The slot argument is unused and no enchantment lowers the wear here; Minecraft applies
        // such enchantments and tells the entity which slot's item broke.
        setDamageValue(damage + amount);
        if (damage >= getMaxDamage()) {
            shrink(1);
            setDamageValue(0);
        }
    }

    // Enchantments.
    public ItemEnchantments getEnchantments() {
        return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(getEnchantments());
        mutable.upgrade(enchantment, level);
        set(DataComponents.ENCHANTMENTS, mutable.toImmutable());
    }

    public boolean supportsEnchantment(Holder<Enchantment> enchantment) {
        return getItem().supportsEnchantment(this, enchantment);
    }

    /** The item's attribute modifiers after ItemAttributeModifierEvent listeners changed them. */
    public ItemAttributeModifiers getAttributeModifiers() {
        ItemAttributeModifiers defaults = getItem().getDefaultAttributeModifiers();
        if (isEmpty()) {
            return defaults;
        }
        ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(this, defaults);
        NeoForge.EVENT_BUS.post(event);
        return event.build();
    }

    /**
     * The tooltip: the name, then per slot group the attribute modifiers (a base damage or speed
     * modifier as the holder's total, any other as a signed change), then ItemTooltipEvent
     * listeners' changes. The player may be null.
     */
    public List<Component> getTooltipLines(Player player) {
        // Only the name and the attribute modifier lines are built, unlike Minecraft, which also
        // adds enchantment, lore, durability and other component lines.
        List<Component> lines = new ArrayList<>();
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(getItem());
        lines.add(Component.translatable("item." + id.getNamespace() + "." + id.getPath()));
        ItemAttributeModifiers modifiers = getAttributeModifiers();
        for (EquipmentSlotGroup group : EquipmentSlotGroup.values()) {
            boolean header = false;
            for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
                if (entry.slot() != group || !modifiers.showInTooltip()) continue;
                if (!header) {
                    lines.add(Component.literal(""));
                    lines.add(Component.translatable("item.modifiers." + group.name().toLowerCase(Locale.ROOT)).withStyle(ChatFormatting.GRAY));
                    header = true;
                }
                AttributeModifier modifier = entry.modifier();
                boolean base = modifier.is(Item.BASE_ATTACK_DAMAGE_ID) || modifier.is(Item.BASE_ATTACK_SPEED_ID);
                double amount = modifier.amount() + (base && player != null ? player.getAttributeBaseValue(entry.attribute()) : 0.0);
                int operation = modifier.operation().ordinal();
                String shown = ItemAttributeModifiers.ATTRIBUTE_MODIFIER_FORMAT.format(Math.abs(operation == 0 ? amount : amount * 100.0));
                String key = "attribute.modifier." + (base ? "equals." : amount < 0 ? "take." : "plus.") + operation;
                lines.add(Component.literal(" ").append(Component.translatable(key, shown, Component.translatable(entry.attribute().value().getDescriptionId())))
                        .withStyle(base ? ChatFormatting.DARK_GREEN : amount < 0 ? ChatFormatting.RED : ChatFormatting.BLUE));
            }
        }
        return NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines)).getToolTip();
    }

    public boolean canPerformAction(ItemAbility ability) {
        return !isEmpty() && item.canPerformAction(this, ability);
    }

    // Use.
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public void releaseUsing(Level level, LivingEntity entity, int timeLeft) {
        getItem().releaseUsing(this, level, entity, timeLeft);
    }

    public int getUseDuration(LivingEntity entity) {
        return getItem().getUseDuration(this, entity);
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (a.isEmpty() || b.isEmpty()) {
            return a.isEmpty() && b.isEmpty();
        }
        return a.item == b.item && a.damage == b.damage && a.components.equals(b.components);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }

    /**
     * Item tag membership, read from the data files on the classpath:
     * data/<namespace>/tags/item/<path>.json ({"values": ["ns:item", "#ns:other_tag", {"id": ..., "required": false}]}),
     * every such file merged. The ids are read once per tag and matched against the item's registry id.
     */
    private static final class ItemTagFiles {
        private static final Map<ResourceLocation, Set<ResourceLocation>> CACHE = new ConcurrentHashMap<>();

        static boolean contains(TagKey<Item> tag, Item item) {
            return members(tag.location(), new HashSet<>()).contains(BuiltInRegistries.ITEM.getKey(item));
        }

        private static Set<ResourceLocation> members(ResourceLocation tag, Set<ResourceLocation> visiting) {
            Set<ResourceLocation> cached = CACHE.get(tag);
            if (cached != null) {
                return cached;
            }
            Set<ResourceLocation> result = new HashSet<>();
            if (!visiting.add(tag)) {
                return result;
            }
            String path = "data/" + tag.getNamespace() + "/tags/item/" + tag.getPath() + ".json";
            try {
                Enumeration<URL> files = ItemStack.class.getClassLoader().getResources(path);
                while (files.hasMoreElements()) {
                    try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        // A file's replace flag is not read, so every file found adds its entries,
                        // unlike Minecraft, where replace set to true drops entries from earlier
                        // packs.
                        for (JsonElement value : json.getAsJsonArray("values")) {
                            String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                            if (id.startsWith("#")) {
                                result.addAll(members(ResourceLocation.parse(id.substring(1)), visiting));
                            } else {
                                result.add(ResourceLocation.parse(id));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException("Couldn't read item tag " + tag, e);
            }
            CACHE.put(tag, result);
            return result;
        }
    }
}
