// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap, for running the mods without the game.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;

/**
 * All attributes of one entity. Every attribute is available: its instance is made on first
 * use with the attribute's default as base value.
 */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        // Unlike the game, this never gives null for unsupported attributes.
        return instances.computeIfAbsent(attribute.value(), ignored -> new AttributeInstance(attribute));
    }

    public double getValue(Holder<Attribute> attribute) {
        return getInstance(attribute).getValue();
    }

    public double getBaseValue(Holder<Attribute> attribute) {
        return getInstance(attribute).getBaseValue();
    }
}
