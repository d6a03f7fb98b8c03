// Stand-in of Minecraft/Forge for this mod: the shulker mob.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityShulker extends EntityMob {
    public EntityShulker(World world) {
        super(world);
    }
}
