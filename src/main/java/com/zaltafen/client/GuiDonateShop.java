/*
 * Draws and runs the client-side donate store screen. All buttons and their enabled states are
 * rebuilt by func_73866_w_. It is rerun after each click, page change or grid selection, and
 * whenever MessageDonateState.client is replaced by a new object. Goods come from the catalog last
 * received in MessageDonateCatalog.client, falling back to DonateShop's own lists. A selection is
 * an absolute index into the current tab's list. Purchases and admin edits are sent to the server
 * as MessageDonateBuy and MessageDonateEdit messages, and the screen never changes coins or goods
 * itself.
 */
package com.zaltafen.client;

import com.zaltafen.ZaltaFen;
import com.zaltafen.network.MessageDonateBuy;
import com.zaltafen.network.MessageDonateCatalog;
import com.zaltafen.network.MessageDonateEdit;
import com.zaltafen.network.MessageDonateState;
import com.zaltafen.rank.CommandDonate;
import com.zaltafen.rank.DonateShop;
import com.zaltafen.rank.Perks;
import com.zaltafen.rank.Rank;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.resources.I18n;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Donate store: vertical tabs on the left, a balance + current-rank header, a Ranks tab
 * with buy/renew buttons, and catalog tabs with an item grid, a selected-item info strip
 * and a buy bar. Admins get a "Правка" toggle that switches the grid into edit mode:
 * pick a good, set its price, move it, remove it, or add the item in hand.
 */
@SideOnly(Side.CLIENT)
public class GuiDonateShop extends GuiScreen {

    // ---- layout ----
    private static final int W = 300, H = 214;
    /**
     * Width of the left tab column; the item grid starts at left + TAB_W + 4.
     */
    private static final int TAB_W = 82;
    private static final int COLS = 10, ROWS = 5, CELL = 20;
    /**
     * 50 goods per page, so a good's list index is page * 50 + row * 10 + column.
     */
    private static final int PAGE = COLS * ROWS;

    // ---- button ids (tab buttons use their tab index) ----
    private static final int B_BUY = 100, B_BUY10 = 101, B_PREV = 102, B_NEXT = 103, B_RANK = 200;
    /**
     * Tab buttons take ids 0 up to TABS.length - 1, so these ids must stay above the tab count.
     * Rank buttons use 200 + ordinal, and the last branch in the click handler catches any id of
     * 200 or more.
     */
    private static final int B_EDIT = 110, B_ADD = 111, B_SETPRICE = 112, B_REMOVE = 113, B_MOVEL = 114, B_MOVER = 115;

    /**
     * Both fields are static, so the chosen tab and edit toggle survive reopening the screen,
     * while page and selection start again at 0 and -1.
     */
    private static int tab = 0; // 0 Ranks, 1.. from the loaded catalog
    private static boolean editMode;
    private int page;
    /**
     * Absolute index into goods(), not relative to the page; -1 means nothing is selected.
     */
    private int selected = -1;
    private int left, top;

    /**
     * Filled once, in Rank.values() order. Row i sets both the button y in func_73866_w_ and the
     * drawn row in drawRanks, so the two loops must agree.
     */
    private final List<Rank> ranks = new ArrayList<>(); // buyable ranks, shown on the Ranks tab
    private GuiTextField priceField;                    // edit-mode price box
    /**
     * Compared by reference in func_73876_c, so only a newly assigned state object triggers a
     * rebuild.
     */
    private MessageDonateState lastState;               // detect a fresh balance/rank update

    public GuiDonateShop() {
        for (Rank r : Rank.values()) if (r.buyable()) ranks.add(r);
    }

    /**
     * Uses the server catalog when it has an entry for this tab index, otherwise DonateShop's list
     * for the same tab.
     */
    private List<DonateShop.Good> goods() {
        List<List<DonateShop.Good>> cat = MessageDonateCatalog.client;
        if (cat != null && tab >= 0 && tab < cat.size()) return cat.get(tab);
        return DonateShop.get(tab);
    }

    private int pages() {
        // Ceiling division with a floor of one page: 0 goods gives 1, 50 gives 1, and 51 gives 2.
        return Math.max(1, (goods().size() + PAGE - 1) / PAGE);
    }

    /**
     * Reads the static field on every call, so each check sees the latest state received.
     */
    private static MessageDonateState st() { return MessageDonateState.client; }

    private boolean canEdit() { return st().admin; }

    private Rank myRank() {
        Rank[] all = Rank.values();
        // A rank index outside Rank.values(), such as -1, is shown as Rank.PLAYER.
        return st().rank >= 0 && st().rank < all.length ? all[st().rank] : Rank.PLAYER;
    }

