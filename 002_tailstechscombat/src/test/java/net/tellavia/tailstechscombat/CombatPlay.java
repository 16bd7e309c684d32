package net.tellavia.tailstechscombat;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Inventory;
import net.tellavia.tailstechscombat.world.inventory.WeaponstableMenu;
import org.junit.jupiter.api.BeforeEach;
import standin.Host;

/** Play with an armourless 200-health zombie to hit and the client's inventory screen. */
abstract class CombatPlay extends PlayBase {
    protected Zombie zombie;

    @BeforeEach
    void sturdyZombie() {
        zombie = zombie(20);
        // High health and no armour, so a test reads damage straight from the health lost.
        zombie.getAttribute(Attributes.MAX_HEALTH).setBaseValue(200);
        zombie.getAttribute(Attributes.ARMOR).setBaseValue(0);
        zombie.setHealth(200);
    }

    /** Puts the zombie 1.5 ahead and, the attack recharged, clicks it; the swing and hurt cooldown pass. */
    protected void swing() {
        // 1.5 ahead, facing the player at yaw 180.
        zombie.moveTo(0, 0, 1.5, 180, 0);
        // Thirty ticks recharge the attack before the click.
        Host.tick(30);
        click(attack);
        // Thirty more let the swing and the zombie's hurt cooldown pass.
        Host.tick(30);
    }

    /** An inventory screen rendered with the mouse at (x, y); effects are listed right of it. */
    protected GuiGraphics inventory(int x, int y) {
        Inventory inventory = minecraft.player.getInventory();
        // The empty renderBg skips the background texture; the rest of the screen still draws.
        var screen = new EffectRenderingInventoryScreen<>(new WeaponstableMenu(0, inventory), inventory, Component.literal("")) {
            @Override
            protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
            }
        };
        minecraft.setScreen(screen);
        GuiGraphics graphics = new GuiGraphics(minecraft.guiWidth, minecraft.guiHeight);
        screen.render(graphics, x, y, 0.0F);
        // Closed again, so later ticks run without a screen.
        minecraft.setScreen(null);
        return graphics;
    }
}
