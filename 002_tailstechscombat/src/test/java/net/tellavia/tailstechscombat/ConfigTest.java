/*
 * Tests the common config file. A joined server player first sees the written default maximum
 * stamina of 90. After an edit and a reload it sees 120, and it sees the default again when the
 * file holds an out-of-range 0.5. After each test the file is deleted and the configs reloaded, so
 * later tests start from defaults.
 */
package net.tellavia.tailstechscombat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.server.level.ServerPlayer;
import net.tellavia.tailstechscombat.api.TailstechsCombatApi;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The common config file is written with defaults and read back at use time. */
class ConfigTest {
    private static final Path FILE = Path.of("config", "tailstechs_combat-common.toml");

    @AfterEach
    void restoreDefaults() throws IOException {
        Files.deleteIfExists(FILE);
        Host.loadConfigs();
    }

    @Test
    void defaultsAreWrittenEditsAreReadAndOutOfRangeFallsBack() throws IOException {
        Host.startServer();
        ServerPlayer player = Host.join("Config");
        // The file holds its defaults once the server has started and a player has joined.
        assertTrue(Files.readString(FILE).contains("maximum = 90.0"));
        assertEquals(90.0F, TailstechsCombatApi.maximumStamina(player));

        // Edits the file text directly, as a player would, then reloads.
        Files.writeString(FILE, Files.readString(FILE).replace("maximum = 90.0", "maximum = 120.0"));
        Host.loadConfigs();
        assertEquals(120.0F, TailstechsCombatApi.maximumStamina(player));

        Files.writeString(FILE, Files.readString(FILE).replace("maximum = 120.0", "maximum = 0.5"));
        Host.loadConfigs();
        // 0.5 is outside the allowed range, so the value falls back to the default 90 rather than
        // 0.5.
        assertEquals(90.0F, TailstechsCombatApi.maximumStamina(player));
    }
}
