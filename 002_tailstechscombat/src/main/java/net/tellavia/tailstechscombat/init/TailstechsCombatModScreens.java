/*
 * On the client, binds the weapons table menu type to its screen constructor when the mod bus
 * fires the screen-registration event. It also declares a callback interface for pushing a named
 * element's state into a screen.
 */
package net.tellavia.tailstechscombat.init;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.tellavia.tailstechscombat.client.gui.WeaponstableScreen;

/**
 * Dist.CLIENT keeps this subscriber from loading on a dedicated server, which has no screen
 * classes.
 */
@EventBusSubscriber(modid = "tailstechs_combat", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TailstechsCombatModScreens {
    @SubscribeEvent
    public static void clientLoad(RegisterMenuScreensEvent event) {
        event.register(TailstechsCombatModMenus.WEAPONSTABLE.get(), WeaponstableScreen::new);
    }

    public interface ScreenAccessor {
        void updateMenuState(int elementType, String name, Object elementState);
    }
}
