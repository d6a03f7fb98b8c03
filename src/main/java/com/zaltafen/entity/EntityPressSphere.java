/*
 * Keeps a sphere entity above a living target at a small random horizontal offset and, on the
 * server only, strikes that target every COOLDOWN counted ticks until the synced HITS counter runs
 * out. The target and owner are held both as live references and as UUIDs; only the UUIDs are
 * saved, and each tick uses them to look the entities up again when a reference is missing or
 * dead. LEVEL and HITS sit in the entity data manager, while damage, timer and offsets are plain
 * fields written to NBT. The sphere removes itself when hits reach zero, when the target's health
 * reaches zero, or when the target stays missing for more than 200 ticks in a row.
 */
package com.zaltafen.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * A sphere that hovers above its target and strikes it at a fixed interval
 * until its hits run out. Pure visual + server tick; no collision code of its own.
 */
public class EntityPressSphere extends Entity
{
    /**
     * The timer only advances on ticks where the target is present, so 40 counts tracked ticks;
     * ticks spent with the target lost do not bring the next strike closer.
     */
    public static final int COOLDOWN = 40; // server ticks between each strike
    /**
     * Added to the target's Y plus target.field_70131_O in followTarget, so the sphere sits this
     * far above that sum.
     */
    public static final float HOVER = 1.0f;

    /** Sphere color per level 1..9. */
    public static final int[] COLORS = {
        0x55FF55, 0x55FFFF, 0x4A7CFF, 0xAA55FF, 0xFF55CC,
        0xFF8A1A, 0xFF2A2A, 0xFFD040, 0xFFFFFF
    };

    /**
     * Defaults to 1 in func_70088_a; getColor clamps it, so values outside 1..9 still pick a
     * colour.
     */
    private static final DataParameter<Integer> LEVEL =
        EntityDataManager.func_187226_a(EntityPressSphere.class, DataSerializers.field_187192_b);
    /**
     * Lowered by one on each strike; once it is zero or less, the next server tick removes the
     * sphere.
     */
    private static final DataParameter<Integer> HITS =
        EntityDataManager.func_187226_a(EntityPressSphere.class, DataSerializers.field_187192_b);

    /**
     * After a load only targetId and ownerId are restored, so target and owner stay null until the
     * tick's UUID lookup fills them.
     */
    private EntityLivingBase target;
    private EntityPlayer owner;
    private UUID targetId;
    private UUID ownerId;
    private float damage;
    /**
     * Saved with the entity, so a reload keeps the progress toward the next strike.
     */
    private int timer;
    /**
     * Not saved, so the 200-tick allowance starts again after a reload.
     */
    private int lostTicks;
    /**
     * Each offset lies in [-0.4, 0.4): a nextFloat of 0.75 gives (0.75 - 0.5) * 0.8 = 0.2.
     */
    private float offsetX;
    private float offsetZ;

    public EntityPressSphere(World world)
    {
        super(world);
        func_70105_a(0.6f, 0.6f);
        field_70145_X = true;
    }

    /**
     * target must not be null, because its UUID is read at once; owner may be null, and then
     * strikes use the generic damage source.
     */
    public EntityPressSphere(World world, EntityLivingBase target, @Nullable EntityPlayer owner,
                              int pressLevel, int hits, float damage)
    {
        this(world);
        this.target = target;
        this.owner = owner;
        this.targetId = target.func_110124_au();
        this.ownerId = owner != null ? owner.func_110124_au() : null;
        this.damage = damage;
        this.offsetX = (field_70146_Z.nextFloat() - 0.5f) * 0.8f;
        this.offsetZ = (field_70146_Z.nextFloat() - 0.5f) * 0.8f;
        // These writes need the keys already registered by func_70088_a, which the base Entity
        // constructor runs before this body.
        field_70180_af.func_187227_b(LEVEL, pressLevel);
        field_70180_af.func_187227_b(HITS, hits);
        // Placing the sphere here means it starts above the target instead of at the default
        // position.
        followTarget();
    }

    @Override
    protected void func_70088_a()
    {
        // With HITS at 0, a sphere that gets neither the full constructor nor a saved Hits value
        // is removed on its first server tick.
        field_70180_af.func_187214_a(LEVEL, 1);
        field_70180_af.func_187214_a(HITS, 0);
    }

    public boolean isOwnedBy(UUID player)
    {
        // False for every argument when ownerId is null, including a null argument.
        return ownerId != null && ownerId.equals(player);
    }

    public int getLevel()
    {
        return field_70180_af.func_187225_a(LEVEL);
    }

    public int getHits()
    {
        return field_70180_af.func_187225_a(HITS);
    }

    public int getColor()
    {
        // Level 5 maps to index 4; level 0 clamps to index 0 and level 12 to index 8, the last
        // entry.
        return COLORS[Math.max(0, Math.min(COLORS.length - 1, getLevel() - 1))];
    }

    private void followTarget()
    {
        func_70107_b(target.field_70165_t + offsetX, target.field_70163_u + target.field_70131_O + HOVER,
            target.field_70161_v + offsetZ);
    }