    @Override
    public void func_73866_w_() {
        // Centers the W×H panel in the screen.
        left = (field_146294_l - W) / 2;
        top = (field_146295_m - H) / 2;
        // Cleared first so repeated rebuilds do not stack duplicate buttons.
        field_146292_n.clear();
        for (int i = 0; i < DonateShop.TABS.length; i++) {
            GuiButton b = new GuiButton(i, left + 6, top + 24 + i * 23, TAB_W - 10, 20,
                    I18n.func_135052_a("gui.zaltafen.donate.tab." + DonateShop.TABS[i], new Object[0]));
            // The active tab's button is disabled to mark it as current.
            b.field_146124_l = (i != tab);
            field_146292_n.add(b);
        }
        // Admin-only edit toggle under the tabs.
        if (canEdit()) {
            // Only added while the state says admin; the label reflects the static editMode.
            field_146292_n.add(new GuiButton(B_EDIT, left + 6, top + H - 24, TAB_W - 10, 18,
                    editMode ? "§eПравка: вкл" : "Правка: выкл"));
        }
        int rx = left + TAB_W + 4;
        if (tab == 0) {
            Rank cur = myRank();
            for (int i = 0; i < ranks.size(); i++) {
                Rank r = ranks.get(i);
                // A rank equal to the current one is a renewal. A rank the player already meets or
                // exceeds is "lower" and can never be bought.
                boolean renew = (r == cur);
                boolean lower = (!renew && cur.atLeast(r));
                // The y step matches drawRanks (top + 24 + i * 34), offset by 2 so the button sits
                // inside its row box.
                GuiButton b = new GuiButton(B_RANK + r.ordinal(), left + W - 70, top + 26 + i * 34, 62, 20,
                        I18n.func_135052_a(renew ? "gui.zaltafen.donate.renew" : "gui.zaltafen.donate.buy", new Object[0]));
                // Enabled only for a non-lower rank whose CommandDonate.cost from the current rank
                // is covered by the balance.
                b.field_146124_l = !lower && st().coins >= CommandDonate.cost(cur, r);
                field_146292_n.add(b);
            }
            // The Ranks tab has no pager, edit bar or buy bar.
            return;
        }
        // grid pager (catalog tabs)
        if (pages() > 1) {
            // Pager buttons exist only with two or more pages and sit just below the 5-row grid.
            field_146292_n.add(new GuiButton(B_PREV, rx, top + 24 + ROWS * CELL + 4, 20, 16, "<"));
            field_146292_n.add(new GuiButton(B_NEXT, rx + COLS * CELL - 20, top + 24 + ROWS * CELL + 4, 20, 16, ">"));
        }
        // Bounds-checked because the catalog can shrink after a remove, leaving a stale index.
        DonateShop.Good g = (selected >= 0 && selected < goods().size()) ? goods().get(selected) : null;
        // Needs both flags, because the static editMode can still be on while the current state's
        // admin flag is false.
        if (editMode && canEdit()) {
            // Edit-mode bar: price box, add-from-hand, then set/remove/move the selection.
            priceField = new GuiTextField(0, field_146289_q, rx + 1, top + H - 30, 52, 16);
            // At most 7 characters can be typed; price() clamps the value anyway.
            priceField.func_146203_f(7);
            // Prefilled with the selected good's price, or 100 when nothing is selected.
            priceField.func_146180_a(g != null ? String.valueOf(g.price) : "100");
            field_146292_n.add(new GuiButton(B_ADD, rx + 56, top + H - 31, 50, 18, "+ из руки"));
            field_146292_n.add(new GuiButton(B_SETPRICE, rx + 108, top + H - 31, 36, 18, "Цена"));
            // Price and add stay available with no selection; the click handler ignores set price
            // without one.
            if (g != null) {
                field_146292_n.add(new GuiButton(B_REMOVE, left + W - 26, top + H - 31, 18, 18, "✕"));
                field_146292_n.add(new GuiButton(B_MOVEL, left + W - 68, top + H - 31, 18, 18, "◀"));
                field_146292_n.add(new GuiButton(B_MOVER, left + W - 48, top + H - 31, 18, 18, "▶"));
            }
            return;
        }
        // Nulling the field makes tick, key, mouse and draw code skip it outside edit mode.
        priceField = null;
        GuiButton buy = new GuiButton(B_BUY, left + W - 120, top + H - 28, 56, 20,
                I18n.func_135052_a("gui.zaltafen.donate.buy", new Object[0]));
        GuiButton buy10 = new GuiButton(B_BUY10, left + W - 62, top + H - 28, 54, 20, "×10");
        // Example: price 15 and 100 coins enables Buy, but ×10 needs 150 and stays disabled.
        buy.field_146124_l = g != null && st().coins >= g.price;
        buy10.field_146124_l = g != null && g.stack.func_77976_d() > 1 && st().coins >= g.price * 10;
        // ×10 is shown only for items whose maximum stack size is above 1.
        buy10.field_146125_m = g != null && g.stack.func_77976_d() > 1;
        field_146292_n.add(buy);
        field_146292_n.add(buy10);
    }

