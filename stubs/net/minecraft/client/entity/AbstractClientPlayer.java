// Stand-in of Minecraft/Forge for this mod: a player as seen by a client.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public abstract class AbstractClientPlayer extends EntityPlayer {
    public AbstractClientPlayer(World world, GameProfile profile) {
        super(world, profile.getId(), profile.getName());
    }

    public String func_175154_l() {
        return "default";
    }
}
