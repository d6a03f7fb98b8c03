// Stand-in of Minecraft/Forge for this mod: builds a GUI's server container and client screen by id.
package net.minecraftforge.fml.common.network;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public interface IGuiHandler {
    @Nullable
    Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z);

    @Nullable
    Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z);
}
