// Stand-in of Minecraft/Forge for this mod: the record of the damage an entity took.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.List;

public class CombatTracker {
    /** One entry per recorded hit: the source, the health before it and the amount. */
    public static class Entry {
        public final DamageSource source;
        public final float health;
        public final float damage;

        Entry(DamageSource source, float health, float damage) {
            this.source = source;
            this.health = health;
            this.damage = damage;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public void func_94547_a(DamageSource source, float health, float damage) {
        // Only the entry is stored; Minecraft also notes the tick, fall details and combat start.
        entries.add(new Entry(source, health, damage));
    }
}
