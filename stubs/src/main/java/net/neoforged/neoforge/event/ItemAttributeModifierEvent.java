// Stand-in for NeoForge's net.neoforged.neoforge.event.ItemAttributeModifierEvent, for running the mods without the game.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.Event;

/** Posted when a stack's attribute modifiers are computed; listeners edit the list, build() gives the result. */
public class ItemAttributeModifierEvent extends Event {
    private final ItemStack itemStack;
    private final ItemAttributeModifiers defaultModifiers;
    private final List<ItemAttributeModifiers.Entry> modifiers;

    public ItemAttributeModifierEvent(ItemStack itemStack, ItemAttributeModifiers defaultModifiers) {
        this.itemStack = itemStack;
        this.defaultModifiers = defaultModifiers;
        this.modifiers = new ArrayList<>(defaultModifiers.modifiers());
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public List<ItemAttributeModifiers.Entry> getModifiers() {
        return List.copyOf(modifiers);
    }

    /** Removes any entry with the same attribute and modifier id, then adds this one. */
    public void replaceModifier(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
        modifiers.removeIf(entry -> entry.matches(attribute, modifier));
        modifiers.add(new ItemAttributeModifiers.Entry(attribute, modifier, slot));
    }

    public ItemAttributeModifiers build() {
        return new ItemAttributeModifiers(modifiers, defaultModifiers.showInTooltip());
    }
}
