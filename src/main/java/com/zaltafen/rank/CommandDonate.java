/*
 * Runs the donation shop. sendCatalog pushes the DonateShop tabs to the client and sendState
 * pushes the balance, rank and remaining time. buyRank charges decacoins and grants or extends a
 * rank for 30 days, and buyItem charges for catalog goods and delivers them. A bare command sends
 * the catalog and then the state with open=true. "buy <id>" runs buyRank and turns its returned
 * error text into a CommandException. Both buy methods report success as null and failure as a
 * message string.
 */
package com.zaltafen.rank;

import com.zaltafen.ZaltaFen;
import com.zaltafen.economy.PlayerDecacoins;
import com.zaltafen.network.MessageDonateCatalog;
import com.zaltafen.network.MessageDonateState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

/** /donate — открывает магазин: каталог и состояние приходят клиенту
 *  пакетами. /donate buy <ранг> — покупка ранга: улучшение за РАЗНИЦУ цен,
 *  продление — за полную, срок 30 дней. */
public class CommandDonate extends CommandBase {
    @Override public String func_71517_b() { return "donate"; }
    @Override public List<String> func_71514_a() { return Collections.singletonList("донат"); }
    @Override public String func_71518_a(ICommandSender sender) { return "/donate  |  /donate buy <ранг>"; }
    @Override public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { return true; }

    /** Стоимость покупки ранга "to" с учётом "from" (улучшение — разницей). */
    public static int cost(Rank from, Rank to) {
        // Same rank is a renewal at full price. On an upgrade, the current rank's price is
        // subtracted only if that rank is buyable: going from a 300 rank to a 500 rank costs 200,
        // while going from a non-buyable rank costs the full 500. Math.max keeps a cheaper target
        // at 0.
        return from == to ? to.price
                : Math.max(0, to.price - (from.buyable() ? from.price : 0));
    }

    /** Шлём клиенту состояние: баланс, текущий ранг, остаток срока и право на команды уровня 2. */
    public static void sendState(EntityPlayerMP p, boolean open) {
        // For the PLAYER rank the remaining-time string is sent empty instead of asking
        // PlayerRank.left.
        ZaltaFen.NETWORK.sendTo(
                new MessageDonateState(
                        PlayerDecacoins.get(p),
                        PlayerRank.get(p).ordinal(),
                        PlayerRank.get(p) == Rank.PLAYER ? ""
                                : PlayerRank.left(p),
                        open, p.func_70003_b(2, "")),
                p);
    }

    public static void sendCatalog(EntityPlayerMP p) {
        List<List<DonateShop.Good>> tabs = new ArrayList<>();
        // Each tab's goods are copied into a fresh ArrayList, one list per entry of
        // DonateShop.TABS, in tab order.
        for (int t = 0; t < DonateShop.TABS.length; t++) tabs.add(new ArrayList<>(DonateShop.get(t)));
        ZaltaFen.NETWORK.sendTo(
                new MessageDonateCatalog(tabs), p);
    }

