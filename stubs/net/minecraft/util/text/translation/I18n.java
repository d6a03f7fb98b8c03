// Stand-in of Minecraft/Forge for this mod: server-side translation from the mod's en_us.lang.
package net.minecraft.util.text.translation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class I18n {
    private static Map<String, String> table;

    private static Map<String, String> table() {
        if (table == null) {
            table = new HashMap<>();
            InputStream in = I18n.class.getClassLoader().getResourceAsStream("assets/zaltafen/lang/en_us.lang");
            if (in != null) {
                try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = r.readLine()) != null) {
                        int eq = line.indexOf('=');
                        if (!line.startsWith("#") && eq > 0) {
                            // Only this mod's lang file is read, and values stay as written, where
                            // the game's language map also holds its own entries and turns %d and
                            // %f into %s.
                            table.put(line.substring(0, eq).trim(), line.substring(eq + 1));
                        }
                    }
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return table;
    }

    public static String func_74838_a(String key) {
        return table().getOrDefault(key, key);
    }

    public static String func_74837_a(String key, Object... args) {
        String pattern = func_74838_a(key);
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + pattern;
        }
    }

    public static boolean func_94522_b(String key) {
        return table().containsKey(key);
    }
}
