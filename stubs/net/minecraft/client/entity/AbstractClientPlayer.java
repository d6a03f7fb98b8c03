// Stand-in of Minecraft/Forge for this mod: a player as seen by a client.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.client.event.FOVUpdateEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class AbstractClientPlayer extends EntityPlayer {
    public AbstractClientPlayer(World world, GameProfile profile) {
        super(world, profile.getId(), profile.getName());
    }

    /** The field of view multiplier: wider while flying; mods may change it (FOVUpdateEvent). */
    public float func_175156_o() {
        // Ignores movement speed and bow drawing, which Minecraft also factors in.
        float fov = 1.0F;
        if (field_71075_bZ.field_75100_b) fov *= 1.1F;
        FOVUpdateEvent event = new FOVUpdateEvent(this, fov);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getNewfov();
    }

    /**
     * Always default, never slim.
     */
    public String func_175154_l() {
        return "default";
    }
}
