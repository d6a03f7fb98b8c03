/*
 * Client screen for the sharpener: it reuses the press texture and arrow layout, fills the arrow
 * from a percentage progress value, and below the arrow shows the success chance and the last
 * result whenever the container reports them.
 */
package com.zaltafen.gui;

import com.zaltafen.tile.TileSharpener;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class GuiSharpener extends GuiContainer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("zaltafen", "textures/gui/press.png");

    private static final int ARROW_X = 80, ARROW_Y = 35;
    private static final int ARROW_W = 24, ARROW_H = 17;

    private final ContainerSharpener container;
    private final InventoryPlayer playerInv;
    private final String titleKey;

    public GuiSharpener(InventoryPlayer playerInv, TileSharpener tile) {
        super(new ContainerSharpener(playerInv, tile));
        this.playerInv = playerInv;
        this.container = (ContainerSharpener) this.field_147002_h;
        this.titleKey = tile.func_145838_q().func_149739_a() + ".name";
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
        // Progress is read as a percentage: 50 gives 12 of 24 pixels, and 0 skips the draw.
        int arrow = container.getClientProgress() * ARROW_W / 100;
        if (arrow > 0)
            this.func_73729_b(this.field_147003_i + ARROW_X, this.field_147009_r + ARROW_Y, 176, 0, arrow, ARROW_H);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        String title = I18n.func_135052_a(this.titleKey);
        this.field_146289_q.func_78276_b(title,
                (this.field_146999_f - this.field_146289_q.func_78256_a(title)) / 2, 6, 0x404040);
        // The inventory caption sits at y = 166 - 94 + 2 = 74, matching the press screen.
        this.field_146289_q.func_78276_b(playerInv.func_145748_c_().func_150260_c(),
                8, this.field_147000_g - 94 + 2, 0x404040);

        int chance = container.getClientChance();
        // A chance of zero or less hides the chance line.
        if (chance > 0) {
            this.field_146289_q.func_78276_b(I18n.func_135052_a(
                    "gui.zaltafen.sharpen.chance", chance), 80, 56, 0x206020);
        }
        int result = container.getClientResult();
        // Result codes: 0 shows nothing, 1 shows the success text, and any other value shows the
        // failure text, each in its own color.
        if (result != 0) {
            String s = I18n.func_135052_a(result == 1
                    ? "gui.zaltafen.sharpen.ok" : "gui.zaltafen.sharpen.fail");
            this.field_146289_q.func_78276_b(s, 80, 66, result == 1 ? 0x208020 : 0xA02020);
        }
    }
}
