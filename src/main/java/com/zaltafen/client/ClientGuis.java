/*
 * Builds two block screens that send the player's choices to the server as MessageBlockAction
 * packets keyed by the block position, and registers the color handlers for lamps and garlands.
 * The console screen sends action 1 with the minute count taken from the button ID. The garland
 * screen keeps color and option state locally and sends action 2 only on write. Both screens draw
 * a shared framed panel and do not pause the game.
 */
package com.zaltafen.client;

import com.zaltafen.ZaltaFen;
import com.zaltafen.block.BlockColoredLamp;
import com.zaltafen.block.BlockGarland;
import com.zaltafen.init.ModBlocks;
import com.zaltafen.network.MessageBlockAction;
import com.zaltafen.tile.TileExpConsole;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.client.event.ColorHandlerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Client-only block screens and color handlers. */
@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "zaltafen", value = Side.CLIENT)
public final class ClientGuis {

    private ClientGuis() {}

    public static void openExpConsole(BlockPos pos) {
        Minecraft.func_71410_x().func_147108_a(new GuiExpConsole(pos));
    }

    public static void openGarlandTable(BlockPos pos) {
        Minecraft.func_71410_x().func_147108_a(new GuiGarlandTable(pos));
    }

    @SubscribeEvent
    public static void blockColors(ColorHandlerEvent.Block event) {
        // lamps are tinted by state, garlands by position and tint index
        event.getBlockColors().func_186722_a((state, world, pos, tint) ->
                BlockColoredLamp.tint(state), ModBlocks.COLORED_STONE_LAMP);
        // The garland handler takes the world and position, so tint can vary from block to block.
        event.getBlockColors().func_186722_a((state, world, pos, tint) ->
                BlockGarland.tint(world, pos, tint), ModBlocks.GARLAND);
    }

    @SubscribeEvent
    public static void itemColors(ColorHandlerEvent.Item event) {
        // An item stack has no world or position, so the garland item passes null for both and
        // only the tint index is real.
        event.getItemColors().func_186730_a((stack, tint) ->
                BlockGarland.tint(null, null, tint), Item.func_150898_a(ModBlocks.GARLAND));
    }

    // ---- shared drawing helper ----

    private static void frame(int x, int y, int w, int h, int border) {
        // Fills a dark translucent panel, then draws a one-pixel border on each edge. The border
        // is full ARGB, so callers pass an alpha byte as in 0xFF40D040.
        Gui.func_73734_a(x, y, x + w, y + h, 0xE0141418);
        Gui.func_73734_a(x, y, x + w, y + 1, border);
        Gui.func_73734_a(x, y + h - 1, x + w, y + h, border);
        Gui.func_73734_a(x, y, x + 1, y + h, border);
        Gui.func_73734_a(x + w - 1, y, x + w, y + h, border);
    }

    /** Experience Console: shows the stored charge and buy buttons for 1, 10 and 60 minutes. */
    public static class GuiExpConsole extends GuiScreen {

        private final BlockPos pos;

        GuiExpConsole(BlockPos pos) { this.pos = pos; }

        @Override
        public void func_73866_w_() {
            // Init runs again on resize, so the old buttons are cleared first to avoid duplicates.
            field_146292_n.clear();
            int cx = field_146294_l / 2, y = field_146295_m / 2 - 50;
            int[] mins = {1, 10, 60};
            // Each button ID equals its minute count (1, 10, 60), which is why the handler can
            // send the ID as the amount. The three 64-wide buttons start at cx-100, cx-32 and
            // cx+36, 4 pixels apart.
            for (int i = 0; i < 3; i++) field_146292_n.add(new GuiButton(mins[i],
                    cx - 100 + i * 68, y + 70, 64, 20,
                    I18n.func_135052_a("gui.zaltafen.exp.buy", mins[i])));
        }

        @Override
        protected void func_146284_a(GuiButton b) {
            // Action 1 carries the clicked minute count; the screen stays open for more purchases.
            ZaltaFen.NETWORK.sendToServer(
                    new MessageBlockAction(pos, 1, b.field_146127_k, 0));
        }

        @Override
        public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
            func_146276_q_();
            int cx = field_146294_l / 2, y = field_146295_m / 2 - 50;
            frame(cx - 110, y - 10, 220, 110, 0xFF40D040);
            TileEntity te = field_146297_k.field_71441_e.func_175625_s(pos);
            // Charge is read from the client's copy of the tile every frame; any other block at
            // that position shows 0.
            int charge = te instanceof TileExpConsole ? ((TileExpConsole) te).charge : 0;
            func_73732_a(field_146289_q, "\u00a7a\u00a7l" + I18n.func_135052_a(
                    "tile.zaltafen.exp_console.name"), cx, y, 0xFFFFFF);
            // Charge is in ticks: 1530 gives 1530/1200 = 1 minute and 1530/20 % 60 = 16, printed
            // as "16".
            func_73732_a(field_146289_q, I18n.func_135052_a("gui.zaltafen.exp.charge",
                    charge / 1200, String.format("%02d", charge / 20 % 60)), cx, y + 16, 0xFFFFFF);
            func_73732_a(field_146289_q, I18n.func_135052_a("gui.zaltafen.exp.rate",
                    1200), cx, y + 28, 0xAAFFAA);
            func_73732_a(field_146289_q, I18n.func_135052_a("gui.zaltafen.exp.price",
                    5), cx, y + 40, 0xFFD040);
            func_73732_a(field_146289_q, "\u00a7c" + I18n.func_135052_a("gui.zaltafen.exp.warn"),
                    cx, y + 54, 0xFFFFFF);
            super.func_73863_a(mouseX, mouseY, partialTicks);
        }

