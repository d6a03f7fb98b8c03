/*
 * Replaces the vanilla player list with a custom panel. onPre cancels the PLAYER_LIST overlay
 * element, and onPost calls draw once the whole overlay is done, but only while no screen is open
 * and the list key is held. draw wraps each player entry in a Row, whose rank comes from rankOf,
 * then sorts the rows and counts staff and donors. It sizes the columns from text widths and the
 * screen width, then paints the header, the rows through drawRow, and the footer. The colour
 * helpers turn a rank's formatting colour into RGB shades for row tints and tags.
 */
package com.zaltafen.client;

import com.zaltafen.rank.Rank;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.world.GameType;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Кастомный список игроков (клавиша Tab): столбцы с рангом, разделители, пинг-полоски и
 * шапка с онлайном / свободными местами / количеством персонала.
 *
 * Ранг игрока берём из имени ЕГО КОМАНДЫ в клиентском скорборде: имя начинается с {@code cr}, а id ранга
 * идёт с четвёртого символа.
 */
@Mod.EventBusSubscriber(modid = "zaltafen", value = Side.CLIENT)
public final class TabListHud {

    private static final int ROW      = 12;
    /**
     * Target rows per column, used only to choose the first column count; the final perCol can
     * exceed it when MAX_COLS or the screen width caps the columns.
     */
    private static final int ROWS_PER_COL = 16;
    private static final int MAX_COLS = 4;
    private static final int PAD      = 6;

    private static final SimpleDateFormat CLOCK = new SimpleDateFormat("HH:mm");

    /**
     * Captures name and rank once per draw, so sorting compares fixed values instead of re-reading
     * the team on each comparison.
     */
    private static final class Row {
        final NetworkPlayerInfo info;
        final String name;
        final Rank rank;
        Row(NetworkPlayerInfo info) {
            this.info = info;
            this.name = info.func_178845_a().getName();
            this.rank = rankOf(info);
        }
    }

    /**
     * A team name "cr", then any one character, then a rank id resolves to that rank: for a team
     * named "cr_abc" the id looked up is "abc". A missing team, a shorter or other name, or an id
     * Rank.byId does not know falls back to Rank.PLAYER.
     */
    static Rank rankOf(NetworkPlayerInfo info) {
        ScorePlayerTeam team = info.func_178850_i();
        if (team != null && team.func_96661_b().startsWith("cr") && team.func_96661_b().length() > 3) {
            Rank r = Rank.byId(team.func_96661_b().substring(3));
            if (r != null) return r;
        }
        return Rank.PLAYER;
    }

