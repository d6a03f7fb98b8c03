// Stand-in of Minecraft/Forge for this mod: the endermite mob.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityEndermite extends EntityMob {
    public EntityEndermite(World world) {
        super(world);
    }
}
