// Stand-in of Minecraft/Forge for this mod: per-item use cooldowns of a player, counted in ticks.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.item.Item;

public class CooldownTracker {
    private final Map<Item, int[]> cooldowns = new HashMap<>();
    private int ticks;

    public boolean func_185141_a(Item item) {
        return func_185143_a(item, 0.0F) > 0.0F;
    }

    /** Fraction of the cooldown still left, 0 when none. */
    public float func_185143_a(Item item, float partialTicks) {
        int[] cd = cooldowns.get(item);
        if (cd == null) return 0.0F;
        float total = cd[1] - cd[0];
        float left = cd[1] - (ticks + partialTicks);
        return Math.max(0.0F, Math.min(1.0F, left / total));
    }

    public void func_185144_a() {
        ticks++;
        Iterator<int[]> it = cooldowns.values().iterator();
        while (it.hasNext()) {
            if (it.next()[1] <= ticks) it.remove();
        }
    }

    public void func_185145_a(Item item, int ticks) {
        // Zero or less clears the cooldown here; Minecraft stores it as given.
        if (ticks <= 0) {
            cooldowns.remove(item);
        } else {
            cooldowns.put(item, new int[] {this.ticks, this.ticks + ticks});
        }
    }
}
