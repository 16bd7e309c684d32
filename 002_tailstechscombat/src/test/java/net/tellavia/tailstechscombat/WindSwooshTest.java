package net.tellavia.tailstechscombat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;
import net.tellavia.tailstechscombat.client.WindSwooshParticle;
import net.tellavia.tailstechscombat.init.CombatItems;
import net.tellavia.tailstechscombat.init.TailstechsCombatModParticles;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Longsword and halberd sweeps leave wind swoosh particles along the blade tip's path. */
class WindSwooshTest extends CombatPlay {

    /** Swings the weapon; returns where wind particles were added (made live by the provider). */
    private List<Vec3> sweep(Item weapon) {
        hold(weapon, null);
        // Clearing first means only particles added by this one swing are counted.
        minecraft.level.addedParticles.clear();
        click(attack);
        boolean live = false;
        for (int tick = 0; tick < 40; tick++) {
            Host.tick();
            // Checked on every tick, since a wind particle may expire before the 40 ticks end.
            live |= minecraft.particleEngine.particles().stream().anyMatch(particle -> particle instanceof WindSwooshParticle);
        }
        List<Vec3> points = minecraft.level.addedParticles.stream()
                .filter(added -> added.particle() == TailstechsCombatModParticles.WIND_SWOOSH.get())
                .map(added -> new Vec3(added.x(), added.y(), added.z())).toList();
        // Wind particles must appear in the engine exactly when any were added, so each added one
        // gets a live particle from its provider.
        assertEquals(live, !points.isEmpty());
        return points;
    }

    /** The trail sweeps sideways, each point about the blade's reach from the eyes. */
    private void assertTrail(List<Vec3> points, double nearest, double farthest) {
        Vec3 eye = minecraft.player.getEyePosition();
        assertTrue(points.size() > 3 && points.stream().allMatch(point -> eye.distanceTo(point) > nearest && eye.distanceTo(point) < farthest));
        var x = points.stream().mapToDouble(Vec3::x).summaryStatistics();
        // A spread of over 1.5 blocks in x shows the tip moved sideways rather than striking one
        // point.
        assertTrue(x.getMax() - x.getMin() > 1.5);
    }

    @Test
    void longswordAndHalberdSweepsSpawnWindAlongTheTip() {
        assertTrail(sweep(CombatItems.COPPER_SWORD.get()), 1.6, 2.2);
        assertTrail(sweep(CombatItems.IRON_HALBERD.get()), 4.5, 5.6);
        // A rapier's swing leaves no wind at all.
        assertTrue(sweep(CombatItems.IRON_RAPIER.get()).isEmpty());
    }
}
