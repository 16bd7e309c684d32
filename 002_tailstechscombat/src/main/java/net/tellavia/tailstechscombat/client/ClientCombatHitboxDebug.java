/*
 * Collects debug wireframe boxes and line segments for attack and hook areas and draws them in
 * world space once per frame, after entities are rendered. Callers clear the queued shapes with
 * beginTick each tick and then add new ones. The render handler draws everything still queued,
 * offset by the camera position. While the debug view is disabled, nothing is queued or drawn, and
 * turning it off discards whatever was queued.
 */
package net.tellavia.tailstechscombat.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

@EventBusSubscriber(modid = "tailstechs_combat", value = Dist.CLIENT)
public final class ClientCombatHitboxDebug {
    /**
     * Shapes queued since the last beginTick; render redraws them every frame until they are
     * cleared, so one tick's shapes stay visible across all frames of that tick.
     */
    private static final List<WireBox> BOXES = new ArrayList<>();
    private static final List<WireLine> LINES = new ArrayList<>();
    private static boolean enabled;

    private ClientCombatHitboxDebug() {
    }

    /**
     * Turning the view off empties both lists, so no stale shapes reappear when it is turned back
     * on.
     */
    public static void setEnabled(boolean value) {
        enabled = value;
        if (!enabled) BOXES.clear();
        if (!enabled) LINES.clear();
    }

    /**
     * The lists are only emptied here or on disable, so this must be called once per tick before
     * the new shapes are added, or shapes pile up.
     */
    public static void beginTick() {
        BOXES.clear();
        LINES.clear();
    }

    /**
     * Needs at least eight corners: 0–3 go in order around one face and 4–7 go in the same order
     * around the opposite face. The twelve edges are the two face rims plus four edges joining
     * matching corners; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public static void showAttackPrism(Vec3[] corners) {
        if (!enabled) return;
        int[][] edges = {
                {0, 1}, {1, 2}, {2, 3}, {3, 0},
                {4, 5}, {5, 6}, {6, 7}, {7, 4},
                {0, 4}, {1, 5}, {2, 6}, {3, 7}
        };
        for (int[] edge : edges) addAttackLine(corners[edge[0]], corners[edge[1]]);
    }

    public static void showAttackCylinder(Vec3 center, double radius, double minY, double maxY) {
        if (!enabled) return;
        // 24 segments of 2π/24, that is 15 degrees each; segment 1 runs from 15 to 30 degrees
        // around the centre.
        int segments = 24;
        // Each segment adds a chord on the bottom rim and one on the top rim. The vertical edges
        // fall on i = 0, 3, …, 21, which is eight uprights 45 degrees apart.
        for (int i = 0; i < segments; i++) {
            double start = Math.PI * 2.0D * i / segments;
            double end = Math.PI * 2.0D * (i + 1) / segments;
            Vec3 bottomStart = new Vec3(center.x + Math.cos(start) * radius, minY, center.z + Math.sin(start) * radius);
            Vec3 bottomEnd = new Vec3(center.x + Math.cos(end) * radius, minY, center.z + Math.sin(end) * radius);
            Vec3 topStart = new Vec3(bottomStart.x, maxY, bottomStart.z);
            Vec3 topEnd = new Vec3(bottomEnd.x, maxY, bottomEnd.z);
            addAttackLine(bottomStart, bottomEnd);
            addAttackLine(topStart, topEnd);
            // Vertical edge on every third segment
            if (i % 3 == 0) addAttackLine(bottomStart, topStart);
        }
    }

    /**
     * Every prism and cylinder edge uses the same green colour.
     */
    private static void addAttackLine(Vec3 start, Vec3 end) {
        LINES.add(new WireLine(start, end, 0.18F, 1.0F, 0.28F));
    }

    /**
     * Queues the axis-aligned bounds of the start–end segment, grown by horizontalMargin on x and
     * z and by verticalSlop on y, in orange. The segment itself is drawn on top in yellow.
     */
    public static void showHookArea(Vec3 start, Vec3 end, double horizontalMargin, double verticalSlop) {
        if (!enabled) return;
        BOXES.add(new WireBox(new AABB(start, end).inflate(horizontalMargin, verticalSlop, horizontalMargin), 1.0F, 0.62F, 0.08F));
        LINES.add(new WireLine(start, end, 1.0F, 0.92F, 0.28F));
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        // Returns before asking for a buffer when nothing is queued.
        if (!enabled || BOXES.isEmpty() && LINES.isEmpty()) return;
        // The event fires for several stages per frame; drawing only at AFTER_ENTITIES keeps each
        // shape to one pass.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) return;
        Vec3 camera = event.getCamera().getPosition();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        VertexConsumer consumer = buffers.getBuffer(RenderType.lines());

        poseStack.pushPose();
        // Shapes hold world coordinates, so subtracting the camera position makes them
        // camera-relative, as the pose stack expects.
        poseStack.translate(-camera.x, -camera.y, -camera.z);
        for (WireBox box : BOXES) {
            LevelRenderer.renderLineBox(poseStack, consumer, box.box(), box.red(), box.green(), box.blue(), 0.92F);
        }
        for (WireLine line : LINES) renderLine(poseStack, consumer, line);
        poseStack.popPose();
        // Ending the lines batch flushes these vertices now instead of leaving them for a later
        // flush.
        buffers.endBatch(RenderType.lines());
    }

    private static void renderLine(PoseStack poseStack, VertexConsumer consumer, WireLine line) {
        // The lines render type needs a normal on each vertex; both ends share the segment's
        // direction.
        Vec3 normal = line.end().subtract(line.start()).normalize();
        PoseStack.Pose pose = poseStack.last();
        consumer.addVertex(pose, (float) line.start().x, (float) line.start().y, (float) line.start().z).setColor(line.red(), line.green(), line.blue(), 0.95F).setNormal(pose, (float) normal.x, (float) normal.y, (float) normal.z);
        consumer.addVertex(pose, (float) line.end().x, (float) line.end().y, (float) line.end().z).setColor(line.red(), line.green(), line.blue(), 0.95F).setNormal(pose, (float) normal.x, (float) normal.y, (float) normal.z);
    }

    private record WireBox(AABB box, float red, float green, float blue) {
    }

    private record WireLine(Vec3 start, Vec3 end, float red, float green, float blue) {
    }
}
