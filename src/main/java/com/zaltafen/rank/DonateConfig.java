package com.zaltafen.rank;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.nbt.NBTTagCompound;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Donate-shop catalog persisted to {@code <configDir>/decacraft_donate.json}.
 *
 * Tab 0 (ranks) is ignored here — the file stores only the item tabs, each as an
 * array of objects under its name from {@link DonateShop#TABS}.
 *
 * "id":    item registry name
 * "count": stack size (default 1, clamped to 1..64)
 * "meta":  metadata / damage value (default 0)
 * "nbt":   SNBT string for tag (optional)
 * "price": price (default 1, at least 1)
 */
public final class DonateConfig {

    private static final Logger LOG = LogManager.getLogger("DecaCraftDonate");

    /** In-memory catalog, one list per tab in DonateShop.TABS; null until load(). */
    private static List<List<DonateShop.Good>> tabs;
    private static File file;

    private DonateConfig() { }

    // ---- loading ----

    /** Create-or-load. If the file does not exist, write out the hardcoded defaults. */
    public static synchronized void load(File configDir) {
        file = new File(configDir, "decacraft_donate.json");
        try {
            if (!file.exists()) {
                tabs = DonateShop.defaultItemTabs();
                save();
                LOG.info("Создан {} — товары доната можно править там или в игре", file);
                return;
            }
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            JsonObject root = new JsonParser().parse(text).getAsJsonObject();
            List<List<DonateShop.Good>> out = new ArrayList<>();
            for (int t = 0; t < DonateShop.TABS.length; t++) {
                List<DonateShop.Good> list = new ArrayList<>();
                String tabName = DonateShop.TABS[t];
                // The result always has one list per TABS entry, so tab indexes match TABS. Tab 0
                // and any tab absent from the file stay empty.
                if (t != 0 && root.has(tabName)) {
                    JsonArray arr = root.getAsJsonArray(tabName);
                    for (JsonElement e : arr) {
                        // Unknown ids and entries without "id" are skipped one by one. A
                        // non-object element throws, and the whole file falls back to defaults.
                        DonateShop.Good g = good(e.getAsJsonObject());
                        if (g != null) list.add(g);
                    }
                }
                out.add(list);
            }
            tabs = out;
            LOG.info("Загружен каталог доната из {}", file);
        } catch (Exception ex) {
            LOG.error("Ошибка чтения {} — беру каталог по умолчанию: {}", file, ex.toString());
            tabs = DonateShop.defaultItemTabs();
        }
    }

    // ---- queries ----

    /** Return the goods list for a tab. Tab 0 is hardcoded (not managed here). */
    public static synchronized List<DonateShop.Good> get(int tab) {
        // Builds the defaults again on every call. The returned list is fresh, so changes to it
        // are lost.
        if (tabs == null) {
            // Not loaded — fall back to defaults.
            return tab > 0 && tab < DonateShop.defaultItemTabs().size()
                    ? DonateShop.defaultItemTabs().get(tab) : Collections.emptyList();
        }
        // Returns the live list, not a copy. Tab 0 and out-of-range tabs give an immutable empty
        // list.
        return tab > 0 && tab < tabs.size() ? tabs.get(tab) : Collections.emptyList();
    }

    public static boolean loaded() { return tabs != null; }

    // ---- mutation (in-game) ----

    /** Add a stack to a tab at the given price. Saves on success. */
    public static synchronized boolean addGood(int tab, ItemStack stack, int price) {
        // Refused when not loaded, for tab 0 or out of range, or for an empty stack.
        if (tabs == null || tab <= 0 || tab >= tabs.size() || stack.func_190926_b()) return false;
        // Deep-copy so the caller's stack is not mutated.
        ItemStack s = stack.func_77946_l();
        // A copied stack with count below 1 is raised to 1, so the good always gives something.
        if (s.func_190916_E() < 1) s.func_190920_e(1);
        tabs.get(tab).add(new DonateShop.Good(s, Math.max(1, price)));
        save();
        return true;
    }

    /** Set the price of a good at tab[index]. Returns true on success. */
    public static synchronized boolean setPrice(int tab, int index, int price) {
        List<DonateShop.Good> list = inRange(tab, index);
        if (list == null) return false;
        DonateShop.Good old = list.get(index);
        list.set(index, new DonateShop.Good(old.stack, Math.max(1, price)));
        save();
        return true;
    }

    /** Delete a good at tab[index]. Returns true on success. */
    public static synchronized boolean removeGood(int tab, int index) {
        List<DonateShop.Good> list = inRange(tab, index);
        if (list == null) return false;
        list.remove(index);
        save();
        return true;
    }

    /** Swap a good with the one at index + dir within its tab. */
    public static synchronized boolean moveGood(int tab, int index, int dir) {
        List<DonateShop.Good> list = inRange(tab, index);
        int j = index + dir;
        // dir may be any int. Index 0 with dir -1 gives j = -1 and is refused.
        if (list == null || j < 0 || j >= list.size()) return false;
        Collections.swap(list, index, j);
        save();
        return true;
    }

    /** Validate tab (must be &gt; 0) and index; return the list or null. */
    private static List<DonateShop.Good> inRange(int tab, int index) {
        if (tabs == null || tab <= 0 || tab >= tabs.size()) return null;
        List<DonateShop.Good> list = tabs.get(tab);
        return index < 0 || index >= list.size() ? null : list;
    }

    // ---- saving ----

    private static synchronized void save() {
        // Does nothing before load(), so no file is written without a path.
        if (file == null || tabs == null) return;
        try {
            JsonObject root = new JsonObject();
            // Only tabs 1+ are stored (tab 0 = hardcoded ranks).
            for (int t = 0; t < DonateShop.TABS.length; t++) {
                // Tab 0 is never stored, matching load(), which never reads it.
                if (t == 0) continue;
                JsonArray arr = new JsonArray();
                for (DonateShop.Good g : tabs.get(t)) arr.add(json(g));
                root.add(DonateShop.TABS[t], arr);
            }
            String text = new GsonBuilder().setPrettyPrinting().create().toJson(root);
            // The whole file is rewritten from memory, so hand edits made since load() are
            // overwritten.
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ex) {
            LOG.error("Не записать {}: {}", file, ex.toString());
        }
    }

    // ---- JSON ↔ Good conversion ----

    private static DonateShop.Good good(JsonObject o) {
        if (!o.has("id")) return null;
        Item item = Item.func_111206_d(o.get("id").getAsString());
        if (item == null) {
            LOG.warn("Неизвестный предмет в донате: {}", o.get("id").getAsString());
            return null;
        }
        // Count is clamped: 100 becomes 64, 0 becomes 1. Meta is taken as given.
        int count = o.has("count") ? Math.max(1, Math.min(64, o.get("count").getAsInt())) : 1;
        int meta = o.has("meta") ? o.get("meta").getAsInt() : 0;
        ItemStack s = new ItemStack(item, count, meta);
        if (o.has("nbt")) {
            // Unparsable NBT keeps the item without a tag rather than dropping the entry.
            try { s.func_77982_d(JsonToNBT.func_180713_a(o.get("nbt").getAsString())); }
            catch (Exception e) { LOG.warn("Плохой NBT в донате для {}: {}", o.get("id").getAsString(), e.toString()); }
        }
        int price = o.has("price") ? o.get("price").getAsInt() : 1;
        return new DonateShop.Good(s, Math.max(1, price));
    }

    private static JsonObject json(DonateShop.Good g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.stack.func_77973_b().getRegistryName().toString());
        o.addProperty("count", g.stack.func_190916_E());
        o.addProperty("meta", g.stack.func_77960_j());
        NBTTagCompound tag = g.stack.func_77978_p();
        // An empty tag is not written, so reloading gives a stack with no tag.
        if (tag != null && !tag.func_82582_d()) o.addProperty("nbt", tag.toString());
        o.addProperty("price", g.price);
        return o;
    }
}
