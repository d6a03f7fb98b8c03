/*
 * Draws the gem cutter screen over ContainerGemCutter, using its client progress and water
 * readings. The background shows a progress arrow and a water column measured against a capacity
 * of 8000. Hovering over the tank area shows the water amount as a tooltip.
 */
package com.zaltafen.gui;

import com.zaltafen.tile.TileGemCutter;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class GuiGemCutter extends GuiContainer {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("zaltafen", "textures/gui/gem_cutter.png");
    private static final int TANK_X = 13, TANK_Y = 17, TANK_W = 16, TANK_H = 52;

    private final ContainerGemCutter container;
    private final InventoryPlayer playerInv;

    public GuiGemCutter(InventoryPlayer playerInv, TileGemCutter tile) {
        super(new ContainerGemCutter(playerInv, tile));
        // Cast back from the container passed to super to reach its client readings.
        this.container = (ContainerGemCutter) field_147002_h;
        this.playerInv = playerInv;
        field_146999_f = 176;
        field_147000_g = 166;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        func_191948_b(mouseX, mouseY);

        // The tank rectangle doubles as the tooltip hit area, and the text takes the water amount
        // and 8000 as arguments.
        if (func_146978_c(TANK_X, TANK_Y, TANK_W, TANK_H, mouseX, mouseY)) {
            func_146279_a(I18n.func_135052_a("gui.zaltafen.water",
                    container.getClientWater(), 8000), mouseX, mouseY);
        }
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.func_179131_c(1, 1, 1, 1);
        field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);

        // Стрелка прогресса (24x17)
        int p = container.getClientProgress() * 24 / 100;
        if (p > 0) func_73729_b(field_147003_i + 86, field_147009_r + 35, 176, 0, p, 17);

        // Уровень воды — заполняется снизу вверх
        int h = Math.min(TANK_H, container.getClientWater() * TANK_H / 8000);
        if (h > 0) func_73729_b(field_147003_i + TANK_X, field_147009_r + TANK_Y + TANK_H - h,
                176, 69 - h, TANK_W, h);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        String title = I18n.func_135052_a("tile.zaltafen.gem_cutter.name");
        field_146289_q.func_78276_b(title, (field_146999_f - field_146289_q.func_78256_a(title)) / 2, 6, 0x404040);
        // The inventory label sits at y 72, which is 94 pixels above the bottom of the 166-pixel
        // panel.
        field_146289_q.func_78276_b(playerInv.func_145748_c_().func_150260_c(),
                8, field_147000_g - 94, 0x404040);
    }
}
