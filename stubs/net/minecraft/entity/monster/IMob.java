// Stand-in of Minecraft/Forge for this mod: marker of hostile mobs.
package net.minecraft.entity.monster;

public interface IMob {
}
