/*
 * Test helper that changes the combat common config file on disk and makes the host reload it, so
 * an edit takes effect the way a player's would. Loading the host in the static initializer means
 * the config system exists before either method runs.
 */
package net.tellavia.tailstechscombat;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import standin.Host;

/** Edits the combat config file as a player would; the host reads it again. */
final class CombatConfigFile {
    static {
        Host.load();
    }

    private static final Path FILE = Path.of("config", "tailstechs_combat-common.toml");

    static void reset() throws IOException {
        // Deleting the file before the reload brings back the default values.
        Files.deleteIfExists(FILE);
        Host.loadConfigs();
    }

    static void set(String path, Object value) {
        // THROW_ERROR makes a missing file fail here instead of being created.
        CommentedConfig config = TomlFormat.instance().createParser().parse(FILE, FileNotFoundAction.THROW_ERROR);
        config.set(path, value);
        // REPLACE overwrites the whole file with the edited config, and the reload then picks it
        // up.
        TomlFormat.instance().createWriter().write(config, FILE, WritingMode.REPLACE);
        Host.loadConfigs();
    }
}
