/*
 * Client screen for the press block: it fills a progress arrow from progress as a share of the
 * container's total time, shows a tooltip over the arrow with the percent done and the total time
 * in seconds, and labels both the block and the player inventory. The arrow and the tooltip read
 * the same two synced values, so they always agree.
 */
package com.zaltafen.gui;

import com.zaltafen.tile.TilePress;

import java.util.Arrays;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class GuiPress extends GuiContainer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("zaltafen", "textures/gui/press.png");

    private static final int ARROW_X = 80, ARROW_Y = 35;
    private static final int ARROW_W = 24, ARROW_H = 17;

    private final ContainerPress container;
    private final InventoryPlayer playerInv;
    private final String titleKey;

    public GuiPress(InventoryPlayer playerInv, TilePress tile) {
        super(new ContainerPress(playerInv, tile));
        this.playerInv = playerInv;
        this.container = (ContainerPress) this.field_147002_h;
        // Built once from the tile block's translation key plus ".name", then translated on each
        // foreground pass.
        this.titleKey = tile.func_145838_q().func_149739_a() + ".name";
        this.field_146999_f = 176;
        this.field_147000_g = 166;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        this.func_191948_b(mouseX, mouseY);

        // Hover test over the same 24 by 17 rectangle the arrow is drawn in.
        if (mouseX >= field_147003_i + ARROW_X && mouseX < field_147003_i + ARROW_X + ARROW_W
                && mouseY >= field_147009_r + ARROW_Y && mouseY < field_147009_r + ARROW_Y + ARROW_H) {
            // Ticks are divided by 20 for seconds, so 200 ticks shows 10; the percent is progress
            // over total, so 50 of 200 gives 25.
            int seconds = container.getClientTime() / 20;
            int percent = container.getClientProgress() * 100 / container.getClientTime();
            this.func_146283_a(Arrays.asList(
                    I18n.func_135052_a(
                            "gui.zaltafen.press.cost", percent, seconds),
                    I18n.func_135052_a("gui.zaltafen.press.hint")),
                    mouseX, mouseY);
        }
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        this.func_73729_b(this.field_147003_i, this.field_147009_r, 0, 0, this.field_146999_f, this.field_147000_g);

        // The arrow width grows with the share done: 100 of 200 ticks gives 12 of 24 pixels.
        int arrowWidth = container.getClientProgress() * ARROW_W / container.getClientTime();
        if (arrowWidth > 0) {
            this.func_73729_b(this.field_147003_i + ARROW_X, this.field_147009_r + ARROW_Y,
                    176, 0, arrowWidth, ARROW_H);
        }
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        String title = I18n.func_135052_a(this.titleKey);
        this.field_146289_q.func_78276_b(title,
                (this.field_146999_f - this.field_146289_q.func_78256_a(title)) / 2, 6, 0x404040);
        // The inventory caption sits at field_147000_g - 94 + 2, which is y=74 for the 166-pixel
        // height.
        this.field_146289_q.func_78276_b(playerInv.func_145748_c_().func_150260_c(),
                8, this.field_147000_g - 94 + 2, 0x404040);
    }
}
