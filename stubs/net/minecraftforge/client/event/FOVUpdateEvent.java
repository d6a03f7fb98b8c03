// Stand-in of Minecraft/Forge for this mod: asks for the player's field of view multiplier.
package net.minecraftforge.client.event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.eventhandler.Event;

public class FOVUpdateEvent extends Event {
    private final EntityPlayer entity;
    /**
     * Forge's event also keeps the starting fov apart, read through getFov.
     */
    private float newfov;

    public FOVUpdateEvent(EntityPlayer entity, float fov) {
        this.entity = entity;
        this.newfov = fov;
    }

    public EntityPlayer getEntity() {
        return entity;
    }

    public float getNewfov() {
        return newfov;
    }

    public void setNewfov(float newfov) {
        this.newfov = newfov;
    }
}
