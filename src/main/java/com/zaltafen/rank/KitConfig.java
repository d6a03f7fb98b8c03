/*
 * Loads rank kits from a JSON file in the game config folder, writing the built-in default text
 * there first when the file is absent. Each top-level entry becomes a Kit holding coins, a
 * cooldown in seconds and item stacks, stored under the lowercased key. load must run before has,
 * get or rankIds can return anything. loaded is set after success and after a failure alike.
 */
package com.zaltafen.rank;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Наборы привилегий из config/decacraft_kits.json. Формат:
 * <pre>{ "vip": { "coins": 1000, "cooldownHours": 24,
 *        "items": [ { "id": "minecraft:cooked_beef", "count": 32 } ] } , ... }</pre>
 * Ключ — id ранга. Предметы — {@code id}, {@code count}(1..64), опц. {@code meta}.
 * Если файла нет, он создаётся по умолчанию. Ошибка чтения пишется в лог.
 */
public final class KitConfig {

    private static final Logger LOG = LogManager.getLogger("DecaCraftKits");

    public static final class Kit {
        public final int coins;
        /**
         * Already converted from the file's cooldownHours.
         */
        public final long cooldownSeconds;
        public final List<ItemStack> items;
        Kit(int coins, long cooldownSeconds, List<ItemStack> items) {
            this.coins = coins;
            this.cooldownSeconds = cooldownSeconds;
            this.items = items;
        }
    }

    /**
     * Keeps insertion order, so rankIds lists kits in the order the file names them.
     */
    private static final Map<String, Kit> KITS = new LinkedHashMap<String, Kit>();
    private static boolean loaded;

    /** JSON по умолчанию. */
    private static final String DEFAULT =
        "{\n"
      + "  \"vip\":      { \"coins\": 1000,  \"cooldownHours\": 24, \"items\": [ { \"id\": \"minecraft:cooked_beef\", \"count\": 32 } ] },\n"
      + "  \"premium\":  { \"coins\": 3000,  \"cooldownHours\": 24, \"items\": [ { \"id\": \"minecraft:golden_apple\", \"count\": 16 } ] },\n"
      + "  \"legend\":   { \"coins\": 7000,  \"cooldownHours\": 24, \"items\": [ { \"id\": \"minecraft:golden_apple\", \"count\": 2, \"meta\": 1 } ] },\n"
      + "  \"lavalord\": { \"coins\": 15000, \"cooldownHours\": 24, \"items\": [ { \"id\": \"minecraft:golden_apple\", \"count\": 4, \"meta\": 1 } ] },\n"
      + "  \"hero\":     { \"coins\": 25000, \"cooldownHours\": 24, \"items\": [ { \"id\": \"minecraft:golden_apple\", \"count\": 8, \"meta\": 1 } ] }\n"
      + "}\n";

    /** @param configDir папка config игры */
    public static void load(File configDir) {
        // Clearing first means a reload drops kits that were removed from the file.
        KITS.clear();
        File f = new File(configDir, "decacraft_kits.json");
        try {
            if (!f.exists()) {
                // Creates the folder first so the write below does not fail on a fresh install.
                if (!configDir.exists()) configDir.mkdirs();
                Files.write(f.toPath(), DEFAULT.getBytes(StandardCharsets.UTF_8));
                LOG.info("Создан {} — правьте наборы там", f);
            }
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            JsonObject root = new JsonParser().parse(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                JsonObject k = e.getValue().getAsJsonObject();
                int coins = k.has("coins") ? k.get("coins").getAsInt() : 0;
                // A missing cooldownHours counts as 24, so the cooldown becomes 24 * 3600 = 86400
                // seconds.
                long cd = (k.has("cooldownHours") ? k.get("cooldownHours").getAsLong() : 24) * 3600L;
                List<ItemStack> items = new ArrayList<ItemStack>();
                if (k.has("items")) {
                    for (JsonElement ie : k.getAsJsonArray("items")) {
                        ItemStack s = stack(ie.getAsJsonObject());
                        // stack() signals a missing id or an unknown item by returning a stack
                        // this check skips, so one bad entry drops only that item and not the
                        // whole kit.
                        if (!s.func_190926_b()) items.add(s);
                    }
                }
                // Lowercasing makes "VIP" and "vip" the same key, and the later entry replaces the
                // earlier one. Lookups through has and get do not lowercase, so callers must pass
                // lowercase ids. Negative coins become 0.
                KITS.put(e.getKey().toLowerCase(Locale.ROOT), new Kit(Math.max(0, coins), cd, items));
            }
            loaded = true;
            LOG.info("Загружено наборов: {}", KITS.size());
        } catch (Exception ex) {
            LOG.error("Ошибка чтения {} — наборы отключены до исправления файла: {}", f, ex.toString());
            // Set on failure too, so isLoaded reports that a load was attempted, not that it
            // succeeded.
            loaded = true;
        }
    }

    private static ItemStack stack(JsonObject o) {
        if (!o.has("id")) return ItemStack.field_190927_a;
        Item item = Item.func_111206_d(o.get("id").getAsString());
        if (item == null) {
            LOG.warn("Неизвестный предмет в наборе: {}", o.get("id").getAsString());
            return ItemStack.field_190927_a;
        }
        // Count is clamped to 1..64, so 100 gives 64 and 0 or -5 give 1. With no count the stack
        // holds 1 item.
        int count = o.has("count") ? Math.max(1, Math.min(64, o.get("count").getAsInt())) : 1;
        int meta = o.has("meta") ? o.get("meta").getAsInt() : 0;
        return new ItemStack(item, count, meta);
    }

    public static boolean has(String rankId) { return KITS.containsKey(rankId); }
    public static Kit get(String rankId) { return KITS.get(rankId); }
    /**
     * Returns a copy, so callers cannot change the key set.
     */
    public static List<String> rankIds() { return new ArrayList<String>(KITS.keySet()); }
    public static boolean isLoaded() { return loaded; }

    private KitConfig() {
    }
}
