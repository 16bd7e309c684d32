// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources, for running the mods without the game.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Factory for the common damage sources, sharing one DamageType per kind. */
public class DamageSources {
    /**
     * Types are direct holders fixed in code; Minecraft looks them up in its damage type registry.
     */
    private static final Holder<DamageType> GENERIC = type("generic", 0.0F);
    private static final Holder<DamageType> MAGIC = type("magic", 0.0F, DamageTypeTags.BYPASSES_ARMOR);
    private static final Holder<DamageType> FALL = type("fall", 0.0F, DamageTypeTags.IS_FALL, DamageTypeTags.BYPASSES_ARMOR);
    /**
     * Minecraft also tags this type as bypassing invulnerability; this stub does not.
     */
    private static final Holder<DamageType> OUT_OF_WORLD = type("outOfWorld", 0.0F, DamageTypeTags.BYPASSES_ARMOR, DamageTypeTags.BYPASSES_SHIELD);
    private static final Holder<DamageType> PLAYER_ATTACK = type("player", 0.1F);
    private static final Holder<DamageType> MOB_ATTACK = type("mob", 0.1F);

    @SafeVarargs
    private static Holder<DamageType> type(String msgId, float exhaustion, TagKey<DamageType>... tags) {
        return Holder.direct(new DamageType(msgId, exhaustion, Set.of(tags)));
    }

    public DamageSource generic() {
        return new DamageSource(GENERIC);
    }

    public DamageSource magic() {
        return new DamageSource(MAGIC);
    }

    public DamageSource fall() {
        return new DamageSource(FALL);
    }

    public DamageSource fellOutOfWorld() {
        return new DamageSource(OUT_OF_WORLD);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(PLAYER_ATTACK, player);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(MOB_ATTACK, mob);
    }
}
