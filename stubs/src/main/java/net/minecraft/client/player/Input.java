// Stand-in for Minecraft's net.minecraft.client.player.Input, for running the mods without the game.
package net.minecraft.client.player;

/**
 * The movement keys held this tick (set by the host) and the impulses computed from them.
 */
public class Input {
    public float leftImpulse;
    public float forwardImpulse;
    public boolean up;
    public boolean down;
    public boolean left;
    public boolean right;
    public boolean jumping;
    public boolean shiftKeyDown;

    /** Recomputes the impulses from the held keys: +1 forward/left, -1 back/right, sneaking x0.3. */
    public void tick(boolean isSneaking, float sneakingSpeedMultiplier) {
        // Minecraft's Input leaves tick empty; KeyboardInput computes these.
        forwardImpulse = up == down ? 0.0F : (up ? 1.0F : -1.0F);
        leftImpulse = left == right ? 0.0F : (left ? 1.0F : -1.0F);
        if (isSneaking) {
            leftImpulse *= sneakingSpeedMultiplier;
            forwardImpulse *= sneakingSpeedMultiplier;
        }
    }
}
