// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap, for running the mods without the game.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;

/**
 * All attributes of one entity. Every attribute is available: its instance is made on first
 * use with the attribute's default as base value.
 */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return instances.computeIfAbsent(attribute.value(), ignored -> new AttributeInstance(attribute));
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return true;
    }

    public double getValue(Holder<Attribute> attribute) {
        return getInstance(attribute).getValue();
    }

    public double getBaseValue(Holder<Attribute> attribute) {
        return getInstance(attribute).getBaseValue();
    }

    public boolean hasModifier(Holder<Attribute> attribute, net.minecraft.resources.ResourceLocation id) {
        return getInstance(attribute).hasModifier(id);
    }

    public Collection<AttributeInstance> getInstances() {
        return List.copyOf(instances.values());
    }
}
