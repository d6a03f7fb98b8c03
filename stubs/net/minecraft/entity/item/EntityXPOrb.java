// Stand-in of Minecraft/Forge for this mod: an experience orb lying in the world.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * Adds none of Minecraft's orb ticking, so it never moves toward players or despawns with age.
 */
public class EntityXPOrb extends Entity {
    public int field_70530_e;

    public EntityXPOrb(World world) {
        super(world);
        func_70105_a(0.5F, 0.5F);
    }

    public EntityXPOrb(World world, double x, double y, double z, int value) {
        this(world);
        func_70107_b(x, y, z);
        this.field_70530_e = value;
    }

    @Override
    protected void func_70088_a() {
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74777_a("Value", (short) field_70530_e);
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        field_70530_e = compound.func_74765_d("Value");
    }
}
