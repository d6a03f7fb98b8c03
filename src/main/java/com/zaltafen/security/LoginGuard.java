/*
 * Runs a login handshake. onLogin stores a random challenge, its expected answer and a tick
 * deadline in PENDING, then sends MessageVerify. gotReply settles the entry, onServerTick kicks
 * anyone whose deadline passed, and onLogout drops the entry. An entry lives only from login until
 * reply, timeout or logout.
 */
package com.zaltafen.security;

import com.zaltafen.ZaltaFen;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Серверный хендшейк: при входе игрока шлём challenge. Если клиент
 * не ответил за GRACE тиков или ответил неверно — кик.
 */
@Mod.EventBusSubscriber(modid = "zaltafen")
public final class LoginGuard {

    private static final int GRACE = 100; // тиков (~5 сек)

    /**
     * Holds the challenge sent, the answer ClientCheck gave for it, and the tick at or after which
     * the player is kicked.
     */
    private static final class Pending {
        final long challenge;
        final long expected;
        final long deadline;
        Pending(final long challenge, final long expected, final long deadline) {
            this.challenge = challenge;
            this.expected  = expected;
            this.deadline  = deadline;
        }
    }

    /**
     * Keyed by the player's func_110124_au() value, so a second login under the same key replaces
     * the earlier pending entry.
     */
    private static final Map<UUID, Pending> PENDING = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onLogin(final PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) return;
        final EntityPlayerMP p = (EntityPlayerMP) event.player;
        // Играть можно только на выделенном сервере: иначе сразу кик.
        if (p.func_184102_h() == null
                || !p.func_184102_h().func_71262_S()) {
            p.field_71135_a.func_194028_b(
                    new TextComponentString("ExampleServer играется только на сервере.\n"
                            + "Зайдите на play.server.example через сетевую игру."));
            return;
        }

        final long ch = ((long) (Math.random() * Long.MAX_VALUE)) ^ System.nanoTime();
        // Example: a login at tick 2000 gives deadline 2100, and the first END tick reading now >=
        // 2100 kicks the player if no reply came.
        final long deadline = p.func_71121_q().func_82737_E() + GRACE;
        PENDING.put(p.func_110124_au(), new Pending(ch, ClientCheck.answer(ch), deadline));
        ZaltaFen.NETWORK.sendTo(new MessageVerify(ch), p);
    }

    /** Зовётся из MessageVerifyReply.Handler на серверном потоке. */
    public static void gotReply(final EntityPlayerMP p, final long reply) {
        // Null after a timeout, a logout or an earlier reply, so late or duplicate replies are
        // ignored.
        Pending pending = PENDING.get(p.func_110124_au());
        if (pending == null) return;
        if (reply == pending.expected) {
            PENDING.remove(p.func_110124_au());
        } else {
            PENDING.remove(p.func_110124_au());
            kick(p);
        }
    }

    @SubscribeEvent
    public static void onServerTick(final TickEvent.ServerTickEvent event) {
        // Acts only in the END phase, so the check runs once per tick, and does nothing while no
        // one is pending.
        if (event.phase != TickEvent.Phase.END || PENDING.isEmpty()) return;
        final MinecraftServer server =
                FMLCommonHandler.instance()
                        .getMinecraftServerInstance();
        if (server == null) return;
        final long now = server.func_130014_f_().func_82737_E();

        // This concurrent map allows removal through the iterator, so expired entries are dropped
        // during the scan.
        final Iterator<Map.Entry<UUID, Pending>> it = PENDING.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry<UUID, Pending> e = it.next();
            if (now < e.getValue().deadline) continue;
            it.remove();
            final EntityPlayerMP p =
                    server.func_184103_al().func_177451_a(e.getKey());
            if (p != null) kick(p);
        }
    }

    private static void kick(final EntityPlayerMP p) {
        p.field_71135_a.func_194028_b(
                new TextComponentString("Не удалось проверить клиент ExampleServer.\n"
                        + "Используйте официальную сборку сервера."));
    }

    @SubscribeEvent
    public static void onLogout(final PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops any unanswered challenge, so the tick loop never looks up a player who has left.
        PENDING.remove(event.player.func_110124_au());
    }

    private LoginGuard() {}
}
