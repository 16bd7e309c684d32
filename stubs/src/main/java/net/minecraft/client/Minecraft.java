// Stand-in for Minecraft's net.minecraft.client.Minecraft, for running the mods without the game.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.client.event.InputEvent;
import standin.playeranim.PlayerAnimations;

/**
 * The client. The host creates it once, sets the player, level, game mode and connection when the
 * player joins, and drives tick() and renderFrame().
 */
public class Minecraft {
    /**
     * A reduced client whose state the mods read through public fields and getters; the last
     * constructed instance is the one getInstance returns, so build a single one before anything
     * calls it.
     */
    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final Gui gui;
    /**
     * The GUI size is fixed at 427 by 240 here, and every screen is initialised with it; in the
     * game it follows the window size and GUI scale.
     */
    public final int guiWidth = 427;
    public final int guiHeight = 240;
    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public HitResult hitResult;
    public Entity crosshairPickEntity;
    public Screen screen;
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer(itemRenderer);
    private final LivingEntityRenderer livingEntityRenderer =
            new LivingEntityRenderer(new ItemInHandLayer(itemInHandRenderer));
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private ClientPacketListener connection;
    private MinecraftServer singleplayerServer;

    public Minecraft() {
        instance = this;
        gui = new Gui(this);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    /**
     * Joins a level as the given player: the host calls this when the player logs in, and again on a
     * dimension change, which keeps the connection to the same server.
     */
    public void join(MinecraftServer server, ClientLevel level, LocalPlayer player) {
        if (this.connection == null || this.singleplayerServer != server) {
            this.connection = new ClientPacketListener();
        }
        this.singleplayerServer = server;
        this.level = level;
        this.player = player;
        this.gameMode = new MultiPlayerGameMode(this);
        particleEngine.setLevel(level);
        level.addFreshEntity(player);
    }

    public void setScreen(Screen screen) {
        if (this.screen != null) {
            this.screen.removed();
        }
        this.screen = screen;
        if (screen != null) {
            screen.init(this, guiWidth, guiHeight);
        }
    }

    /**
     * One client tick: Pre event, crosshair pick, key handling, the player's tick (with aiStep),
     * the players' animation layers, particles, Post event.
     */
    public void tick() {
        ClientHooks.fireClientTickPre();
        if (player != null && level != null) {
            pick();
            if (screen == null) {
                handleKeybinds();
            }
            player.tick();
            PlayerAnimations.tickAll();
            particleEngine.tick();
        }
        ClientHooks.fireClientTickPost();
    }

    /** The entity under the crosshair within the player's reach (3 blocks), nearest first. */
    private void pick() {
        Vec3 eye = player.getEyePosition();
        Vec3 end = eye.add(player.getViewVector(1.0F).scale(3.0D));
        AABB search = new AABB(eye, end).inflate(1.0D);
        Entity best = null;
        Vec3 bestHit = null;
        double bestDistance = Double.MAX_VALUE;
        for (Entity entity : level.getEntities(player, search, candidate -> candidate.isPickable() && !candidate.isSpectator())) {
            var hit = entity.getBoundingBox().clip(eye, end);
            if (hit.isPresent() && eye.distanceToSqr(hit.get()) < bestDistance) {
                best = entity;
                bestHit = hit.get();
                bestDistance = eye.distanceToSqr(hit.get());
            }
        }
        crosshairPickEntity = best;
        // With no entity in reach, hitResult is null here and blocks are never picked; the game
        // instead keeps a block hit or a miss result there.
        hitResult = best == null ? null : new EntityHitResult(best, bestHit);
    }

    /** While an item is in use the game drops attack and use clicks; letting go of use releases it. */
    private void handleKeybinds() {
        if (player.isUsingItem()) {
            if (!options.keyUse.isDown()) {
                gameMode.releaseUsingItem(player);
            }
            while (options.keyAttack.consumeClick() || options.keyUse.consumeClick()) {
            }
            return;
        }
        while (options.keyAttack.consumeClick()) {
            startAttack();
        }
        while (options.keyUse.consumeClick()) {
            startUseItem();
        }
    }

    private void startAttack() {
        InputEvent.InteractionKeyMappingTriggered event =
                ClientHooks.onClickInput(0, options.keyAttack, InteractionHand.MAIN_HAND);
        if (!event.isCanceled() && hitResult instanceof EntityHitResult hit) {
            gameMode.attack(player, hit.getEntity());
        }
        if (event.shouldSwingHand()) {
            player.swing(InteractionHand.MAIN_HAND);
        }
    }

    private void startUseItem() {
        if (player.isUsingItem()) return;
        for (InteractionHand hand : InteractionHand.values()) {
            InputEvent.InteractionKeyMappingTriggered event = ClientHooks.onClickInput(1, options.keyUse, hand);
            if (event.isCanceled()) {
                if (event.shouldSwingHand()) {
                    player.swing(hand);
                }
                return;
            }
            if (player.getItemInHand(hand).isEmpty()) continue;
            InteractionResult result = gameMode.useItem(player, hand);
            if (result.consumesAction()) {
                if (result.shouldSwing()) {
                    player.swing(hand);
                }
                return;
            }
        }
    }

    /**
     * One frame: the camera at the player's eye, the level stages (with every living entity's
     * held items), particles, then the HUD and any screen into a fresh GuiGraphics.
     */
    public GuiGraphics renderFrame(float partialTick) {
        GuiGraphics graphics = new GuiGraphics(guiWidth, guiHeight);
        if (player != null && level != null) {
            Camera camera = gameRenderer.getMainCamera();
            camera.setPosition(player.getEyePosition(partialTick));
            Vec3 cameraPos = camera.getPosition();
            PoseStack poseStack = new PoseStack();
            for (Entity entity : List.copyOf(level.getAllEntities())) {
                if (entity instanceof LivingEntity living) {
                    // Every living entity is drawn at full brightness (0xF000F0) here; the game
                    // passes each entity's light level taken from the world.
                    livingEntityRenderer.render(living, living.getX() - cameraPos.x, living.getY() - cameraPos.y,
                            living.getZ() - cameraPos.z, poseStack, renderBuffers.bufferSource(), 0xF000F0);
                }
            }
            levelRenderer.renderLevel(camera);
            particleEngine.render(camera, partialTick);
            gui.render(graphics, DeltaTracker.ONE);
        }
        if (screen != null) {
            screen.render(graphics, 0, 0, partialTick);
        }
        return graphics;
    }
}
