// Stand-in for Minecraft's net.minecraft.world.entity.EquipmentSlotGroup, for running the mods without the game.
package net.minecraft.world.entity;

import java.util.function.Predicate;

/** A set of equipment slots an item's attribute modifier applies in. */
public enum EquipmentSlotGroup implements Predicate<EquipmentSlot> {
    ANY(slot -> true),
    MAINHAND(slot -> slot == EquipmentSlot.MAINHAND),
    OFFHAND(slot -> slot == EquipmentSlot.OFFHAND),
    HAND(slot -> slot.getType() == EquipmentSlot.Type.HAND),
    FEET(slot -> slot == EquipmentSlot.FEET),
    LEGS(slot -> slot == EquipmentSlot.LEGS),
    CHEST(slot -> slot == EquipmentSlot.CHEST),
    HEAD(slot -> slot == EquipmentSlot.HEAD),
    /**
     * There is no BODY group here, unlike the game.
     */
    ARMOR(EquipmentSlot::isArmor);

    private final Predicate<EquipmentSlot> predicate;

    EquipmentSlotGroup(Predicate<EquipmentSlot> predicate) {
        this.predicate = predicate;
    }

    @Override
    public boolean test(EquipmentSlot slot) {
        return predicate.test(slot);
    }
}