    /**
     * Cancelling only the PLAYER_LIST element suppresses the vanilla list; the replacement is
     * drawn from onPost.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onPre(RenderGameOverlayEvent.Pre event) {
        if (event.getType() == RenderGameOverlayEvent.ElementType.PLAYER_LIST) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onPost(RenderGameOverlayEvent.Post event) {
        Minecraft mc = Minecraft.func_71410_x();
        // Runs once per frame, after the ALL element, so the panel lies over the rest of the HUD.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        if (mc.field_71439_g == null || mc.field_71462_r != null) return;
        if (!mc.field_71474_y.field_74321_H.func_151470_d()) return;
        NetHandlerPlayClient net1 = mc.field_71439_g.field_71174_a;
        if (net1 == null) return;
        draw(mc, net1, event.getResolution());
    }

    private static void draw(Minecraft mc, NetHandlerPlayClient net1, ScaledResolution res) {
        FontRenderer fr = mc.field_71466_p;
        List<Row> rows = new ArrayList<>();
        for (NetworkPlayerInfo i : net1.func_175106_d()) rows.add(new Row(i));
        // Higher rank ordinal comes first, so the declaration order of Rank decides precedence;
        // equal ranks sort by name, ignoring case.
        rows.sort((a, b) -> a.rank != b.rank ? b.rank.ordinal() - a.rank.ordinal()
                : a.name.compareToIgnoreCase(b.name));

        int online = rows.size();
        // The capacity comes from the integrated server object when the first check holds and that
        // object exists; otherwise it comes from the value stored in the connection handler.
        int max = mc.func_71387_A() && mc.func_71401_C() != null
                ? mc.func_71401_C().func_71275_y() : net1.field_147304_c;
        // Clamped so that the free-slot figure, max - online, is never negative.
        max = Math.max(max, online);

        int staff = 0, donors = 0;
        for (Row r : rows) {
            // A row counts either as staff (at least MODER) or as a donor (any other non-PLAYER
            // rank), never as both.
            if (r.rank.atLeast(Rank.MODER)) staff++;
            else if (r.rank != Rank.PLAYER) donors++;
        }

        int nameW = 60, tagW = 0;
        for (Row r : rows) nameW = Math.max(nameW, fr.func_78256_a(r.name));
        // The tag slot is sized to the widest title of every non-PLAYER rank, not just the ranks
        // present, so tags line up in every row.
        for (Rank k : Rank.values())
            if (k != Rank.PLAYER) tagW = Math.max(tagW, fr.func_78256_a(k.title) + PAD);
        // Column width adds the head area, the name slot, the tag slot and 34 px for the ping text
        // and bars; with nameW 60 and tagW 40 it is 10+60+6+40+6+34 = 156.
        int colW = 10 + nameW + PAD + tagW + PAD + 34;

        // Columns are ceil(online/16), kept within 1..4, and perCol is ceil(online/cols). For
        // example, 40 players give 3 columns of 14, and 0 players give 1 column of 1.
        int cols = Math.max(1, Math.min(MAX_COLS, (online + ROWS_PER_COL - 1) / ROWS_PER_COL));
        int perCol = Math.max(1, (online + cols - 1) / cols);
        // Columns are dropped while their total width, with 4 px gaps, exceeds the scaled screen
        // width minus 20, and perCol is recomputed each time. One column is always kept.
        while (cols > 1 && cols * (colW + 4) > res.func_78326_a() - 20) {
            cols--;
            perCol = (online + cols - 1) / cols;
        }

        String title = "§6§l✦ LavaCraft ✦";
        // Shows the name from the current server data when there is one; otherwise a fixed
        // single-world label.
        String server = mc.func_147104_D() != null ? mc.func_147104_D().field_78847_a : "Одиночный мир";
        String stats  = "§7Онлайн: §a" + online + "§7/§f" + max
                + "   §7Свободно мест: §f" + (max - online);
        String stats2 = "§7Персонал: §9" + staff + "   §7С привилегиями: §6" + donors;

        Rank mine = Rank.PLAYER; int myPing = 0;
        NetworkPlayerInfo me =
            net1.func_175102_a(mc.field_71439_g.func_110124_au());
        // If the local player's own entry is not found, the footer keeps PLAYER and a ping of 0.
        if (me != null) { mine = rankOf(me); myPing = me.func_178853_c(); }
        String foot = "§7Твой ранг: " + mine.colored() + "   §7Пинг: " + pingColor(myPing) + myPing
                + " мс   §7Время: §f" + CLOCK.format(new Date());
        String foot2 = "§8Купить привилегию: §e/donate   §8Наборы: §e/kit";

        int listW = cols * colW + (cols - 1) * 4;
        // The panel is as wide as the widest of the column block, stats, stats2 and foot, plus a
        // 12 px margin.
        int w = Math.max(listW, Math.max(fr.func_78256_a(stats),
                Math.max(fr.func_78256_a(foot), fr.func_78256_a(stats2)))) + 12;
        int headH = 52;
        int listH = perCol * ROW;
        int footH = 30;
        // With perCol 14, h = 52 + 168 + 30 = 250.
        int h = headH + listH + footH;
        int x = (res.func_78326_a() - w) / 2;
        int y = 8;

        GlStateManager.func_179094_E();
        // The panel is pushed 300 forward in z so it covers other HUD parts; the matching pop is
        // at the end of draw.
        GlStateManager.func_179109_b(0.0F, 0.0F, 300.0F);

        Gui.func_73734_a(x - 1, y - 1, x + w + 1, y + h + 1, 0xFF2A0A00);
        Gui.func_73734_a(x, y, x + w, y + h, 0xE0101014);
        // градиентные полосы сверху и снизу
        gradient(x, y, x + w, y + 2);
        gradient(x, y + h - 2, x + w, y + h);
        // шапка
        Gui.func_73734_a(x, y + 2, x + w, y + 26, 0x40FF5A00);
        // cy steps down past each header line; after stats2 it points to the first list row, and
        // the separator sits just above it.
        int cy = y + 5;
        center(fr, title, x + w / 2, cy); cy += 11;
        center(fr, "§e" + server, x + w / 2, cy); cy += 13;
        center(fr, stats, x + w / 2, cy); cy += 10;
        center(fr, stats2, x + w / 2, cy); cy += 12;
        Gui.func_73734_a(x + PAD, cy - 3, x + w - PAD, cy - 2, 0x60FF8030);

        int lx = x + (w - listW) / 2;
        for (int i = 0; i < rows.size(); i++) {
            // Entries fill each column top to bottom: with perCol 14, entry 15 lands in column 1,
            // row 1.
            int c = i / perCol;
            int r = i % perCol;
            drawRow(mc, fr, rows.get(i), lx + c * (colW + 4), cy + r * ROW, colW, nameW, tagW, r);
        }
        // Advances by the full perCol height even when the last column holds fewer rows.
        cy += listH + 3;

        Gui.func_73734_a(x + PAD, cy - 2, x + w - PAD, cy - 1, 0x60FF8030);
        center(fr, foot, x + w / 2, cy + 1);
        center(fr, foot2, x + w / 2, cy + 11);

        GlStateManager.func_179121_F();
    }

    /**
     * index is the row within its column and only drives the alternate striping of plain-player
     * rows.
     */
    private static void drawRow(Minecraft mc, FontRenderer fr, Row row, int x, int y, int w,
                                int nameW, int tagW, int index) {
        boolean self = row.name.equals(mc.field_71439_g.func_70005_c_());
        // The local player's highlight overrides any rank tint; ranked rows use the rank colour at
        // alpha 0x26.
        int bg = self ? 0x55FFB040
                : row.rank != Rank.PLAYER ? (0x26000000 | (rgb(row.rank) & 0xffffff))
                : (index % 2 == 0 ? 0x28FFFFFF : 0x14FFFFFF);
        Gui.func_73734_a(x, y, x + w, y + ROW - 1, bg);

        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179147_l();
        mc.func_110434_K().func_110577_a(row.info.func_178837_g());
        // Draws the face region and then its overlay layer from the 64x64 skin, each 8x8 texel
        // area scaled to 9x9 px; blending lets the overlay's transparent pixels show the face.
        Gui.func_152125_a(x + 2, y + 1, 8.0F, 8.0F, 8, 8, 9, 9, 64.0F, 64.0F);
        Gui.func_152125_a(x + 2, y + 1, 40.0F, 8.0F, 8, 8, 9, 9, 64.0F, 64.0F);

        boolean spec = row.info.func_178848_b() == GameType.SPECTATOR;
        String name = (spec ? "§8§o" : self ? "§e" : "§f") + row.name;
        fr.func_175063_a(name, x + 13, y + 2, 0xFFFFFF);

        // The tag starts after the fixed-width name slot, so tags align across rows whatever the
        // name length.
        int tx = x + 13 + nameW + PAD;
        if (row.rank != Rank.PLAYER) {
            int rgb = rgb(row.rank);
            int tw = fr.func_78256_a(row.rank.title) + PAD;
            Gui.func_73734_a(tx, y + 1, tx + tw, y + ROW - 2, 0xC0000000 | (darker(rgb) & 0xffffff));
            Gui.func_73734_a(tx, y + 1, tx + tw, y + 2, 0xFF000000 | rgb);
            fr.func_175063_a(row.rank.title, tx + 3, y + 2, lighter(rgb));
        } else {
            fr.func_175063_a("§7игрок", tx + 3, y + 2, 0xAAAAAA);
        }

        int ping = row.info.func_178853_c();
        // A ping of zero or less shows a grey ellipsis and lights no bars.
        String ps = ping <= 0 ? "§8…" : pingColor(ping) + ping;
        int bx = x + w - 12;
        fr.func_175063_a(ps, bx - 3 - fr.func_78256_a(ps), y + 2, 0xFFFFFF);
        // Bars lit: under 80 gives 5, under 150 gives 4, under 300 gives 3, under 600 gives 2,
        // otherwise 1. A 200 ms ping lights 3 orange bars, and anything from 300 up is red.
        int bars = ping <= 0 ? 0 : ping < 80 ? 5 : ping < 150 ? 4 : ping < 300 ? 3 : ping < 600 ? 2 : 1;
        int barCol = ping < 80 ? 0xFF55FF55 : ping < 150 ? 0xFFFFFF55 : ping < 300 ? 0xFFFFAA00 : 0xFFFF5555;
        for (int b = 0; b < 5; b++) {
            // Bar b is 1 px wide on a 2 px pitch and 2+2b px tall, bottom-aligned, giving heights
            // 2, 4, 6, 8 and 10.
            int bh = 2 + b * 2;
            Gui.func_73734_a(bx + b * 2, y + ROW - 2 - bh, bx + b * 2 + 1, y + ROW - 2,
                    b < bars ? barCol : 0xFF404040);
        }
    }

