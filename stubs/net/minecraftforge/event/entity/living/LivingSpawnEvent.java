// Stand-in of Minecraft/Forge for this mod: events about a mob spawning in the world.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class LivingSpawnEvent extends LivingEvent {
    private final World world;
    private final float x;
    private final float y;
    private final float z;

    public LivingSpawnEvent(EntityLiving entity, World world, float x, float y, float z) {
        super(entity);
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    /** Asks whether a natural/spawner spawn may happen: Result DENY forbids it, ALLOW forces it, DEFAULT keeps the normal checks. */
    public static class CheckSpawn extends LivingSpawnEvent {
        /**
         * Unlike Forge, no spawner is passed, so there is no isSpawner() to tell spawner spawns
         * from natural ones.
         */
        public CheckSpawn(EntityLiving entity, World world, float x, float y, float z) {
            super(entity, world, x, y, z);
        }
    }
}
