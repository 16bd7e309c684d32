// Stand-in for NeoForge's net.neoforged.neoforge.common.ModConfigSpec, for running the mods without the game.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;

/**
 * A list of typed config values, each at a dotted path with a default. load(file) reads the TOML
 * file; a missing file is written with the defaults, and a missing, mistyped or out-of-range value
 * falls back to its default and is written back corrected.
 */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    /** Reads the values from the TOML file, correcting it on disk where needed. */
    public void load(Path file) throws IOException {
        // NeoForge's ModConfigSpec has no load method, because the mod loader's config tracker
        // reads and writes the file there; this stub does both itself.
        CommentedConfig read = null;
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                read = TomlFormat.instance().createParser().parse(reader);
            } catch (ParsingException e) {
                Path backup = file.resolveSibling(file.getFileName() + ".bak");
                System.err.println("[Config] " + file + " is not valid TOML (" + e.getMessage()
                        + "); moved to " + backup + " and using defaults");
                Files.move(file, backup, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        boolean rewrite = read == null;
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : values) {
            Object raw = read == null ? null : read.get(value.path);
            if (!value.accept(raw)) {
                if (read != null) {
                    System.err.println("[Config] " + file + ": " + String.join(".", value.path)
                            + (raw == null ? " is missing" : " = " + raw + " is invalid") + "; using default " + value.defaultValue);
                }
                rewrite = true;
            }
            out.set(value.path, value.current);
        }
        if (rewrite) {
            if (file.getParent() != null) {
                Files.createDirectories(file.getParent());
            }
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                TomlFormat.instance().createWriter().write(out, writer);
            }
        }
        loaded = true;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String path) {
            currentPath.addAll(split(path));
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalArgumentException("pop() without a matching push()");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(path), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(path), defaultValue, min, max));
        }

        public ModConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Unbalanced push/pop, still inside " + currentPath);
            }
            return new ModConfigSpec(values);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            for (ConfigValue<?> other : values) {
                if (other.getPath().equals(value.getPath())) {
                    throw new IllegalArgumentException("Config value defined twice: " + String.join(".", value.getPath()));
                }
            }
            values.add(value);
            return value;
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            return full;
        }

        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }
    }

    /** A value at a path; get() is the loaded value, or the default before the file is read. */
    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Function<Object, T> reader;
        private T current;

        ConfigValue(List<String> path, T defaultValue, Function<Object, T> reader) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.reader = reader;
            this.current = defaultValue;
        }

        /**
         * Before load this returns the default, whereas NeoForge's ConfigValue.get throws
         * IllegalStateException while the config is not loaded.
         */
        public T get() {
            return current;
        }

        public List<String> getPath() {
            return path;
        }

        /** Takes the raw file value if valid (reader gives non-null), else the default; says whether it was valid. */
        boolean accept(Object raw) {
            T value = raw == null ? null : reader.apply(raw);
            current = value == null ? defaultValue : value;
            return value != null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, raw -> raw instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, raw -> {
                if (!(raw instanceof Integer || raw instanceof Long)) {
                    return null;
                }
                long v = ((Number) raw).longValue();
                // An out-of-range number falls back to the default here, while NeoForge's range
                // check clamps it to min or max.
                return v >= min && v <= max ? (int) v : null;
            });
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, raw -> {
                if (!(raw instanceof Number n)) {
                    return null;
                }
                double v = n.doubleValue();
                return v >= min && v <= max ? v : null;
            });
        }
    }
}
