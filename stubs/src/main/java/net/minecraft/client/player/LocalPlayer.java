// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer, for running the mods without the game.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/**
 * The player this client controls. Each tick the held movement keys become impulses, item use
 * slows them, and they turn into motion along the player's facing.
 */
public class LocalPlayer extends AbstractClientPlayer {
    public Input input = new Input();

    public LocalPlayer(ClientLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    /** The server's player closes its menu, as the close packet makes it; then the screen and menu close here. */
    @Override
    public void closeContainer() {
        Minecraft minecraft = Minecraft.getInstance();
        // Minecraft sends a container-close packet instead; with no integrated server here, the
        // server side stays open.
        if (minecraft.getSingleplayerServer() != null) {
            for (ServerPlayer player : minecraft.getSingleplayerServer().getPlayerList().getPlayers()) {
                if (player.getUUID().equals(getUUID())) {
                    player.closeContainer();
                }
            }
        }
        minecraft.setScreen(null);
        containerMenu = null;
    }

    /**
     * Holds exactly two 0.2F literals, strafe first and forward second: the item-use slowdown
     * that GuardMovementMixin replaces by ordinal.
     */
    @Override
    public void aiStep() {
        setShiftKeyDown(input.shiftKeyDown);
        input.tick(isCrouching(), 0.3F);
        if (isUsingItem() && !isPassenger()) {
            input.leftImpulse *= 0.2F;
            input.forwardImpulse *= 0.2F;
        }
        double speed = getAttributeValue(Attributes.MOVEMENT_SPEED);
        double yaw = Math.toRadians(getYRot());
        double sin = Math.sin(yaw);
        double cos = Math.cos(yaw);
        // Facing yaw 0 is +z; a positive left impulse moves toward +x at yaw 0.
        double dx = input.leftImpulse * cos - input.forwardImpulse * sin;
        double dz = input.forwardImpulse * cos + input.leftImpulse * sin;
        addDeltaMovement(new Vec3(dx * speed, 0.0D, dz * speed));
        super.aiStep();
    }
}