        /**
         * Returning false keeps a singleplayer world running while the screen is open.
         */
        @Override public boolean func_73868_f() { return false; }
    }

    /** Garland Table: pick color and options, then send them to the table. */
    public static class GuiGarlandTable extends GuiScreen {

        private final BlockPos pos;
        private int color = BlockGarland.MULTI;
        private boolean blink = true, sag = true;

        GuiGarlandTable(BlockPos pos) { this.pos = pos; }

        @Override
        public void func_73866_w_() {
            field_146292_n.clear();
            int cx = field_146294_l / 2, y = field_146295_m / 2 - 60;
            field_146292_n.add(new GuiButton(0, cx - 100, y + 20, 20, 20, "<"));
            field_146292_n.add(new GuiButton(1, cx + 80, y + 20, 20, 20, ">"));
            field_146292_n.add(new GuiButton(2, cx - 100, y + 46, 200, 20,
                    I18n.func_135052_a("gui.zaltafen.garland.blink")
                            + I18n.func_135052_a(blink ? "gui.zaltafen.on" : "gui.zaltafen.off")));
            field_146292_n.add(new GuiButton(3, cx - 100, y + 70, 200, 20,
                    I18n.func_135052_a("gui.zaltafen.garland.sag")
                            + I18n.func_135052_a(sag ? "gui.zaltafen.on" : "gui.zaltafen.off")));
            field_146292_n.add(new GuiButton(4, cx - 100, y + 100, 200, 20,
                    I18n.func_135052_a("gui.zaltafen.garland.write")));
        }

        @Override
        protected void func_146284_a(GuiButton b) {
            // Valid indices run from 0 to COLORS.length, where the extra last index is the
            // multicolor choice that the draw code tests for.
            int n = BlockGarland.COLORS.length + 1;
            switch (b.field_146127_k) {
                // floorMod wraps both ways: with 12 colors n is 13, so "<" from 0 goes to 12 and
                // ">" from 12 goes back to 0.
                case 0: color = Math.floorMod(color - 1, n); break;
                case 1: color = Math.floorMod(color + 1, n); break;
                case 2: blink = !blink; break;
                case 3: sag = !sag; break;
                case 4:
                    // Options travel as bits in the last field: 1 for blink and 2 for sag, so both
                    // on sends 3.
                    ZaltaFen.NETWORK.sendToServer(new MessageBlockAction(
                            pos, 2, color,
                            (blink ? 1 : 0) | (sag ? 2 : 0)));
                    field_146297_k.func_147108_a(null);
                    // Returns at once so the rebuild below does not run on a screen that has just
                    // been closed.
                    return;
                default: break;
            }
            // The toggle labels are built in init, so this rebuild is what shows the new on/off
            // text.
            func_73866_w_();   // labels changed - rebuild
        }

        @Override
        public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
            func_146276_q_();
            int cx = field_146294_l / 2, y = field_146295_m / 2 - 60;
            frame(cx - 110, y - 10, 220, 140, 0xFFFFC040);
            func_73732_a(field_146289_q, "\u00a7e\u00a7l" + I18n.func_135052_a(
                    "tile.zaltafen.garland_table.name"), cx, y, 0xFFFFFF);
            // The multicolor index draws its name in white and gets the striped swatch below.
            int rgb = color < BlockGarland.COLORS.length ? BlockGarland.COLORS[color] : 0xFFFFFF;
            func_73732_a(field_146289_q, I18n.func_135052_a(
                    "gui.zaltafen.garland.color." + color), cx, y + 26, rgb);
            if (color < BlockGarland.COLORS.length) {
                // Forces full alpha, since COLORS entries are used as plain RGB.
                Gui.func_73734_a(cx - 74, y + 24, cx - 64, y + 34, 0xFF000000 | rgb);
            } else {
                // rainbow swatches for MULTI
                for (int i = 0; i < 4; i++)
                    Gui.func_73734_a(cx - 76 + i * 3, y + 24, cx - 73 + i * 3, y + 34,
                            0xFF000000 | BlockGarland.COLORS[i * 3]);
            }
            super.func_73863_a(mouseX, mouseY, partialTicks);
        }

        @Override public boolean func_73868_f() { return false; }
    }
}
