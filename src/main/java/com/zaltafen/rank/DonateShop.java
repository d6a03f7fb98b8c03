package com.zaltafen.rank;

import com.zaltafen.init.ModBlocks;
import com.zaltafen.init.ModItems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Каталог доната по вкладкам. Вкладки с предметами берутся из DonateConfig,
 * а пока он не загружен — из начального каталога {@link #defaultItemTabs()}.
 */
public final class DonateShop {
    /** Один товар: что выдавать и сколько стоит (не меньше 1). */
    public static final class Good {
        public final ItemStack stack;
        public final int price;
        /**
         * Price is floored at 1 here too, so every Good costs at least 1 whatever its source.
         */
        public Good(ItemStack stack, int price) { this.stack = stack; this.price = Math.max(1, price); }
    }

    /**
     * Order fixes the tab indexes and names the JSON keys. Renaming a key makes that tab load
     * empty from an existing file.
     */
    public static final String[] TABS = { "ranks", "cosmetics", "blocks" };
    public static final int TAB_RANKS = 0;

    // Модули (кроме color_*), которые продаются как косметика.
    private static final Set<String> COSMETIC_MODULES = new HashSet<>(Arrays.asList(
            "invisible", "clear_invisible", "crown", "clear_color"
    ));

    /**
     * Same fallback as DonateConfig.get: tab 0 and unknown tabs are empty.
     */
    public static List<Good> get(int tab) {
        if (DonateConfig.loaded()) return DonateConfig.get(tab);
        List<List<Good>> def = defaultItemTabs();
        return tab > 0 && tab < def.size() ? def.get(tab) : Collections.emptyList();
    }

    /** Начальный каталог. Именно так он пишется в decacraft_donate.json
     *  при первом запуске — после этого его можно редактировать вручную. */
    public static List<List<Good>> defaultItemTabs() {
        List<List<Good>> all = new ArrayList<>();

        // tab 0 — ранги: здесь пустая вкладка
        all.add(new ArrayList<>());

        // tab 1 — косметика/окраска
        List<Good> c = new ArrayList<>();
        for (Item it : ModItems.COSMETICS) {
            String n = it.getRegistryName().func_110623_a();
            // The first matching prefix wins: "wings_..." costs 80, and a name with no listed
            // prefix costs 15.
            int price = n.startsWith("crown")   ? 50
                      : n.startsWith("pet")     ? 30
                      : n.startsWith("wings")   ? 80
                      : n.startsWith("cloak")   ? 40
                      : 15;
            add(c, it, 1, price);
        }
        // Модули-окраски и косметические модули.
        for (Item m : ModItems.MODULES) {
            // Registry paths are expected to start with "module_". "module_crown" becomes "crown".
            String id = m.getRegistryName().func_110623_a().substring("module_".length());
            if (!id.startsWith("color_") && !COSMETIC_MODULES.contains(id)) continue;
            // invisible and crown cost 40; every other sold module costs 10.
            add(c, m, 1, (id.equals("invisible") || id.equals("crown")) ? 40 : 10);
        }
        all.add(c);

        // tab 2 — декор/блоки
        List<Good> b = new ArrayList<>();
        add(b, block(ModBlocks.STONE_LAMP),         4,  3);
        add(b, block(ModBlocks.COLORED_STONE_LAMP), 4,  4);
        add(b, block(ModBlocks.GARLAND),            8,  3);
        add(b, block(ModBlocks.GARLAND_TABLE),      1, 10);
        add(b, block(ModBlocks.STATUE_KNIGHT),         1, 20);
        add(b, block(ModBlocks.STATUE_PANTHER),        1, 20);
        add(b, block(ModBlocks.STATUE_GOLEM),          1, 20);
        add(b, block(ModBlocks.STATUE_WINGED),         1, 20);
        all.add(b);

        return all;
    }

    private static Item block(Block b) { return Item.func_150898_a(b); }

    private static void add(List<Good> list, Item item, int count, int price) {
        // A block with no item form is left out, so the catalog never holds an empty stack.
        if (item == null || item == Items.field_190931_a) return; // предмета нет
        list.add(new Good(new ItemStack(item, count), price));
    }

    private DonateShop() { }
}
