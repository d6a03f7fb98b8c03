// Stand-in of Minecraft/Forge for this mod: renderer of a living entity; keeps its model and layers.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLivingBase;

public abstract class RenderLivingBase<T extends EntityLivingBase> extends Render<T> {

    protected ModelBase field_77045_g;
    protected List<LayerRenderer<T>> field_177097_h = new ArrayList<>();

    public RenderLivingBase(RenderManager manager, ModelBase model, float shadowSize) {
        super(manager);
        this.field_77045_g = model;
        this.field_76989_e = shadowSize;
    }

    public ModelBase func_177087_b() {
        return field_77045_g;
    }

    public boolean func_177094_a(LayerRenderer<T> layer) {
        return field_177097_h.add(layer);
    }

    protected void func_77041_b(T entity, float partialTicks) {}

    /** Poses the model from the entity's interpolated state and runs the model and its layers. */
    @Override
    public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
        float pt = partialTicks;
        // Yaws are blended straight, without Minecraft's wrapping of the difference into ±180
        // degrees, so a turn across that wrap swings the long way.
        float bodyYaw = entity.field_70760_ar + (entity.field_70761_aq - entity.field_70760_ar) * pt;
        float headYaw = entity.field_70758_at + (entity.field_70759_as - entity.field_70758_at) * pt - bodyYaw;
        float pitch = entity.field_70127_C + (entity.field_70125_A - entity.field_70127_C) * pt;
        float amount = Math.min(1.0F, entity.field_184618_aE + (entity.field_70721_aZ - entity.field_184618_aE) * pt);
        float swing = entity.field_184619_aG - entity.field_70721_aZ * (1.0F - pt);
        float age = entity.field_70173_aa + pt;

        field_77045_g.field_78095_p = entity.func_70678_g(pt);
        field_77045_g.field_78093_q = entity.func_184218_aH();
        // No RenderLivingEvent, GL transforms, hurt tint or translucent drawing of invisible
        // entities, all of which Minecraft does.
        func_77041_b(entity, pt);
        field_77045_g.func_78086_a(entity, swing, amount, pt);
        if (!entity.func_82150_aj()) {
            func_180548_c(entity);
            field_77045_g.func_78088_a(entity, swing, amount, age, headYaw, pitch, 0.0625F);
        }
        for (LayerRenderer<T> layer : field_177097_h) {
            layer.func_177141_a(entity, swing, amount, pt, age, headYaw, pitch, 0.0625F);
        }
        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
    }
}