    @Override
    public void func_70071_h_()
    {
        // The base tick runs on both sides; everything after the early return runs on the server
        // only.
        super.func_70071_h_();
        if (field_70170_p.field_72995_K) return;

        // The cast to WorldServer depends on the client side having returned above; a lookup that
        // finds nothing, or finds something that is not an EntityLivingBase, leaves target null.
        if ((target == null || target.field_70128_L) && targetId != null)
        {
            Entity found = ((WorldServer) field_70170_p).func_175733_a(targetId);
            target = found instanceof EntityLivingBase ? (EntityLivingBase) found : null;
        }
        // An owner who cannot be found stays null, and strikes use the generic source until the
        // lookup succeeds.
        if (owner == null && ownerId != null) owner = field_70170_p.func_152378_a(ownerId);

        // HITS is checked before the target is, so an exhausted sphere is removed even while its
        // target is lost; the health check applies only when a target exists.
        if (getHits() <= 0 || (target != null && target.func_110143_aJ() <= 0))
        {
            func_70106_y();
            return;
        }
        // A target in another world also counts as lost, and returning here skips both
        // followTarget and the timer; the sphere is removed on the 201st lost tick in a row.
        if (target == null || target.field_70128_L || target.field_70170_p != field_70170_p)
        {
            if (++lostTicks > 200) func_70106_y();
            return;
        }
        // Resetting here makes the 200-tick limit count consecutive lost ticks only.
        lostTicks = 0;

        followTarget();

        if (++timer >= COOLDOWN)
        {
            timer = 0;
            strike();
        }
    }

    /**
     * Called only from the tick after the target is confirmed non-null, alive and in the same
     * world.
     */
    private void strike()
    {
        // reset hurt-resistance so the strike is not swallowed by invulnerability frames
        target.field_70172_ad = 0;

        DamageSource source = owner != null
             ? DamageSource.func_76354_b(this, owner)
             : DamageSource.field_76376_m;
        target.func_70097_a(source, damage);
        // Cleared again after the hit, so the target is not left with resistance from this strike.
        target.field_70172_ad = 0;

        // The hit is spent whether or not the attack took effect, since the result of func_70097_a
        // is ignored.
        field_70180_af.func_187227_b(HITS, getHits() - 1);

        // sweep VFX from the sphere to the impact point
        WorldServer ws = (WorldServer) field_70170_p;
        double dx = target.field_70165_t - field_70165_t;
        // The vector runs from the sphere to the target's mid-height, half of target.field_70131_O
        // above its feet.
        double dy = (target.field_70163_u + target.field_70131_O * 0.5) - field_70163_u;
        double dz = target.field_70161_v - field_70161_v;
        // Eleven points at t = 0.0, 0.1 ... 1.0 cover both ends of the line, with two particles at
        // each.
        for (int i = 0; i <= 10; i++)
        {
            double t = i / 10.0;
            ws.func_175739_a(EnumParticleTypes.CRIT_MAGIC,
                field_70165_t + dx * t, field_70163_u + dy * t, field_70161_v + dz * t,
                2, 0.05, 0.05, 0.05, 0.0);
        }
        ws.func_175739_a(EnumParticleTypes.EXPLOSION_NORMAL,
            target.field_70165_t, target.field_70163_u + target.field_70131_O * 0.5, target.field_70161_v,
            3, 0.2, 0.2, 0.2, 0.0);

        field_70170_p.func_184148_a(null, field_70165_t, field_70163_u, field_70161_v, SoundEvents.field_187689_f,
            SoundCategory.PLAYERS, 0.4f, 1.6f);
    }

    @Override
    public boolean func_70067_L()
    {
        return false;
    }

    @Override
    public boolean func_70104_M()
    {
        return false;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        return false; // invulnerable, cannot be destroyed
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound)
    {
        // Each UUID is read only when its key is present, so a missing key leaves that id as it
        // was.
        if (compound.func_186855_b("Target")) targetId = compound.func_186857_a("Target");
        if (compound.func_186855_b("Owner")) ownerId = compound.func_186857_a("Owner");
        // A missing Level reads as 0, which getColor clamps to the first colour; a missing Hits
        // reads as 0, which removes the sphere on its next tick.
        field_70180_af.func_187227_b(LEVEL, compound.func_74762_e("Level"));
        field_70180_af.func_187227_b(HITS, compound.func_74762_e("Hits"));
        damage = compound.func_74760_g("Damage");
        timer = compound.func_74762_e("Timer");
        offsetX = compound.func_74760_g("OffX");
        offsetZ = compound.func_74760_g("OffZ");
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound)
    {
        // Only the UUIDs are written, never the live references, which is why the tick looks them
        // up again.
        if (targetId != null) compound.func_186854_a("Target", targetId);
        if (ownerId != null) compound.func_186854_a("Owner", ownerId);
        compound.func_74768_a("Level", getLevel());
        compound.func_74768_a("Hits", getHits());
        compound.func_74776_a("Damage", damage);
        compound.func_74768_a("Timer", timer);
        compound.func_74776_a("OffX", offsetX);
        compound.func_74776_a("OffZ", offsetZ);
    }

    @Override
    public int func_70070_b()
    {
        return 0xF000F0;
    }
}
