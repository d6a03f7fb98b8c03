/*
 * Draws the merchant on a standard biped model with a 64 by 64 texture layout and picks one of two
 * textures by the entity's kind.
 */
package com.zaltafen.client;

import com.zaltafen.entity.EntityMerchant;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.entity.RenderBiped;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** The wandering merchant: a biped textured by its kind. */
@SideOnly(Side.CLIENT)
public class RenderMerchant extends RenderBiped<EntityMerchant> {

    private static final ResourceLocation CATACOMB =
            new ResourceLocation("zaltafen", "textures/entity/merchant_catacomb.png");
    private static final ResourceLocation FIRE =
            new ResourceLocation("zaltafen", "textures/entity/merchant_fire.png");

    public RenderMerchant(RenderManager manager) {
        // The 64, 64 arguments set the texture size the model's UVs expect; the two zeros are the
        // model's size inflation and its y offset.
        super(manager, new ModelBiped(0.0F, 0.0F, 64, 64), 0.5F);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityMerchant entity) {
        // Kind 1 gets the fire texture; every other value, unknown ones included, gets the
        // catacomb texture.
        return entity.getKind() == 1 ? FIRE : CATACOMB;
    }
}