    private static String pingColor(int ping) {
        return ping < 80 ? "§a" : ping < 150 ? "§e" : ping < 300 ? "§6" : "§c";
    }

    private static int rgb(Rank r) {
        // Uses the rank colour's index to pick its hex format code, asks the font renderer for
        // that code's colour, and drops the alpha.
        return Minecraft.func_71410_x().field_71466_p.func_175064_b("0123456789abcdef".charAt(r.color.func_175746_b())) & 0xffffff;
    }
    private static int lighter(int c) {
        int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
        // Moves each channel two fifths of the way to 255 using integer division: a channel of 85
        // becomes 85 + 170*2/5 = 153.
        return ((r + (255 - r) * 2 / 5) << 16) | ((g + (255 - g) * 2 / 5) << 8) | (b + (255 - b) * 2 / 5);
    }
    private static int darker(int c) {
        // Quarters each channel, so 255 becomes 63.
        return (((c >> 16) & 0xff) / 4) << 16 | (((c >> 8) & 0xff) / 4) << 8 | ((c & 0xff) / 4);
    }
    private static void center(FontRenderer fr, String s, int cx, int y) {
        fr.func_175063_a(s, cx - fr.func_78256_a(s) / 2, y, 0xFFFFFF);
    }
    private static void gradient(int x0, int y0, int x1, int y1) {
        int n = 24;
        for (int i = 0; i < n; i++) {
            // t follows a half sine, 0 at both ends and near 1 in the middle, so the colour runs
            // from (200,40,20) at the edges to about (255,170,20) at the centre.
            float t = (float) Math.sin(Math.PI * i / (n - 1));
            int r = 200 + (int) (55 * t), g = 40 + (int) (130 * t), b = 20;
            int a = x0 + (x1 - x0) * i / n;
            // Each slice ends where the next one begins, so the 24 slices tile the span without
            // gaps.
            int b2 = x0 + (x1 - x0) * (i + 1) / n;
            Gui.func_73734_a(a, y0, b2, y1, 0xFF000000 | (r << 16) | (g << 8) | b);
        }
    }

    private TabListHud() {}
}
