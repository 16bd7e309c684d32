/*
 * Declares the inspect key mapping, bound to N by default under the mod's own category, and
 * registers it on the mod bus during client startup. CombatClientEvents then polls INSPECT on
 * every client tick to start the inspect animation.
 */
package net.tellavia.tailstechscombat.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

@EventBusSubscriber(modid = "tailstechs_combat", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CombatKeyMappings {
    public static final KeyMapping INSPECT = new KeyMapping(
            "key.tailstechs_combat.inspect",
            InputConstants.Type.KEYSYM, InputConstants.KEY_N,
            "key.categories.tailstechs_combat");

    private CombatKeyMappings() {
    }

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(INSPECT);
    }
}