    /** Покупка ранга. Возвращает null при успехе или текст ошибки. */
    public static String buyRank(EntityPlayerMP p, Rank r) {
        // The checks run in order: not buyable, a higher rank already held, permanent renewal,
        // then funds. Decacoins are only taken once the earlier checks pass.
        if (r == null || !r.buyable())
            return "Эту привилегию нельзя купить";
        Rank cur = PlayerRank.get(p);
        boolean renew = (r == cur);
        // Any rank the player already meets or exceeds, other than the same one, is refused, so a
        // purchase can never lower a rank.
        if (!renew && cur.atLeast(r))
            return "У тебя уже есть ранг выше: " + cur.title;
        // An expiry of zero or less is treated as a permanent rank, so renewing it is refused.
        if (renew && PlayerRank.until(p) <= 0)
            return "У тебя " + r.title + " навсегда — продлевать не нужно";
        int cost = cost(cur, r);
        if (!PlayerDecacoins.take(p, cost))
            return "Не хватает decacoin: нужно " + cost
                    + ", у тебя " + PlayerDecacoins.get(p);
        long now = System.currentTimeMillis();
        // A renewal adds 30 days to the later of now and the current expiry: an expiry 10 days
        // ahead becomes 40 days ahead. An upgrade starts from now. The L suffix matters because 30
        // days is 2,592,000,000 ms, beyond int range.
        PlayerRank.set(p, r, (renew ? Math.max(now, PlayerRank.until(p)) : now)
                + 30L * 86400000L);
        p.func_145747_a(new TextComponentString(
                "\u00A7aПривилегия " + r.colored() + "\u00A7a действует ещё "
                        + PlayerRank.left(p)));
        // The kit is handed out at once, and give also starts that kit's cooldown, so /kit for
        // this rank is blocked until it runs out.
        CommandKit.give(p, r);
        // Первая покупка Героя (не продление) — дарим оружие героя.
        if ((r == Rank.HERO) && !renew)
            CommandKit.giveHeroItems(p);
        p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v,
                SoundEvents.field_194228_if,
                SoundCategory.PLAYERS, 0.8f, 1.0f);
        // The purchase is announced to every player through the server's player list.
        p.func_184102_h().func_184103_al().func_148539_a(new TextComponentString(
                "\u00A76\u2605 " + p.func_70005_c_() + " \u00A77купил привилегию " + r.colored() + "\u00A76 \u2605"));
        return null;
    }

    /** Покупка товара из каталога: списывает decacoin, кладёт стаки
     *  в инвентарь (лишнее — выбрасывает). null = успех. */
    public static String buyItem(EntityPlayerMP p, int tab, int index, int times) {
        List<DonateShop.Good> goods = DonateShop.get(tab);
        // times is limited to 1..64; a bad index or count gets the same reply as a missing good.
        if (index < 0 || index >= goods.size() || times < 1 || times > 64)
            return "Нет такого товара";
        DonateShop.Good g = goods.get(index);
        // The multiplication is done in long, and totals above Integer.MAX_VALUE are refused
        // before charging. For example, a price of 50,000,000 times 64 is 3.2 billion.
        long total = (long) g.price * (long) times;
        if (total > Integer.MAX_VALUE || !PlayerDecacoins.take(p, (int) total))
            return "Не хватает decacoin: нужно " + total
                    + ", у тебя " + PlayerDecacoins.get(p);
        // The item count is split into stacks no larger than the item's max size: 16 items bought
        // 5 times makes 80, delivered as 64 then 16. Whatever does not fit in the inventory is
        // dropped at the player.
        int left = g.stack.func_190916_E() * times;
        while (left > 0) {
            ItemStack s = g.stack.func_77946_l();
            s.func_190920_e(Math.min(left, s.func_77976_d()));
            left -= s.func_190916_E();
            if (!p.field_71071_by.func_70441_a(s))
                p.func_71019_a(s, false);
        }
        // Syncs the open container so the client sees the new items.
        p.field_71069_bz.func_75142_b();
        p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v,
                SoundEvents.field_187604_bf,
                SoundCategory.PLAYERS, 0.7f, 1.2f);
        // Shown as a status-bar message; the "×count" part appears only when more than one item
        // was delivered.
        p.func_146105_b(new TextComponentString(
                "\u00A7aКуплено: \u00A7f" + g.stack.func_82833_r()
                        + (g.stack.func_190916_E() * times > 1
                                ? " \u00D7" + g.stack.func_190916_E() * times : "")
                        + " \u00A77(\u2212" + total + " decacoin)"), true);
        return null;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        EntityPlayerMP p = func_71521_c(sender);
        if (args.length == 0) {          // голая команда → открыть панель
            sendCatalog(p);
            sendState(p, true);
            return;
        }
        // "buy" must be lowercase, and "buy" without an id falls through to the usage error.
        if (args[0].equals("buy") && args.length >= 2) {
            // Rank.byId may yield null for an unknown id, which buyRank rejects as not buyable.
            String err = buyRank(p, Rank.byId(args[1]));
            if (err != null) throw new CommandException(err);
            return;
        }
        throw new WrongUsageException(func_71518_a(sender));
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
        if (args.length == 1) return func_71530_a(args, "buy");
        if (args.length == 2) {
            List<String> ids = new ArrayList<>();
            // Only buyable ranks are offered as completions, matching what buyRank accepts.
            for (Rank r : Rank.values()) if (r.buyable()) ids.add(r.id);
            return func_175762_a(args, ids);
        }
        return Collections.emptyList();
    }
}
