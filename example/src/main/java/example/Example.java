/*
 * Runs a scripted session on the host and prints what it sees. Alex joins a server and reads back
 * the chunk radius it last sent him, first on joining and then in the nether. He then dies on a
 * death waypoint, a grave is placed and broken, and the program prints whether the waypoint is
 * still stored. A second server then has Sam hold attack with a longsword at a zombie, and the
 * program prints the swings sent, the zombie's health and Sam's stamina.
 */
package example;

import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointStore;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.tellavia.tailstechscombat.api.TailstechsCombatApi;
import net.tellavia.tailstechscombat.api.event.CombatWeaponHitEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.tellavia.tailstechscombat.client.ClientStaminaState;
import net.tellavia.tailstechscombat.init.CombatItems;
import net.tellavia.tailstechscombat.network.AttackIntentPayload;
import standin.Network;
import net.minecraft.network.protocol.game.ClientboundSetChunkCacheRadiusPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import standin.Host;

/** Starts the stand-in host with both mods, joins a player and plays one short round. */
public final class Example {
    private Example() {
    }

    public static void main(String[] args) {
        for (ModContainer mod : Host.load()) {
            System.out.println("Loaded mod " + mod.getModId());
        }
        MinecraftServer server = Host.startServer();
        for (ServerLevel level : server.getAllLevels()) {
            System.out.println("View distance of " + level.dimension().location() + ": " + level.getChunkSource().getViewDistance());
        }
        ServerPlayer player = Host.join("Alex");
        // lastRadius reads whatever packet was sent last, so the join must end with a chunk radius
        // packet; the dimension change below is read the same way.
        System.out.println("Alex joined; radius sent: " + lastRadius(player));
        Host.changeDimension(player, Level.NETHER);
        System.out.println("Alex entered the nether; radius sent: " + lastRadius(player));

        // A grave mod's block, a JourneyMap death waypoint on the client, a death and the recovery.
        Block grave = Registry.register(BuiltInRegistries.BLOCK,
                ResourceLocation.fromNamespaceAndPath("gravestones", "player_grave"), new Block(BlockBehaviour.Properties.of()));
        // The waypoint sits in the nether at 40, 70, -12, in the death group; Alex is moved to
        // 40.5, 70, -11.5, whose block position floors to 40, 70, -12, the same block.
        ClientWaypointImpl waypoint = new ClientWaypointImpl("Death", WaypointGroupStore.DEATH.getGuid(), "minecraft:the_nether", 40, 70, -12);
        WaypointStore.getInstance().add(waypoint);
        player.moveTo(40.5, 70, -11.5, 0.0F, 0.0F);
        // Float.MAX_VALUE damage is far above a player's health, so this single hit is lethal.
        player.hurt(player.damageSources().generic(), Float.MAX_VALUE);
        System.out.println("Alex died at " + player.blockPosition() + " in the nether");
        BlockPos gravePos = new BlockPos(40, 71, -11);
        player.serverLevel().setBlockAndUpdate(gravePos, grave.defaultBlockState());
        // The grave at 40, 71, -11 is broken through Alex's own game mode, as if he mined it.
        player.gameMode.destroyBlock(gravePos);
        // get gives null for a guid the store no longer holds, so false here means breaking the
        // grave took the waypoint away.
        System.out.println("Grave recovered; death waypoint still on the map: " + (WaypointStore.getInstance().get(waypoint.getGuid()) != null));
        // The mixin agent relabels Hard; the server forced and locked it.
        System.out.println("Difficulty " + server.getDifficulty() + " shown as " + Difficulty.HARD.getDisplayName().getString());

        // One round of combat on a fresh server: Sam holds the attack key with a longsword before a zombie.
        server = Host.startServer();
        ServerPlayer sam = Host.join("Sam");
        sam.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(CombatItems.MITHRIL_LONGSWORD.get()));
        Zombie zombie = new Zombie(sam.serverLevel());
        // Yaw 180 faces negative z, so the zombie, two blocks out on z, looks back toward the
        // origin; the knockback resistance of 1.0 below keeps hits from pushing it away.
        zombie.moveTo(0.0, 0.0, 2.0, 180.0F, 0.0F);
        zombie.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(1.0);
        sam.serverLevel().addFreshEntity(zombie);
        // Another mod's listener on the API's hit event.
        NeoForge.EVENT_BUS.addListener(CombatWeaponHitEvent.class,
                hit -> System.out.println("Hit event: " + hit.weaponType() + " deals " + hit.damageDealt()));
        Host.tick();
        KeyMapping attack = Minecraft.getInstance().options.keyAttack;
        // set marks the key as held across the following ticks and click queues one press, so the
        // mod sees both a press and a 30-tick hold.
        KeyMapping.set(attack.getKey(), true);
        KeyMapping.click(attack.getKey());
        Host.tick(30);
        KeyMapping.set(attack.getKey(), false);
        Host.tick(10);
        // Of the recorded payloads, only attack intents are printed, one line each with its swing
        // value.
        for (Network.Sent sent : Network.SENT) {
            if (sent.payload() instanceof AttackIntentPayload intent) {
                System.out.println("Sam swings: swing " + intent.swing());
            }
        }
        System.out.println("Zombie health " + zombie.getHealth() + " of " + zombie.getMaxHealth()
                + "; Sam's stamina " + ClientStaminaState.get() + " of " + TailstechsCombatApi.maximumStamina(sam));
    }

    /**
     * The last sent packet is cast without a check: an empty list throws IndexOutOfBoundsException
     * and any other packet type throws ClassCastException.
     */
    private static int lastRadius(ServerPlayer player) {
        var packets = player.connection.sentPackets;
        return ((ClientboundSetChunkCacheRadiusPacket) packets.get(packets.size() - 1)).getRadius();
    }
}
