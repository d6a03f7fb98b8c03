// Stand-in of Minecraft/Forge for this mod: base entity renderer; keeps its manager and shadow size.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class Render<T extends Entity> {

    protected final RenderManager field_76990_c;
    protected float field_76989_e;

    protected Render(RenderManager manager) {
        this.field_76990_c = manager;
    }

    protected abstract ResourceLocation func_110775_a(T entity);

    /**
     * Draws no name tag; Minecraft's base call renders the entity's name here.
     */
    public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {}

    public void func_110776_a(ResourceLocation location) {
        field_76990_c.field_78724_e.func_110577_a(location);
    }

    protected boolean func_180548_c(T entity) {
        ResourceLocation location = func_110775_a(entity);
        if (location == null) {
            return false;
        }
        func_110776_a(location);
        return true;
    }

    public void func_177067_a(T entity, double x, double y, double z) {}
}
