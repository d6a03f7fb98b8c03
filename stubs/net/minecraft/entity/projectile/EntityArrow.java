// Stand-in of Minecraft/Forge for this mod: an arrow that flies by its motion, damages by speed and sticks in blocks.
package net.minecraft.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public abstract class EntityArrow extends Entity {
    public enum PickupStatus {
        DISALLOWED, ALLOWED, CREATIVE_ONLY
    }

    public PickupStatus field_70251_a = PickupStatus.DISALLOWED;
    @Nullable
    private Entity field_70250_c;
    private UUID shooterId;
    private boolean inGround;
    private int ticksInGround;
    private double damage = 2.0D;
    private boolean critical;

    public EntityArrow(World world) {
        super(world);
        func_70105_a(0.5F, 0.5F);
    }

    public EntityArrow(World world, EntityLivingBase shooter) {
        this(world);
        this.field_70250_c = shooter;
        this.shooterId = shooter.func_110124_au();
        if (shooter instanceof EntityPlayer) field_70251_a = PickupStatus.ALLOWED;
        func_70107_b(shooter.field_70165_t, shooter.field_70163_u + shooter.func_70047_e() - 0.1D, shooter.field_70161_v);
    }

    /**
     * Empty here, while Minecraft registers the arrow's critical flag as synced entity data in
     * this method.
     */
    @Override
    protected void func_70088_a() {
    }

    /** Aims along the shooter's pitch and yaw and adds the shooter's own motion. */
    public void func_184547_a(Entity shooter, float pitch, float yaw, float pitchOffset, float velocity, float inaccuracy) {
        ProjectileHelper.aim(this, shooter, pitch, yaw, pitchOffset, velocity, inaccuracy);
    }

    public void func_70239_b(double damage) {
        this.damage = damage;
    }

    public void func_70243_d(boolean critical) {
        this.critical = critical;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (inGround) {
            if (++ticksInGround >= 1200) func_70106_y();
            return;
        }
        RayTraceResult hit = ProjectileHelper.func_188802_a(this, field_70173_aa < 5 ? field_70250_c : null);
        if (hit != null) func_184549_a(hit);
        if (field_70128_L || inGround) return;
        func_70107_b(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
        // Drag is always 0.99 here. Minecraft slows arrows in water much more, and it frees a
        // stuck arrow once its block is gone.
        field_70159_w *= 0.99D;
        field_70181_x = field_70181_x * 0.99D - 0.05D;
        field_70179_y *= 0.99D;
    }

    /** Entity hit: damage = speed x damage (plus a random bonus when critical); block hit: the arrow sticks. */
    protected void func_184549_a(RayTraceResult result) {
        Entity target = result.field_72308_g;
        if (target == null) {
            if (result.field_72307_f != null) func_70107_b(result.field_72307_f.field_72450_a, result.field_72307_f.field_72448_b, result.field_72307_f.field_72449_c);
            field_70159_w = field_70181_x = field_70179_y = 0.0D;
            inGround = true;
            critical = false;
            return;
        }
        double speed = Math.sqrt(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
        int amount = (int) Math.ceil(speed * damage);
        if (critical) amount += field_70146_Z.nextInt(amount / 2 + 2);
        DamageSource source = DamageSource.func_76353_a(this, field_70250_c == null ? this : field_70250_c);
        if (func_70027_ad()) target.func_70015_d(5);
        // Here the target is only damaged and maybe set on fire. Minecraft also counts the arrow
        // as stuck in a living target and applies any knockback.
        if (target.func_70097_a(source, amount)) {
            func_70106_y();
        } else {
            field_70159_w *= -0.1D;
            field_70181_x *= -0.1D;
            field_70179_y *= -0.1D;
            field_70177_z += 180.0F;
        }
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74757_a("inGround", inGround);
        compound.func_74768_a("life", ticksInGround);
        compound.func_74768_a("pickup", field_70251_a.ordinal());
        compound.func_74780_a("damage", damage);
        compound.func_74757_a("crit", critical);
        if (shooterId != null) compound.func_186854_a("Owner", shooterId);
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        inGround = compound.func_74767_n("inGround");
        ticksInGround = compound.func_74762_e("life");
        field_70251_a = PickupStatus.values()[compound.func_74762_e("pickup")];
        if (compound.func_74764_b("damage")) damage = compound.func_74769_h("damage");
        critical = compound.func_74767_n("crit");
        if (compound.func_186855_b("Owner")) shooterId = compound.func_186857_a("Owner");
    }
}
