/*
 * Client screen for trading with a merchant entity: it shows the container's goods in pages of 36,
 * laid out 9 by 4, and a click picks a good; it also shows the player's balances and the picked
 * good's costs. A click stores the good's absolute index, counted across all pages, in the
 * container and sends it to the server as a button id through field_71442_b. The page field is
 * shared by three drawing passes: the background pass draws the texture, the arrow and the
 * selection highlight; the foreground pass draws the title, icons, balances and costs; and
 * func_73863_a adds the hover tooltip with colored prices.
 */
package com.zaltafen.gui;

import com.zaltafen.economy.MerchantGoods;
import com.zaltafen.entity.EntityMerchant;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** The trade GUI: a paged, selectable grid of goods, the player's balance in each
 *  currency, and the costs of the selected good. */
@SideOnly(Side.CLIENT)
public class GuiMerchant extends GuiContainer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("zaltafen", "textures/gui/lava_trader.png");

    // balance chips
    private static final int HAVE_X = 8, HAVE_Y = 94;
    // arrow and cost row
    private static final int ARROW_X = 84, ARROW_Y = 118;
    /**
     * Goods per page, equal to the 9 columns times 4 rows that goodAt and the foreground loop
     * assume; changing it alone would put indexes outside the drawn grid.
     */
    private static final int PAGE = 36;

    private final ContainerMerchant container;
    /**
     * Zero-based page index, kept in range by floorMod in the button handler.
     */
    private int page;

    public GuiMerchant(EntityPlayer player,
                       EntityMerchant merchant) {
        super(new ContainerMerchant(player, merchant));
        // Reads back the container built in the super call and casts it, so the typed accessors
        // for goods, currencies, balances and selection can be used.
        this.container = (ContainerMerchant) this.field_147002_h;
        this.field_146999_f = 176;
        this.field_147000_g = 222;
    }

    private int pages() {
        // Ceiling division with a floor of one: 0 goods gives 1 page, 36 gives 1 and 37 gives 2,
        // so floorMod in the button handler never divides by zero.
        return Math.max(1, (container.goods().size() + PAGE - 1) / PAGE);
    }

    @Override public void func_73866_w_() {
        super.func_73866_w_();
        // Page buttons are added only when there is more than one page; the ids 0 for left and 1
        // for right are what the click handler tests.
        if (pages() > 1) {
            this.field_146292_n.add(new GuiButton(0, field_147003_i + 4, field_147009_r + 2, 14, 12, "<"));
            this.field_146292_n.add(new GuiButton(1, field_147003_i + field_146999_f - 18, field_147009_r + 2, 14, 12, ">"));
        }
    }

    @Override protected void func_146284_a(GuiButton button) {
        // Button 0 steps back and any other id steps forward, wrapping around: with 3 pages,
        // stepping back from page 0 gives floorMod(-1, 3) = 2.
        page = Math.floorMod(page + (button.field_146127_k == 0 ? -1 : 1), pages());
    }

    /** Absolute grid slot index under the mouse, or -1. */
    private int goodAt(int mouseX, int mouseY) {
        // Coordinates relative to the grid's top-left corner, 8 and 18 pixels in from
        // field_147003_i and field_147009_r; the grid is 9 by 4 cells of 18 pixels.
        int rx = mouseX - field_147003_i - 8, ry = mouseY - field_147009_r - 18;
        if (rx < 0 || ry < 0 || rx >= 9 * 18 || ry >= 4 * 18) return -1;
        // Adds the page base to the cell's local index: on page 1, rx=40 and ry=20 give 36 + 1*9 +
        // 2 = 47.
        int index = page * PAGE + (ry / 18) * 9 + (rx / 18);
        // Empty cells on the last page, past the end of the list, report -1, so clicks and
        // tooltips ignore them.
        return index < container.goods().size() ? index : -1;
    }

    @Override protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        int index = goodAt(mouseX, mouseY);
        if (index >= 0) {
            // The selection is set locally first, so the highlight and the cost row update without
            // waiting for the server.
            container.setClientSelected(index);
            // tell the server which good was picked
            field_146297_k.field_71442_b.func_78756_a(container.field_75152_c, index);
            field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord
                    .func_184371_a(SoundEvents.field_187909_gi, 1.0F));
            // Returning here keeps the click from reaching the superclass's slot handling.
            return;
        }
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    /** Balance for a currency, read from the synced per-currency values. */
    private int balanceOf(MerchantGoods.Currency cur) {
        // Balances are synced by position in the currencies array, so a currency's index is its
        // balance slot; a currency that is not in the array counts as 0.
        MerchantGoods.Currency[] all = container.currencies();
        for (int i = 0; i < all.length; i++)
            if (all[i] == cur) return container.getClientBalance(i);
        return 0;
    }

    private String priceLine(MerchantGoods.Cost c) {
        // The balance-versus-amount comparison only chooses the color prefix of this tooltip line.
        boolean enough = balanceOf(c.currency) >= c.amount;
        return (enough ? "\u00A7a" : "\u00A7c") + c.currency.format(c.amount)
                + " \u00A77" + I18n.func_135052_a(
                "gui.zaltafen.merchant.cur." + c.currency.name().toLowerCase());
    }

    @Override public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        this.func_191948_b(mouseX, mouseY);

        // The tooltip is drawn after the superclass render and func_191948_b, so it lies on top of
        // the slots.
        int index = goodAt(mouseX, mouseY);
        if (index >= 0) {
            MerchantGoods.Good g = container.goods().get(index);
            // Starts from the result item's own tooltip lines, then appends a price header and one
            // indented line per cost.
            List<String> tip = this.func_191927_a(g.result);
            tip.add(I18n.func_135052_a("gui.zaltafen.merchant.price"));
            for (MerchantGoods.Cost c : g.costs) tip.add("  " + priceLine(c));
            this.func_146283_a(tip, mouseX, mouseY);
        }
    }

    @Override protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        this.func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);

        // arrow lit while slot 0 holds a stack
        if (container.func_75139_a(0).func_75216_d()) {
            // Copies a 24 by 17 region from texture position (176, 0) over the plain arrow.
            this.func_73729_b(field_147003_i + ARROW_X, field_147009_r + ARROW_Y, 176, 0, 24, 17);
        }

        // highlight the selected good
        int sel = container.getClientSelected();
        // The highlight is drawn only when the selection is on the current page; sel / PAGE is its
        // page and sel % PAGE its cell, so 47 is on page 1 in cell 11, which is column 2, row 1.
        if (sel >= 0 && sel / PAGE == page) {
            int local = sel % PAGE;
            int x = field_147003_i + 8 + (local % 9) * 18, y = field_147009_r + 18 + (local / 9) * 18;
            // The rectangle reaches one pixel beyond each side of the 16-pixel item square.
            Gui.func_73734_a(x - 1, y - 1, x + 17, y + 17, 0xAAFF9A1A);
        }
    }

    @Override protected void func_146979_b(int mouseX, int mouseY) {
        // A one-based page counter such as " (2/3)" is appended only when there is more than one
        // page.
        String title = this.container.getMerchant().func_145748_c_().func_150260_c()
                + (pages() > 1 ? " (" + (page + 1) + "/" + pages() + ")" : "");
        // Centers the title by subtracting its rendered width from field_146999_f and halving the
        // rest.
        this.field_146289_q.func_78276_b(title, (this.field_146999_f - this.field_146289_q.func_78256_a(title)) / 2, 6, 0x404040);

        // Item lighting is turned on only around the icon draws and turned off before any text is
        // drawn.
        RenderHelper.func_74520_c();
        List<MerchantGoods.Good> goods = container.goods();
        // Both the PAGE limit and the end of the list bound the loop, so a short last page stops
        // early.
        for (int i = 0; i < PAGE && page * PAGE + i < goods.size(); i++) {
            ItemStack shown = goods.get(page * PAGE + i).result;
            int x = 8 + (i % 9) * 18, y = 18 + (i / 9) * 18;
            this.field_146296_j.func_180450_b(shown, x, y);
            // The null label makes the stack draw its own overlay, such as its count.
            this.field_146296_j.func_180453_a(this.field_146289_q, shown, x, y, null);
        }
        // balance chips: each currency's icon
        MerchantGoods.Currency[] curs = container.currencies();
        // Chips sit 84 pixels apart starting at x=8, so a third chip would start at x=176, the
        // panel's right edge.
        for (int i = 0; i < curs.length; i++)
            this.field_146296_j.func_180450_b(
                    new ItemStack(curs[i].icon()), HAVE_X + i * 84, HAVE_Y);
        // icons of the selected good's first two costs
        int sel = container.getClientSelected();
        // Guards against both -1 (nothing selected) and an index past the end of the list.
        MerchantGoods.Good g = (sel >= 0 && sel < goods.size()) ? goods.get(sel) : null;
        if (g != null) {
            // At most two cost icons are drawn, 18 pixels apart, starting 40 pixels left of the
            // arrow; any further costs appear only in the tooltip.
            for (int i = 0; i < g.costs.size() && i < 2; i++)
                this.field_146296_j.func_180450_b(
                        new ItemStack(g.costs.get(i).currency.icon()), ARROW_X - 40 + i * 18, ARROW_Y);
        }
        RenderHelper.func_74518_a();

        // balance amounts next to each chip icon
        for (int i = 0; i < curs.length; i++)
            this.field_146289_q.func_78276_b(curs[i].format(container.getClientBalance(i)),
                    HAVE_X + i * 84 + 19, HAVE_Y + 4, 0x2A7A1A);

        // each cost's amount, white if affordable else red
        if (g != null) {
            // The depth test is turned off so the amount text is drawn over the cost icons just
            // rendered, and it is turned back on after the loop.
            GlStateManager.func_179097_i();
            for (int i = 0; i < g.costs.size() && i < 2; i++) {
                MerchantGoods.Cost c = g.costs.get(i);
                String n = c.currency.format(c.amount);
                boolean enough = balanceOf(c.currency) >= c.amount;
                // Right-aligns the amount to the icon's edge: the icon's x plus 17 minus the text
                // width.
                int x = ARROW_X - 40 + i * 18 + 17 - this.field_146289_q.func_78256_a(n);
                int y = ARROW_Y + 9;
                this.field_146289_q.func_175063_a(n, x, y, enough ? 0xFFFFFF : 0xFF5555);
            }
            GlStateManager.func_179126_j();
        } else {
            // With nothing selected, a pick hint takes the place of the cost row.
            this.field_146289_q.func_78276_b(I18n.func_135052_a(
                    "gui.zaltafen.merchant.pick"), 8, 108, 0x606060);
        }
    }

}
