/*
 * Client screen for the pattern encoder: it draws the background texture, fills a progress arrow
 * from the container's progress value, and centers a translated title. Slot tooltips are drawn
 * after the base render.
 */
package com.zaltafen.gui;

import com.zaltafen.tile.TilePatternEncoder;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class GuiPatternEncoder extends GuiContainer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("zaltafen", "textures/gui/pattern_encoder.png");

    private final ContainerPatternEncoder container;

    public GuiPatternEncoder(InventoryPlayer playerInv, TilePatternEncoder tile) {
        super(new ContainerPatternEncoder(playerInv, tile));
        // Typed handle on the container built in the super call, used to read the synced progress.
        this.container = (ContainerPatternEncoder) this.field_147002_h;
        this.field_146999_f = 176;
        this.field_147000_g = 166;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        this.func_191948_b(mouseX, mouseY);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        this.func_73729_b(this.field_147003_i, this.field_147009_r, 0, 0, this.field_146999_f, this.field_147000_g);
        // Progress is read as a percentage and capped: 50 gives 12 pixels, and 100 or more gives
        // the full 24.
        int w = Math.min(24, container.getClientProgress() * 24 / 100);
        // A zero width skips the draw; otherwise a w by 9 strip is copied from texture position
        // (176, 18).
        if (w > 0) this.func_73729_b(this.field_147003_i + 79, this.field_147009_r + 38, 176, 18, w, 9);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        String title = I18n.func_135052_a("gui.zaltafen.pattern_encoder");
        this.field_146289_q.func_78276_b(title,
                (this.field_146999_f - this.field_146289_q.func_78256_a(title)) / 2, 6, 0x404040);
    }
}
