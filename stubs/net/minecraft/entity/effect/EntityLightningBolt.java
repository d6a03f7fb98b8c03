// Stand-in of Minecraft/Forge for this mod: a lightning bolt that lasts a few ticks (effect-only bolts harm nothing).
package net.minecraft.entity.effect;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityLightningBolt extends Entity {
    private final boolean effectOnly;
    private int lightningState = 2;

    public EntityLightningBolt(World world, double x, double y, double z, boolean effectOnly) {
        super(world);
        this.effectOnly = effectOnly;
        func_70012_b(x, y, z, 0.0F, 0.0F);
    }

    @Override
    protected void func_70088_a() {
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Unlike Minecraft, this bolt lights no blocks and never calls onStruckByLightning: it
        // hits only living entities, and only once, so no mob conversions happen.
        if (!effectOnly && !field_70170_p.field_72995_K && lightningState == 2) {
            for (Entity e : field_70170_p.func_72839_b(this, func_174813_aQ().func_186662_g(3.0D))) {
                if (e instanceof EntityLivingBase) {
                    e.func_70097_a(DamageSource.field_180137_b, 5.0F);
                    e.func_70015_d(8);
                }
            }
        }
        if (--lightningState < 0) func_70106_y();
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
    }
}
