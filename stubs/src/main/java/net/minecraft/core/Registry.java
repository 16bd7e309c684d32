// Stand-in for Minecraft's net.minecraft.core.Registry, for running the mods without the game.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Entries keyed by ResourceLocation, in registration order; each id and each value at most once. */
public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> idByValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        registry.add(id, value);
        return value;
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return registry.add(id, value);
    }

    /**
     * This registry is never frozen, so adds are accepted at any time, unlike Minecraft's
     * registries, which reject registration once frozen.
     */
    private Holder.Reference<T> add(ResourceLocation id, T value) {
        if (value == null) {
            throw new NullPointerException("Null value for " + id + " in " + key.location());
        }
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate id " + id + " in registry " + key.location());
        }
        if (idByValue.containsKey(value)) {
            throw new IllegalStateException("Value registered twice in " + key.location() + ": " + id + " and " + idByValue.get(value));
        }
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byId.put(id, holder);
        idByValue.put(value, id);
        return holder;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /** The entry with this id, or null. */
    public T get(ResourceLocation id) {
        Holder.Reference<T> holder = byId.get(id);
        return holder == null ? null : holder.value();
    }

    /** The id of this value, or null when it is not registered. */
    public ResourceLocation getKey(T value) {
        return idByValue.get(value);
    }

    /** Reads an entry by its id; an id not in this registry is an error. */
    public Codec<T> byNameCodec() {
        return new Codec<>() {
            @Override
            public <U> DataResult<T> parse(DynamicOps<U> ops, U input) {
                return ops.getStringValue(input).flatMap(name -> {
                    ResourceLocation id = ResourceLocation.tryParse(name);
                    return id != null && containsKey(id) ? DataResult.success(get(id))
                            : DataResult.error(() -> "Unknown registry key in " + key.location() + ": " + name);
                });
            }
        };
    }

    public Holder<T> wrapAsHolder(T value) {
        ResourceLocation id = idByValue.get(value);
        return id == null ? Holder.direct(value) : byId.get(id);
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    @Override
    public Iterator<T> iterator() {
        Iterator<Holder.Reference<T>> it = byId.values().iterator();
        return new Iterator<>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public T next() {
                return it.next().value();
            }
        };
    }

    @Override
    public String toString() {
        return "Registry[" + key.location() + ", " + byId.size() + " entries]";
    }
}
