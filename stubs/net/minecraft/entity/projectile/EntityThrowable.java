// Stand-in of Minecraft/Forge for this mod: a thrown projectile that flies by its motion and hits what it meets.
package net.minecraft.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public abstract class EntityThrowable extends Entity {
    @Nullable
    private EntityLivingBase thrower;
    @Nullable
    private UUID throwerId;

    public EntityThrowable(World world) {
        super(world);
        func_70105_a(0.25F, 0.25F);
    }

    public EntityThrowable(World world, EntityLivingBase thrower) {
        this(world);
        this.thrower = thrower;
        this.throwerId = thrower.func_110124_au();
        func_70107_b(thrower.field_70165_t, thrower.field_70163_u + thrower.func_70047_e() - 0.1D, thrower.field_70161_v);
    }

    @Override
    protected void func_70088_a() {
    }

    @Nullable
    public EntityLivingBase func_85052_h() {
        if (thrower == null && throwerId != null) {
            Entity found = field_70170_p.func_152378_a(throwerId);
            if (found instanceof EntityLivingBase) thrower = (EntityLivingBase) found;
        }
        return thrower;
    }

    /** Aims along the shooter's pitch and yaw and adds the shooter's own motion. */
    public void func_184538_a(Entity shooter, float pitch, float yaw, float pitchOffset, float velocity, float inaccuracy) {
        ProjectileHelper.aim(this, shooter, pitch, yaw, pitchOffset, velocity, inaccuracy);
    }

    protected float func_70185_h() {
        return 0.03F;
    }

    protected abstract void func_70184_a(RayTraceResult result);

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        RayTraceResult hit = ProjectileHelper.func_188802_a(this, field_70173_aa < 5 ? func_85052_h() : null);
        if (hit != null) func_70184_a(hit);
        // Drag is always 0.99 here, where Minecraft uses 0.8 in water.
        func_70107_b(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
        field_70159_w *= 0.99D;
        field_70181_x = field_70181_x * 0.99D - func_70185_h();
        field_70179_y *= 0.99D;
    }

    /**
     * Only the owner is saved, while Minecraft also stores the projectile's block position, shake
     * and ground state.
     */
    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        if (throwerId != null) compound.func_186854_a("Owner", throwerId);
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        if (compound.func_186855_b("Owner")) throwerId = compound.func_186857_a("Owner");
    }
}
