// Stand-in of Minecraft/Forge for this mod: a mob's navigator; it only keeps the requested destination (no pathfinding).
package net.minecraft.pathfinding;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.util.math.Vec3d;

public class PathNavigate {
    private final EntityLiving entity;
    @Nullable
    private Vec3d destination;
    private double speed;

    public PathNavigate(EntityLiving entity) {
        this.entity = entity;
    }

    public boolean func_75492_a(double x, double y, double z, double speed) {
        this.destination = new Vec3d(x, y, z);
        this.speed = speed;
        // True while the entity is alive; Minecraft's is true only when a path was found.
        return entity.func_70089_S();
    }
}