    private int price() {
        // Parses the trimmed text and clamps it to 1..1,000,000. Empty or non-numeric text gives
        // 1, and "0" also gives 1.
        try { return Math.max(1, Math.min(1000000, Integer.parseInt(priceField.func_146179_b().trim()))); }
        catch (NumberFormatException e) { return 1; }
    }

    @Override
    public void func_73876_c() {
        // Ticks the text field's cursor.
        if (priceField != null) priceField.func_146178_a();
        // A balance/rank update arrived (after a buy/edit) — refresh enabled states.
        if (st() != lastState) { lastState = st(); func_73866_w_(); }
    }

    @Override
    protected void func_146284_a(GuiButton b) throws IOException {
        // Switching tabs restarts at the first page with no selection.
        if (b.field_146127_k < DonateShop.TABS.length) {
            tab = b.field_146127_k; page = 0; selected = -1;
        } else if (b.field_146127_k == B_EDIT) {
            editMode = !editMode;
        } else if (b.field_146127_k == B_PREV || b.field_146127_k == B_NEXT) {
            // floorMod wraps around: with 3 pages, "<" on page 0 goes to page 2.
            page = Math.floorMod(page + (b.field_146127_k == B_PREV ? -1 : 1), pages());
        } else if (b.field_146127_k == B_BUY || b.field_146127_k == B_BUY10) {
            // Sends the tab, the absolute index and a quantity of 10 or 1.
            if (selected >= 0)
                ZaltaFen.NETWORK.sendToServer(new MessageDonateBuy(tab, selected, b.field_146127_k == B_BUY10 ? 10 : 1));
        } else if (b.field_146127_k == B_ADD) {
            // Edit op 0 carries no item, only the tab, index -1 and the typed price.
            ZaltaFen.NETWORK.sendToServer(new MessageDonateEdit(0, tab, -1, price()));
        } else if (b.field_146127_k == B_SETPRICE && selected >= 0) {
            // Op 1 sets the price, op 2 removes, and op 3 moves the good, with the direction (-1
            // or 1) in the last field.
            ZaltaFen.NETWORK.sendToServer(new MessageDonateEdit(1, tab, selected, price()));
        } else if (b.field_146127_k == B_REMOVE && selected >= 0) {
            ZaltaFen.NETWORK.sendToServer(new MessageDonateEdit(2, tab, selected, 0));
            // The removed index no longer names this good, so the selection is cleared.
            selected = -1;
        } else if (b.field_146127_k == B_MOVEL && selected >= 0) {
            ZaltaFen.NETWORK.sendToServer(new MessageDonateEdit(3, tab, selected, -1));
            // The selection follows the moved good locally; at index 0 it stays put.
            if (selected > 0) selected--;
        } else if (b.field_146127_k == B_MOVER && selected >= 0) {
            ZaltaFen.NETWORK.sendToServer(new MessageDonateEdit(3, tab, selected, 1));
            // Incremented even for the last good; a past-the-end index then counts as no selection
            // wherever it is bounds-checked.
            selected++;
        } else if (b.field_146127_k >= B_RANK) {
            // Rank purchases go through tab 0 with the rank ordinal as index.
            ZaltaFen.NETWORK.sendToServer(new MessageDonateBuy(0, b.field_146127_k - B_RANK, 1));
        }
        // Every click rebuilds the layout so labels, enabled states and the edit bar match the new
        // state.
        func_73866_w_();
    }

    private int goodAt(int mx, int my) {
        if (tab == 0) return -1;
        // Mouse position relative to the grid's top-left corner.
        int rx = mx - (left + TAB_W + 4), ry = my - (top + 24);
        if (rx < 0 || ry < 0 || rx >= COLS * CELL || ry >= ROWS * CELL) return -1;
        // Example: page 1, mouse 45 px right and 25 px down gives 50 + 1 * 10 + 2 = 62.
        int i = page * PAGE + (ry / CELL) * COLS + rx / CELL;
        // Empty cells past the end of the list return -1.
        return i < goods().size() ? i : -1;
    }

