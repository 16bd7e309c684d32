// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute, for running the mods without the game.
package net.minecraft.world.entity.ai.attributes;

/** A named numeric entity property with a default value and allowed range. */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue;
    private final double minValue;
    private final double maxValue;

    public Attribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    /**
     * The game clamps in RangedAttribute; plain Attribute returns values unchanged.
     */
    public double sanitizeValue(double value) {
        return Double.isNaN(value) ? minValue : Math.clamp(value, minValue, maxValue);
    }

    @Override
    public String toString() {
        return "Attribute[" + descriptionId + "]";
    }
}
