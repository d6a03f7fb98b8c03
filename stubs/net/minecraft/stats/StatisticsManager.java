// Stand-in of Minecraft/Forge for this mod: a player's counted statistics.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;

public class StatisticsManager {
    private final Map<String, Integer> values = new HashMap<>();

    public int func_77444_a(StatBase stat) {
        return values.getOrDefault(stat.field_75975_e, 0);
    }

    public void increase(StatBase stat, int amount) {
        values.merge(stat.field_75975_e, amount, Integer::sum);
    }

    public NBTTagCompound write() {
        NBTTagCompound tag = new NBTTagCompound();
        for (Map.Entry<String, Integer> e : values.entrySet()) tag.func_74768_a(e.getKey(), e.getValue());
        return tag;
    }

    public void read(NBTTagCompound tag) {
        values.clear();
        for (String key : tag.func_150296_c()) values.put(key, tag.func_74762_e(key));
    }
}
