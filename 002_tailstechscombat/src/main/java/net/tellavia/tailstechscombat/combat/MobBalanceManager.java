/*
 * Changes creeper fuse length by a configured number of ticks when a creeper joins a level,
 * reading and writing its maximum swell through the accessor cast. The server records the applied
 * extra in the creeper's persistent data so it can be replaced rather than added again.
 */
package net.tellavia.tailstechscombat.combat;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.monster.Creeper;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.mixin.CreeperAccessor;

@EventBusSubscriber(modid = "tailstechs_combat")
public final class MobBalanceManager {
	private static final int VANILLA_CREEPER_FUSE_TICKS = 30;
	/**
	 * Persistent-data key holding the extra that the server last applied to this creeper.
	 */
	private static final String APPLIED_CREEPER_FUSE_EXTRA = "tailstechs_combat:creeper_fuse_extra_ticks";

	private MobBalanceManager() {
	}

	@SubscribeEvent
	public static void onEntityJoin(EntityJoinLevelEvent event) {
		if (!(event.getEntity() instanceof Creeper creeper)) {
			return;
		}
		CreeperAccessor accessor = (CreeperAccessor) creeper;
		int desiredExtra = CombatConfig.CREEPER_FUSE_EXTRA_TICKS.get();
		// The client sets the fuse directly from the vanilla 30 ticks plus the extra, clamped to
		// 1..32767.
		if (event.getLevel().isClientSide) {
			// The client applies the configured extra on top of the vanilla fuse.
			accessor.tailstechsCombat$setMaxSwell(Mth.clamp(
					VANILLA_CREEPER_FUSE_TICKS + desiredExtra,
					1,
					Short.MAX_VALUE
			));
			return;
		}

		// Remove any extra applied earlier so rejoining does not stack it.
		int previouslyApplied = creeper.getPersistentData().getInt(APPLIED_CREEPER_FUSE_EXTRA);
		// A missing key reads as 0. For example, a fuse of 40 with 10 recorded and 15 desired
		// becomes 45, and 15 is then recorded.
		int adjustedFuse = Mth.clamp(
				accessor.tailstechsCombat$getMaxSwell() - previouslyApplied + desiredExtra,
				1,
				Short.MAX_VALUE
		);
		accessor.tailstechsCombat$setMaxSwell(adjustedFuse);
		creeper.getPersistentData().putInt(APPLIED_CREEPER_FUSE_EXTRA, desiredExtra);
	}
}
