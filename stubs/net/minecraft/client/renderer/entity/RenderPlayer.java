// Stand-in of Minecraft/Forge for this mod: renderer of a player; fires the render player events.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class RenderPlayer extends RenderLivingBase<AbstractClientPlayer> {

    private final boolean smallArms;

    public RenderPlayer(RenderManager manager, boolean smallArms) {
        // Adds no layers, unlike Minecraft's, which adds armour, held item, cape and others.
        super(manager, new ModelPlayer(0.0F, smallArms), 0.5F);
        this.smallArms = smallArms;
    }

    @Override
    public ModelPlayer func_177087_b() {
        return (ModelPlayer) super.func_177087_b();
    }

    @Override
    public void func_76986_a(AbstractClientPlayer entity, double x, double y, double z, float entityYaw, float partialTicks) {
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(entity, this, partialTicks, x, y, z))) {
            return;
        }
        ModelPlayer model = func_177087_b();
        model.field_78117_n = entity.func_70093_af();
        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(entity, this, partialTicks, x, y, z));
    }

    @Override
    protected ResourceLocation func_110775_a(AbstractClientPlayer entity) {
        // A fixed default skin chosen by arm size; Minecraft returns the player's own skin.
        return new ResourceLocation(smallArms ? "textures/entity/alex.png" : "textures/entity/steve.png");
    }
}
