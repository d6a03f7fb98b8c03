// Stand-in of Minecraft/Forge for this mod: layer drawing the items in an entity's hands.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.entity.EntityLivingBase;

public class LayerHeldItem implements LayerRenderer<EntityLivingBase> {

    protected final RenderLivingBase<?> field_177206_a;

    public LayerHeldItem(RenderLivingBase<?> renderer) {
        this.field_177206_a = renderer;
    }

    /**
     * Draws nothing here; Minecraft renders the items held in both hands.
     */
    @Override
    public void func_177141_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks,
                              float ageInTicks, float netHeadYaw, float headPitch, float scale) {}

    @Override
    public boolean func_177142_b() {
        return false;
    }
}
