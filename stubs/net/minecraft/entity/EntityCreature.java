// Stand-in of Minecraft/Forge for this mod: a creature that can be restricted to a home area.
package net.minecraft.entity;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class EntityCreature extends EntityLiving {
    private BlockPos homePosition = BlockPos.field_177992_a;
    private float maximumHomeDistance = -1.0F;

    public EntityCreature(World world) {
        super(world);
    }

    public void func_175449_a(BlockPos pos, int distance) {
        this.homePosition = pos;
        this.maximumHomeDistance = distance;
    }

    public boolean func_110175_bO() {
        return maximumHomeDistance != -1.0F;
    }

    public boolean func_110173_bK() {
        return !func_110175_bO() || func_174818_b(homePosition) < maximumHomeDistance * maximumHomeDistance;
    }
}
