/*
 * Renders a template item as the frame item, and when ItemTemplate.inner returns a non-empty stack
 * it shifts slightly forward, scales to 62% and renders that stack over the frame. Everything
 * happens inside one matrix push and pop, so none of these transforms reach the caller.
 */
package com.zaltafen.client;

import com.zaltafen.init.ModItems;
import com.zaltafen.module.ItemTemplate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Рендер чертежа: рамка {@link ModItems#TEMPLATE_FRAME}, а внутри — уменьшенный вложенный предмет, если он есть.
 */
@SideOnly(Side.CLIENT)
public class TemplateItemRenderer extends TileEntityItemStackRenderer {

    @Override
    public void func_179022_a(ItemStack stack) {
        Minecraft mc = Minecraft.func_71410_x();
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(0.5f, 0.5f, 0.5f);
        mc.func_175599_af().func_181564_a(new ItemStack(ModItems.TEMPLATE_FRAME), ItemCameraTransforms.TransformType.NONE);
        ItemStack in = ItemTemplate.inner(stack);
        if (!in.func_190926_b()) {
            // The translate comes before the scale, so the 0.04 offset is in unscaled units.
            GlStateManager.func_179109_b(0f, 0f, 0.04f);    // чуть перед рамкой, без z-файтинга
            GlStateManager.func_179152_a(0.62f, 0.62f, 0.62f);
            mc.func_175599_af().func_181564_a(in, ItemCameraTransforms.TransformType.NONE);
        }
        GlStateManager.func_179121_F();
    }
}
