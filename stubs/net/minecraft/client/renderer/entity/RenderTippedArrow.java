// Stand-in of Minecraft/Forge for this mod: renderer of a (tipped) arrow; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.projectile.EntityTippedArrow;
import net.minecraft.util.ResourceLocation;

public class RenderTippedArrow extends Render<EntityTippedArrow> {

    private static final ResourceLocation ARROW = new ResourceLocation("textures/entity/projectiles/arrow.png");

    public RenderTippedArrow(RenderManager manager) {
        super(manager);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityTippedArrow entity) {
        // Always the plain arrow; Minecraft uses the tipped texture when the arrow has a colour.
        return ARROW;
    }
}
