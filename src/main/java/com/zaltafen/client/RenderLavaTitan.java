/*
 * Draws the lava titan on a ModelLavaCentaur with one texture, scaled up 1.6 times on every axis
 * before the model is drawn.
 */
package com.zaltafen.client;

import com.zaltafen.entity.EntityLavaTitan;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Renders the lava titan on the centaur model, scaled up. */
@SideOnly(Side.CLIENT)
public class RenderLavaTitan extends RenderLiving<EntityLavaTitan> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("zaltafen", "textures/entity/lava_titan.png");
    private static final float SCALE = 1.6F;

    public RenderLavaTitan(RenderManager manager) {
        // This 1.6 is the shadow radius. It is a separate literal from SCALE, so changing one
        // leaves the other as it is.
        super(manager, new ModelLavaCentaur(), 1.6F);
    }

    @Override
    protected void func_77041_b(EntityLavaTitan entity, float partialTicks) {
        // The base renderer calls this before drawing the model, so one block of model space
        // becomes 1.6 blocks on screen.
        GlStateManager.func_179152_a(SCALE, SCALE, SCALE);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityLavaTitan entity) {
        return TEXTURE;
    }
}
