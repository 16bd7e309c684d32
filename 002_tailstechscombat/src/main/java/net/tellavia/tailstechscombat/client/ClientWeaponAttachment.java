/*
 * Records where the local player's main-hand combat weapon is drawn during item rendering, giving
 * its grip, tip and blade direction in world coordinates. capture() runs with the render pose and
 * keeps only the latest result. current() returns that result only while it matches the player's
 * id and held item and is at most two ticks old.
 */
package net.tellavia.tailstechscombat.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.ClientHooks;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Captures the rendered grip, tip and direction of the local player's main-hand combat weapon.
 */
public final class ClientWeaponAttachment {
    /**
     * Tip heights along the model's Y axis in model units, measured from the base point (0.5, 0,
     * 0.5) of the centred item model.
     */
    private static final float RAPIER_TIP_Y = 1.8125F;
    private static final float LONGSWORD_TIP_Y = 1.98125F;
    private static final float CLUB_TIP_Y = 1.18125F;
    private static final float HALBERD_TIP_Y = 1.89375F;
    private static Attachment latest;

    private ClientWeaponAttachment() {
    }

    public static void capture(LivingEntity entity, ItemStack stack, ItemDisplayContext context,
            HumanoidArm arm, PoseStack poseStack) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || entity != minecraft.player
                || arm != entity.getMainArm() || !LongswordWeapons.isCombatWeapon(stack)) return;

        // The origin of the hand pose is the grip, relative to the camera.
        Matrix4f handMatrix = new Matrix4f(poseStack.last().pose());
        Vector3f localGrip = handMatrix.transformPosition(new Vector3f(0.0F, 0.0F, 0.0F));

        // The pose is copied so the caller's stack is left untouched while the model transforms
        // are applied.
        PoseStack modelPose = new PoseStack();
        modelPose.last().pose().set(poseStack.last().pose());
        modelPose.last().normal().set(poseStack.last().normal());
        ItemRenderer renderer = minecraft.getItemRenderer();
        BakedModel model = renderer.getModel(stack, entity.level(), entity,
                entity.getId() + context.ordinal());
        // Applies the same display-context transform and centring offset the item renderer uses,
        // so model coordinates line up with the drawn item.
        ClientHooks.handleCameraTransforms(modelPose, model, context, arm == HumanoidArm.LEFT);
        modelPose.translate(-0.5F, -0.5F, -0.5F);

        Matrix4f modelMatrix = new Matrix4f(modelPose.last().pose());
        Vector3f localBase = modelMatrix.transformPosition(new Vector3f(0.5F, 0.0F, 0.5F));
        Vector3f localTip = modelMatrix.transformPosition(new Vector3f(0.5F, modelTipY(stack), 0.5F));

        // Pose positions are camera-relative; adding the camera position converts them to world
        // coordinates.
        Vec3 camera = minecraft.gameRenderer.getMainCamera().getPosition();
        Vec3 grip = new Vec3(localGrip.x + camera.x, localGrip.y + camera.y, localGrip.z + camera.z);
        Vec3 tip = new Vec3(localTip.x + camera.x, localTip.y + camera.y, localTip.z + camera.z);
        Vec3 direction = new Vec3(localTip.x - localBase.x, localTip.y - localBase.y,
                localTip.z - localBase.z).normalize();
        // A degenerate direction normalises to zero length, so this keeps the previous capture
        // instead.
        if (direction.lengthSqr() > 0.5D) {
            latest = new Attachment(entity.getId(), entity.tickCount, stack.getItem(), grip, direction, tip);
        }
    }

    public static Attachment current(LocalPlayer player) {
        Attachment attachment = latest;
        return attachment != null && attachment.entityId == player.getId()
                && attachment.item == player.getMainHandItem().getItem()
                && player.tickCount - attachment.captureTick <= 2 ? attachment : null;
    }

    private static float modelTipY(ItemStack stack) {
        if (LongswordWeapons.isRapier(stack)) return RAPIER_TIP_Y;
        if (LongswordWeapons.isLongsword(stack)) return LONGSWORD_TIP_Y;
        // Items with no heavy family reach the null case and use a height of one model unit.
        return switch (LongswordWeapons.heavyFamily(stack)) {
            case HALBERD -> HALBERD_TIP_Y;
            case CLUB -> CLUB_TIP_Y;
            case WARHAMMER -> 1.75F;
            case null -> 1.0F;
        };
    }

    public record Attachment(int entityId, int captureTick, Item item,
            Vec3 grip, Vec3 direction, Vec3 tip) {
    }
}
