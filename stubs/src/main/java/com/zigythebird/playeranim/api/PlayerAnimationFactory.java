// Stand-in for the player animation library's com.zigythebird.playeranim.api.PlayerAnimationFactory, for running the mods without the game.
package com.zigythebird.playeranim.api;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.zigythebird.playeranim.animation.PlayerAnimationController;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

/** The layer registry: each registered factory builds one layer per player. */
public final class PlayerAnimationFactory {
    public static final PlayerAnimationFactory ANIMATION_DATA_FACTORY = new PlayerAnimationFactory();

    @FunctionalInterface
    public interface LayerFactory {
        PlayerAnimationController invoke(AbstractClientPlayer player);
    }

    /** A registered layer; lower priority values are applied first. */
    public record Entry(ResourceLocation id, int priority, LayerFactory factory) {
    }

    private final List<Entry> entries = new ArrayList<>();

    private PlayerAnimationFactory() {
    }

    public synchronized void registerFactory(ResourceLocation id, int priority, LayerFactory factory) {
        entries.removeIf(entry -> entry.id().equals(id));
        entries.add(new Entry(id, priority, factory));
        entries.sort(Comparator.comparingInt(Entry::priority));
    }

    public synchronized List<Entry> getEntries() {
        return List.copyOf(entries);
    }
}
