/*
 * A biped model whose draw call does nothing, so anything rendered with it shows no geometry; a
 * single shared instance is exposed for reuse.
 */
package com.zaltafen.client;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Пустая модель: ничего не рисует.
 */
@SideOnly(Side.CLIENT)
public class ModelInvisible extends ModelBiped {

    public static final ModelInvisible INSTANCE = new ModelInvisible();

    /**
     * The empty body means no part is posed or drawn, whatever arguments are passed.
     */
    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                             float netHeadYaw, float headPitch, float scale) {
        // invisible
    }
}
