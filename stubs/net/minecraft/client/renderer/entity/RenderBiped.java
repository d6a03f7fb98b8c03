// Stand-in of Minecraft/Forge for this mod: renderer of a humanoid mob.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.EntityLiving;

public abstract class RenderBiped<T extends EntityLiving> extends RenderLiving<T> {

    /**
     * Adds no layers; Minecraft adds head, elytra and held-item layers here.
     */
    public RenderBiped(RenderManager manager, ModelBiped model, float shadowSize) {
        super(manager, model, shadowSize);
    }
}
