// Stand-in for Minecraft's net.minecraft.locale.Language, for running the mods without the game.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The current translations (key -> text); the host fills it, e.g. from assets/<ns>/lang/en_us.json. */
public final class Language {
    private static final Language INSTANCE = new Language();

    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }

    public boolean has(String key) {
        return entries.containsKey(key);
    }

    public void put(String key, String text) {
        entries.put(key, text);
    }

    /** Adds every string entry of a lang JSON file. */
    public void load(InputStream json) {
        JsonObject object = JsonParser.parseReader(new InputStreamReader(json, StandardCharsets.UTF_8)).getAsJsonObject();
        object.entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
    }
}
