package com.zaltafen.network;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;

/**
 * Per-player throttling for client-to-server messages. A player who sends too
 * many packets within one second is disconnected.
 */
public final class RateLimit {
    /** Global cap: packets handled per player per 20 game ticks. */
    private static final int LIMIT_PER_SECOND = 60;

    /** kind -> last accepted game time. */
    private static final Map<EntityPlayer, Map<String, Long>> LAST = new WeakHashMap<>();
    /** [second, count]: global second-bucket budget. */
    private static final Map<EntityPlayer, long[]> BUDGET = new WeakHashMap<>();

    /** @return true if the player may perform this action now. */
    public static boolean allow(EntityPlayerMP p, String kind, int minTicks) {
        long now = p.field_70170_p.func_82737_E();

        // The budget is counted before the per-kind cooldown, so packets rejected by a cooldown
        // still use up the bucket's budget.
        long[] b = BUDGET.computeIfAbsent(p, k -> new long[]{-1, 0});
        // Buckets are 20 ticks wide: game times 40..59 share bucket 2. Entering a new bucket
        // resets the count.
        long second = now / 20;
        if (b[0] != second) { b[0] = second; b[1] = 0; }
        if (++b[1] > LIMIT_PER_SECOND) {
            // Only the 61st packet of a bucket triggers this call. Later packets in the same
            // bucket just return false.
            if (b[1] == LIMIT_PER_SECOND + 1)
                p.field_71135_a.func_194028_b(new TextComponentString(
                        "Слишком много пакетов от клиента"));
            return false;
        }

        Map<String, Long> m = LAST.computeIfAbsent(p, k -> new HashMap<>());
        Long last = m.get(kind);
        // Each kind is accepted only when at least minTicks have passed since its last accepted
        // packet.
        if (last != null && now - last < minTicks) return false;
        m.put(kind, now);
        return true;
    }

    private RateLimit() {}
}
