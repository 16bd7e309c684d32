package net.tellavia.tailstechscombat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.*;
import net.tellavia.tailstechscombat.client.ClientStaminaState;
import net.tellavia.tailstechscombat.combat.*;
import net.tellavia.tailstechscombat.init.CombatItems;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The stamina bar on the HUD. */
class StaminaHudTest extends PlayBase {
    /** The stamina bar's blits, as "texture x y width". */
    private List<String> bar() {
        return minecraft.renderFrame(1.0F).drawn().stream()
                .filter(d -> d instanceof GuiGraphics.Blit b && b.texture().getNamespace().equals("tailstechs_combat"))
                .map(d -> (GuiGraphics.Blit) d)
                .map(b -> b.texture().getPath().replace("textures/gui/", "") + " " + b.x() + " " + b.y() + " " + b.width()).toList();
    }

    @Test
    void barShowsStaminaAboveTheHungerRowWhenShown() {
        // Full: background, yellow and green over the 76-pixel fill, overlay; right edge at the hunger row's.
        int x = minecraft.guiWidth / 2 + 91 - 83 + 1;
        // 39 up from the bottom is the hunger row; the bar sits 17 above it.
        int y = minecraft.guiHeight - 39 - 17;
        // The fill is inset 3 right and 4 down inside the background.
        String fill = (x + 3) + " " + (y + 4) + " ";
        assertEquals(List.of("stamina_bg.png " + x + " " + y + " 83", "stamina_bar_yellow.png " + fill + 76,
                "stamina_bar.png " + fill + 76, "stamina_overlay.png " + x + " " + y + " 83"), bar());
        // After a swing the green part shrinks at once and the yellow part trails.
        hold(CombatItems.MITHRIL_LONGSWORD.get(), Items.AIR);
        click(attack);
        // Two ticks past the swing's active end, so its cost has been taken.
        Host.tick(ComboCombat.longswordActiveEndTick(1) + 2);
        float max = StaminaManager.maxStamina(minecraft.player);
        assertTrue(ClientStaminaState.displayed() > ClientStaminaState.get());
        // Fill width is ceil(76 × value / max); half of max gives 38.
        assertEquals(List.of("stamina_bar_yellow.png " + fill + (int) Math.ceil(76 * ClientStaminaState.displayed() / max),
                "stamina_bar.png " + fill + (int) Math.ceil(76 * ClientStaminaState.get() / max)), bar().subList(1, 3));
        // Higher above air bubbles, lower in creative; hidden with hideGui or stamina off.
        minecraft.player.setAirSupply(200);
        assertTrue(bar().get(0).endsWith(" " + (y - 10) + " 83"));
        minecraft.player.getAbilities().instabuild = true;
        // Creative has no hunger row, so the bar sits 22 + 17 from the bottom.
        assertTrue(bar().get(0).endsWith(" " + (minecraft.guiHeight - 22 - 17) + " 83"));
        minecraft.options.hideGui = true;
        assertEquals(List.of(), bar());
        minecraft.options.hideGui = false;
        staminaRule(false);
        assertEquals(List.of(), bar());
        staminaRule(true);
        assertEquals(4, bar().size());
    }
}
