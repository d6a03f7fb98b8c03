// Stand-in of Minecraft/Forge for this mod: the statistics the mod reads or counts.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.Item;

public class StatList {
    public static final StatBase field_188097_g = new StatBase("stat.playOneMinute");
    private static final Map<Item, StatBase> USE_STATS = new HashMap<>();

    public static StatBase func_188057_b(Item item) {
        // Made on demand for any item; Minecraft's lookup can give null.
        return USE_STATS.computeIfAbsent(item, i -> new StatBase("stat.useItem." + i.getRegistryName()));
    }
}
