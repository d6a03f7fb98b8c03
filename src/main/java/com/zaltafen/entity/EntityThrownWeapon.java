package com.zaltafen.entity;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * A flying copy of a melee weapon. "Good for one hit": the first entity it
 * hits takes the weapon's damage (with the thrower credited) and it flies
 * no further — whiff or hit, the copy vanishes on impact.
 */
public class EntityThrownWeapon extends EntityThrowable
{
    private static final DataParameter<ItemStack> STACK =
        EntityDataManager.func_187226_a(EntityThrownWeapon.class, DataSerializers.field_187196_f);
    private static final DataParameter<Boolean> SPIN =
        EntityDataManager.func_187226_a(EntityThrownWeapon.class, DataSerializers.field_187198_h);

    private float damage;

    public EntityThrownWeapon(World world)
    {
        super(world);
    }

    /**
     * @param stack  the weapon whose single copy will be flung
     * @param damage damage dealt on impact
     * @param spin   whether the projectile spins
     */
    public EntityThrownWeapon(World world, EntityLivingBase thrower, ItemStack stack,
                              float damage, boolean spin)
    {
        super(world, thrower);
        this.damage = damage;

        // The thrower's stack is never changed. Only a one-item copy carries the extra tag.
        ItemStack copy = stack.func_77946_l();
        copy.func_190920_e(1);
        if (!copy.func_77942_o()) copy.func_77982_d(new NBTTagCompound());
        copy.func_77978_p().func_74757_a("Projectile", true); // marks the copy as a projectile

        field_70180_af.func_187227_b(STACK, copy);
        field_70180_af.func_187227_b(SPIN, spin);
    }

    @Override
    protected void func_70088_a()
    {
        super.func_70088_a();
        field_70180_af.func_187214_a(STACK, ItemStack.field_190927_a);
        field_70180_af.func_187214_a(SPIN, false);
    }

    public ItemStack getStack()
    {
        return field_70180_af.func_187225_a(STACK);
    }

    public boolean isSpinning()
    {
        return field_70180_af.func_187225_a(SPIN);
    }

    @Override
    protected float func_70185_h()
    {
        return 0.025f;
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();
        // If nothing is hit within 100 ticks, the projectile is removed without damage, particles
        // or sound.
        if (!field_70170_p.field_72995_K && field_70173_aa > 100)
        {
            func_70106_y();
        }
    }

    @Override
    protected void func_70184_a(RayTraceResult result)
    {
        // Clients skip impacts. Damage and removal happen once, on the server.
        if (field_70170_p.field_72995_K) return;

        if (result.field_72308_g != null)
        {
            // This return comes before the removal at the end of the method, so the copy keeps
            // flying and can still hit something else.
            if (result.field_72308_g == func_85052_h()) return; // flew back into the thrower

            result.field_72308_g.field_70172_ad = 0; // full-power hit, ignores invulnerability frames
            // The thrower is credited as the indirect source of the damage.
            result.field_72308_g.func_70097_a(
                DamageSource.func_76356_a(this, func_85052_h()), damage);
        }

        ((WorldServer) field_70170_p).func_175739_a(EnumParticleTypes.CRIT,
            field_70165_t, field_70163_u, field_70161_v, 12, 0.2, 0.2, 0.2, 0.2);
        field_70170_p.func_184148_a(null, field_70165_t, field_70163_u, field_70161_v, SoundEvents.field_187731_t,
            SoundCategory.PLAYERS, 1.0f, 0.8f);

        func_70106_y(); // good for one hit — whiff or hit, the copy vanishes
    }
}
