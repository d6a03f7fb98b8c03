/*
 * Draws the turbine screen from the ContainerTurbine it builds around the tile: a background
 * frame, a bottom-up energy bar, a localized title, generation and energy text, and a tooltip when
 * the cursor is over the bar. Every energy figure comes from container.getClientEnergy(), measured
 * against a fixed 50000.
 */
package com.zaltafen.gui;

import com.zaltafen.tile.TileTurbine;

import java.util.Collections;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** GUI for the generating turbines — standard 176x166 frame, bottom-up red FE
 *  bar. Title localizes via the block's own unlocalized key. */
@SideOnly(Side.CLIENT)
public class GuiTurbine extends GuiContainer {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("zaltafen", "textures/gui/turbine.png");

    /** Energy bar geometry on the 176x166 background. */
    private static final int BAR_X = 153, BAR_Y = 18, BAR_W = 12, BAR_H = 50;

    private final ContainerTurbine container;
    private final InventoryPlayer playerInv;
    private final String titleKey;

    public GuiTurbine(InventoryPlayer playerInv, TileTurbine tile) {
        super(new ContainerTurbine(playerInv, tile));
        // Held as a ContainerTurbine so the bar, the tooltip and the text all read their values
        // through one typed reference.
        this.container = (ContainerTurbine) field_147002_h;
        this.playerInv = playerInv;
        // The key is built once, at construction, by appending ".name", so each turbine block gets
        // its own title from the same class.
        this.titleKey = tile.func_145838_q().func_149739_a() + ".name";
        // Set after super; the bar position and the fill sprite at u=176 assume this frame.
        this.field_146999_f = 176;
        this.field_147000_g = 166;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        this.func_191948_b(mouseX, mouseY);
        // Energy tooltip on hover over the red bar.
        int bx = this.field_147003_i + BAR_X, by = this.field_147009_r + BAR_Y;
        // Half-open bounds: x from bx to bx+11 and y from by to by+49 count as inside.
        if (mouseX >= bx && mouseX < bx + BAR_W && mouseY >= by && mouseY < by + BAR_H) {
            // Drawn last, so nothing later in this method covers it; the 50000 here must match the
            // divisor used for the bar fill.
            this.func_146283_a(Collections.singletonList(
                    container.getClientEnergy() + " / " + 50000 + " L"), mouseX, mouseY);
        }
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        // All-ones colour, so the textures below are drawn without tint from earlier colour state.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        this.func_73729_b(this.field_147003_i, this.field_147009_r, 0, 0, this.field_146999_f, this.field_147000_g);

        // Bottom-up red FE bar from the fill sprite at u=176 in the background.
        int filled = (int) (container.getClientEnergy() * (long) BAR_H / 50000L);
        // Example: 25000 energy gives 25000*50/50000 = 25 rows, drawn at y offsets 43 to 67 from
        // sprite rows 25 to 49. The long cast keeps the product within range, and zero or negative
        // results draw nothing.
        if (filled > 0) {
            this.func_73729_b(this.field_147003_i + BAR_X, this.field_147009_r + BAR_Y + BAR_H - filled,
                    176, BAR_H - filled, BAR_W, filled);
        }
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        String title = I18n.func_135052_a(titleKey, new Object[0]);
        // Centred by halving the leftover width: a 60-pixel title starts at x = 58.
        this.field_146289_q.func_78276_b(title, (this.field_146999_f - this.field_146289_q.func_78256_a(title)) / 2, 6, 0x404040);
        this.field_146289_q.func_78276_b(I18n.func_135052_a("gui.zaltafen.generation",
                new Object[] { container.getClientGeneration() }), 8, 20, 0x404040);
        this.field_146289_q.func_78276_b(I18n.func_135052_a("gui.zaltafen.energy",
                new Object[] { container.getClientEnergy() }), 8, 32, 0x404040);
        // On the 166-high frame this puts the line at y = 72.
        this.field_146289_q.func_78276_b(playerInv.func_145748_c_().func_150260_c(),
                8, this.field_147000_g - 94, 0x404040);
    }
}
