/*
 * Creates the mod's deferred register of mob effects under the tailstechs_combat namespace and
 * four holders in it: a bleed effect and three stance effects. The stance effects share one class
 * and differ only in the arguments passed to it. Each effect object is built by its supplier when
 * registration runs, so a holder should only be resolved after that.
 */
package net.tellavia.tailstechscombat.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.tellavia.tailstechscombat.effect.BleedStatusEffect;
import net.tellavia.tailstechscombat.effect.StanceStatusEffect;

public final class TailstechsCombatModMobEffects {
    public static final DeferredRegister<MobEffect> REGISTRY =
            DeferredRegister.create(Registries.MOB_EFFECT, "tailstechs_combat");

    public static final DeferredHolder<MobEffect, BleedStatusEffect> BLEED =
            REGISTRY.register("bleed", BleedStatusEffect::new);

    /**
     * The first constructor argument repeats the registry path, so a rename has to change both
     * strings.
     */
    public static final DeferredHolder<MobEffect, StanceStatusEffect> TWO_HANDED_STANCE =
            REGISTRY.register("two_handed_stance",
                    () -> new StanceStatusEffect("two_handed_stance", 0xD7D2C8, StanceStatusEffect.Variant.TWO_HANDED));

    public static final DeferredHolder<MobEffect, StanceStatusEffect> ONE_HANDED_STANCE =
            REGISTRY.register("one_handed_stance",
                    () -> new StanceStatusEffect("one_handed_stance", 0xC9A46A, StanceStatusEffect.Variant.ONE_HANDED));

    public static final DeferredHolder<MobEffect, StanceStatusEffect> SHIELDED_STANCE =
            REGISTRY.register("shielded_stance",
                    () -> new StanceStatusEffect("shielded_stance", 0xB9C3C8, StanceStatusEffect.Variant.SHIELDED));

    private TailstechsCombatModMobEffects() {}
}
