/*
 * Edits a catacomb spawner's seven settings locally and sends them to the server in one message.
 * The constructor copies the tile's values into v in ROWS order, and the arrow buttons change v.
 * Only the Done button (id 100) sends MessageSpawnerConfig with the tile position and closes the
 * screen, so closing the screen another way leaves the tile unchanged.
 */
package com.zaltafen.gui;

import com.zaltafen.ZaltaFen;
import com.zaltafen.entity.CatacombType;
import com.zaltafen.network.MessageSpawnerConfig;
import com.zaltafen.tile.TileCatacombSpawner;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** GUI спавнера катакомб: type (переключатель), dx/dy/dz (стрелки ±1 / ±5 при Shift). */
@SideOnly(Side.CLIENT)
public class GuiCatacombSpawner extends GuiScreen {

    private static final String[] ROWS = {"type", "dx", "dy", "dz", "aggro", "max", "delay"};

    private final TileCatacombSpawner tile;
    private final int[] v;

    public GuiCatacombSpawner(TileCatacombSpawner tile) {
        this.tile = tile;
        this.v = new int[]{tile.type, tile.dx, tile.dy, tile.dz, tile.aggro, tile.maxMobs, tile.delay};
    }

    /**
     * Top of the layout, 90 pixels above the screen centre.
     */
    private int top() { return field_146295_m / 2 - 90; }

    @Override
    public void func_73866_w_() {
        // Cleared first so that a repeated call does not stack duplicate buttons.
        field_146292_n.clear();
        int cx = field_146294_l / 2;
        for (int i = 0; i < ROWS.length; i++) {
            int y = top() + 22 + i * 22;
            // Row i gets id 2i for "<" and 2i+1 for ">", and func_146284_a turns each id back into
            // a row and a direction.
            field_146292_n.add(new GuiButton(i * 2, cx + 10, y, 20, 20, "<"));
            field_146292_n.add(new GuiButton(i * 2 + 1, cx + 120, y, 20, 20, ">"));
        }
        field_146292_n.add(new GuiButton(100, cx - 50, top() + 22 + ROWS.length * 22 + 6, 100, 20,
                I18n.func_135052_a("gui.done")));
    }

    @Override
    protected void func_146284_a(GuiButton b) {
        if (b.field_146127_k == 100) {
            ZaltaFen.NETWORK.sendToServer(new MessageSpawnerConfig(
                    tile.func_174877_v(), v[0], v[1], v[2], v[3], v[4], v[5], v[6]));
            field_146297_k.func_147108_a(null);
            return;
        }
        int row = b.field_146127_k / 2;
        // Even ids decrease and odd ids increase, by 5 with Shift held: id 7 is row 3 (dz) plus 1,
        // or plus 5 with Shift.
        int d = (b.field_146127_k % 2 == 0 ? -1 : 1) * (func_146272_n() ? 5 : 1);
        // The type row ignores Shift and wraps: from 0, "<" gives the last CatacombType index.
        if (row == 0) v[0] = Math.floorMod(v[0] + (b.field_146127_k % 2 == 0 ? -1 : 1), CatacombType.values().length);
        else          v[row] += d;
    }

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        func_146276_q_();
        int cx = field_146294_l / 2;
        func_73732_a(field_146289_q, I18n.func_135052_a("gui.zaltafen.spawner.title"), cx, top() + 4, 0xFFC040);
        for (int i = 0; i < ROWS.length; i++) {
            // Labels sit 6 pixels below their button row, and values are centred at cx+75 between
            // the two arrows.
            int y = top() + 28 + i * 22;
            func_73731_b(field_146289_q, I18n.func_135052_a("gui.zaltafen.spawner." + ROWS[i]), cx - 130, y, 0xFFFFFF);
            String val = i == 0
                    ? I18n.func_135052_a("entity.zaltafen.catacomb." + CatacombType.byId(v[0]).name + ".name")
                        + (CatacombType.byId(v[0]).boss ? " §c(босс)" : "")
                    : String.valueOf(v[i]);
            func_73732_a(field_146289_q, val, cx + 75, y, 0xFFE080);
        }
        func_73732_a(field_146289_q, I18n.func_135052_a("gui.zaltafen.spawner.hint"), cx,
                top() + 30 + ROWS.length * 22 + 22, 0xA0A0A0);
        super.func_73863_a(mx, my, pt);
    }

    @Override public boolean func_73868_f() { return false; }
}
