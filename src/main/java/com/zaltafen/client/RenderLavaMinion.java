/*
 * Draws the lava minion entity on a ModelLavaImp with one fixed texture and a shadow of radius
 * 0.5.
 */
package com.zaltafen.client;

import com.zaltafen.entity.EntityLavaMinion;

import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Renders the lava minion on the imp model. */
@SideOnly(Side.CLIENT)
public class RenderLavaMinion extends RenderLiving<EntityLavaMinion> {

    /**
     * Every minion shares this texture, with no variation per entity.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("zaltafen", "textures/entity/lava_minion.png");

    public RenderLavaMinion(RenderManager manager) {
        // 0.5 is the shadow radius given to the base renderer.
        super(manager, new ModelLavaImp(), 0.5F);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityLavaMinion entity) {
        return TEXTURE;
    }
}
