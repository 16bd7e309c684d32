// Stand-in for Minecraft's net.minecraft.world.level.GameRules, for running the mods without the game.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

/** One server's rule values; rule types are registered once, globally, by name. */
public class GameRules {
    private static final Map<Key<?>, Type<?>> TYPES = new LinkedHashMap<>();

    public static final Key<BooleanValue> RULE_NATURAL_REGENERATION =
            register("naturalRegeneration", Category.PLAYER, BooleanValue.create(true));

    private final Map<Key<?>, Value<?>> rules = new HashMap<>();

    public static synchronized <T extends Value<T>> Key<T> register(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(name, category);
        // A duplicate keeps the first type here, whereas vanilla's put replaces it before
        // throwing.
        if (TYPES.putIfAbsent(key, type) != null) {
            throw new IllegalStateException("Duplicate game rule registration for " + name);
        }
        return key;
    }

    /** Rules registered after this object was made still get their default value on first use. */
    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) {
        // Vanilla makes every value when GameRules is built and looks it up with get, so a key
        // unknown there or registered later gives null instead of throwing.
        return (T) rules.computeIfAbsent(key, k -> {
            Type<?> type = TYPES.get(k);
            if (type == null) {
                throw new IllegalArgumentException("Unknown game rule " + k.getId());
            }
            return type.createRule();
        });
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return getRule(key).get();
    }

    /**
     * Vanilla has more categories, such as MOBS, SPAWNING, DROPS, UPDATES and CHAT.
     */
    public enum Category {
        PLAYER,
        MISC
    }

    public static final class Key<T extends Value<T>> {
        private final String id;
        private final Category category;

        Key(String id, Category category) {
            this.id = id;
            this.category = category;
        }

        public String getId() {
            return id;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key<?> other && id.equals(other.id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public static final class Type<T extends Value<T>> {
        private final Supplier<T> factory;

        Type(Supplier<T> factory) {
            this.factory = factory;
        }

        public T createRule() {
            return factory.get();
        }
    }

    public abstract static class Value<T extends Value<T>> {
        /** Runs the rule's change callback; nothing is told when there is no server. */
        protected abstract void onChanged(MinecraftServer server);
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private final BiConsumer<MinecraftServer, BooleanValue> callback;
        private boolean value;

        BooleanValue(boolean value, BiConsumer<MinecraftServer, BooleanValue> callback) {
            this.value = value;
            this.callback = callback;
        }

        public static Type<BooleanValue> create(boolean defaultValue, BiConsumer<MinecraftServer, BooleanValue> callback) {
            return new Type<>(() -> new BooleanValue(defaultValue, callback));
        }

        public static Type<BooleanValue> create(boolean defaultValue) {
            return create(defaultValue, (server, value) -> { });
        }

        public boolean get() {
            return value;
        }

        public void set(boolean value, MinecraftServer server) {
            this.value = value;
            onChanged(server);
        }

        @Override
        protected void onChanged(MinecraftServer server) {
            if (server != null) {
                callback.accept(server, this);
            }
        }

        @Override
        public String toString() {
            return Boolean.toString(value);
        }
    }
}
