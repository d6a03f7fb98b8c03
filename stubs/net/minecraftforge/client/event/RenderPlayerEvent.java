// Stand-in of Minecraft/Forge for this mod: events around drawing a player.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * This event extends Event directly, while Forge's RenderPlayerEvent extends PlayerEvent, so
 * handlers that listen for PlayerEvent do not receive it here.
 */
public class RenderPlayerEvent extends Event {
    private final EntityPlayer entityPlayer;
    private final RenderPlayer renderer;
    private final float partialRenderTick;
    private final double x;
    private final double y;
    private final double z;

    public RenderPlayerEvent(EntityPlayer player, RenderPlayer renderer, float partialRenderTick,
                             double x, double y, double z) {
        this.entityPlayer = player;
        this.renderer = renderer;
        this.partialRenderTick = partialRenderTick;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public EntityPlayer getEntityPlayer() {
        return entityPlayer;
    }

    public RenderPlayer getRenderer() {
        return renderer;
    }

    public float getPartialRenderTick() {
        return partialRenderTick;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    @Cancelable
    public static class Pre extends RenderPlayerEvent {
        public Pre(EntityPlayer player, RenderPlayer renderer, float partialRenderTick,
                   double x, double y, double z) {
            super(player, renderer, partialRenderTick, x, y, z);
        }
    }

    public static class Post extends RenderPlayerEvent {
        public Post(EntityPlayer player, RenderPlayer renderer, float partialRenderTick,
                    double x, double y, double z) {
            super(player, renderer, partialRenderTick, x, y, z);
        }
    }
}