    @Override
    protected void func_73864_a(int mx, int my, int button) throws IOException {
        // Forwarded first so clicking the price box can focus it.
        if (priceField != null) priceField.func_146192_a(mx, my, button);
        int i = goodAt(mx, my);
        if (i >= 0) {
            // A grid hit selects the good, plays a click and returns before button handling.
            selected = i;
            field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(
                    SoundEvents.field_187909_gi, 1.0F));
            func_73866_w_(); // refresh buttons for the new selection
            return;
        }
        super.func_73864_a(mx, my, button);
    }

    @Override
    protected void func_73869_a(char ch, int key) throws IOException {
        // While the price box is focused, only digits and editing keys reach it. Escape goes to
        // the default handler, and every other key is swallowed.
        if (priceField != null && priceField.func_146206_l()) {
            if (Character.isDigit(ch) || key == Keyboard.KEY_BACK || key == Keyboard.KEY_LEFT
                    || key == Keyboard.KEY_RIGHT || key == Keyboard.KEY_DELETE) {
                priceField.func_146201_a(ch, key);
            } else if (key == Keyboard.KEY_ESCAPE) super.func_73869_a(ch, key);
            return;
        }
        super.func_73869_a(ch, key);
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        // Scrolling up goes to the previous page and down to the next, wrapping like the pager.
        int wheel = Mouse.getEventDWheel();
        if (wheel != 0 && tab != 0 && pages() > 1) {
            page = Math.floorMod(page + (wheel > 0 ? -1 : 1), pages());
            func_73866_w_();
        }
    }

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        func_146276_q_();
        // Panel chrome
        func_73734_a(left - 1, top - 1, left + W + 1, top + H + 1, 0xFFE07A1A); // border
        func_73734_a(left, top, left + W, top + H, 0xF0181012);                 // body
        func_73734_a(left, top, left + W, top + 18, 0xFF3A1A0E);                // title bar
        func_73734_a(left + TAB_W, top + 20, left + TAB_W + 1, top + H - 4, 0xFF4A2A1A); // split
        field_146289_q.func_175063_a("\u00a76\u00a7l" + I18n.func_135052_a("gui.zaltafen.donate.title", new Object[0]),
                left + 6, top + 5, 0xFFFFFF);
        String bal = I18n.func_135052_a("gui.zaltafen.donate.balance", new Object[] {st().coins});
        // Right-aligned by subtracting the measured text width from the panel's right edge.
        field_146289_q.func_175063_a(bal, left + W - 6 - field_146289_q.func_78256_a(bal), top + 5, 0xFFD040);
        // Current rank line under the tabs.
        Rank cur = myRank();
        // Appends the state's "left" text in gray only when it is non-empty.
        String rk = cur.colored() + (st().left.isEmpty() ? "" : " §7" + st().left);
        field_146289_q.func_175063_a(rk, left + 6, top + H - 14, 0xFFFFFF);

        if (tab == 0) drawRanks();
        else drawGoods(mx, my);

        // Buttons are drawn after the panel so they appear on top, and the price box after them.
        super.func_73863_a(mx, my, pt); // buttons
        if (priceField != null) {
            field_146289_q.func_78276_b("Цена:", left + TAB_W + 4, top + H - 42, 0xFFD040);
            priceField.func_146194_f();
        }

        // The tooltip is drawn last so it covers everything; it is skipped in edit mode.
        int i = goodAt(mx, my);
        if (i >= 0 && !editMode) {
            DonateShop.Good g = goods().get(i);
            List<String> tip = func_191927_a(g.stack);
            tip.add(I18n.func_135052_a("gui.zaltafen.donate.price", new Object[] {g.price}));
            func_146283_a(tip, mx, my);
        }
    }

    /** The Ranks tab: each buyable rank with its price, a short perk summary, and buy/renew. */
    private void drawRanks() {
        Rank cur = myRank();
        int x = left + TAB_W + 8;
        for (int i = 0; i < ranks.size(); i++) {
            Rank r = ranks.get(i);
            int y = top + 24 + i * 34;
            // The current rank's row gets the orange tint.
            func_73734_a(x - 3, y - 2, left + W - 4, y + 30, r == cur ? 0x60E07A1A : 0x40FFFFFF);
            // Shows the renewal price (r.price), a "lower" label, or the upgrade cost from
            // CommandDonate.cost.
            String price = r == cur ? I18n.func_135052_a("gui.zaltafen.donate.renew_for", new Object[] {r.price})
                : (cur.atLeast(r) ? I18n.func_135052_a("gui.zaltafen.donate.lower", new Object[0])
                : I18n.func_135052_a("gui.zaltafen.donate.price", new Object[] {CommandDonate.cost(cur, r)}));
            field_146289_q.func_175063_a("\u00a7l" + r.colored() + " \u00a7r\u00a77— " + price, x, y, 0xFFFFFF);
            String perks = Perks.shortList(r);
            // Perks are wrapped to 132 px; only two lines are drawn, with "…" after the second
            // when more exist.
            List<String> lines = field_146289_q.func_78271_c(perks, 132);
            for (int l = 0; l < lines.size() && l < 2; l++)
                field_146289_q.func_78276_b(lines.get(l) + (l == 1 && lines.size() > 2 ? "…" : ""), x, y + 10 + l * 9, 0xCCCCCC);
        }
        String hint = I18n.func_135052_a("gui.zaltafen.donate.rank_hint", new Object[0]);
        field_146289_q.func_78276_b(hint, left + W - 6 - field_146289_q.func_78256_a(hint), top + H - 14, 0x888888);
    }

    private void drawGoods(int mx, int my) {
        int gx = left + TAB_W + 4, gy = top + 24;
        List<DonateShop.Good> goods = goods();
        // All 50 cells get a background, including empty ones. The highlight applies only if the
        // selection is on this page.
        for (int c = 0; c < PAGE; c++) {
            int x = gx + (c % COLS) * CELL, y = gy + (c / COLS) * CELL, idx = page * PAGE + c;
            int bg = idx == selected ? 0xC0E07A1A
                : (idx < goods.size() && goodAt(mx, my) == idx ? 0x60FFFFFF : 0x30FFFFFF);
            func_73734_a(x, y, x + CELL - 2, y + CELL - 2, bg);
        }
        // Item lighting is switched on only around item rendering and off afterwards, so later
        // text is not shaded.
        RenderHelper.func_74520_c();
        // Stops at the end of the list on a partial last page.
        for (int c = 0; c < PAGE && page * PAGE + c < goods.size(); c++) {
            ItemStack s = goods.get(page * PAGE + c).stack;
            int x = gx + (c % COLS) * CELL + 1, y = gy + (c / COLS) * CELL + 1;
            field_146296_j.func_180450_b(s, x, y);
            // Draws the stack overlay, such as the count, over each icon.
            field_146296_j.func_180453_a(field_146289_q, s, x, y, null);
        }
        RenderHelper.func_74518_a();
        GlStateManager.func_179140_f();
        if (pages() > 1) {
            String pg = (page + 1) + " / " + pages();
            // Centered under the grid.
            field_146289_q.func_78276_b(pg, gx + (COLS * CELL) / 2 - field_146289_q.func_78256_a(pg) / 2, top + 24 + ROWS * CELL + 8, 0xAAAAAA);
        }
        if (editMode) {
            field_146289_q.func_78276_b("\u00a77Выбери товар — цена/удалить/порядок. «+ из руки» — добавить предмет из руки.", gx, top + 150, 0x999999);
            // The edit info strip shows the selected good's name and price.
            DonateShop.Good sg = (selected >= 0 && selected < goods.size()) ? goods.get(selected) : null;
            if (sg != null) field_146289_q.func_175063_a("\u00a7f" + sg.stack.func_82833_r() + " \u00a77— \u00a76" + sg.price + " DecaCoin", gx, top + 162, 0xFFFFFF);
            return;
        }
        DonateShop.Good g = (selected >= 0 && selected < goods.size()) ? goods.get(selected) : null;
        int ty = top + 150;
        // Without a selection only a prompt is shown.
        if (g == null) { field_146289_q.func_78276_b(I18n.func_135052_a("gui.zaltafen.donate.pick", new Object[0]), gx, ty, 0x888888); return; }
        RenderHelper.func_74520_c();
        field_146296_j.func_180450_b(g.stack, gx, ty);
        RenderHelper.func_74518_a();
        GlStateManager.func_179140_f();
        // The count is appended only when the stack holds more than one item.
        String name = g.stack.func_82833_r() + (g.stack.func_190916_E() > 1 ? " \u00d7" + g.stack.func_190916_E() : "");
        // The name is trimmed to 188 px so it fits beside the icon.
        field_146289_q.func_175063_a(field_146289_q.func_78269_a(name, 188), gx + 20, ty, 0xFFFFFF);
        boolean enough = st().coins >= g.price;
        // Green when the balance covers one unit, red otherwise.
        field_146289_q.func_175063_a(I18n.func_135052_a("gui.zaltafen.donate.price", new Object[] {g.price}), gx + 20, ty + 10, enough ? 0x60E060 : 0xFF5050);
    }

    /**
     * Returning false keeps the game running while the store is open.
     */
    @Override
    public boolean func_73868_f() { return false; }
}
