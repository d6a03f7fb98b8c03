/*
 * Runs a boss whose real health is a synced float pool of one million, kept apart from its vanilla
 * 1000-point health. The vanilla health is refilled after each hit and set to zero only when the
 * pool runs out, so the vanilla death path fires then. Damage passes through Forge hooks, armor
 * and potion reduction before draining the pool, and player attackers get an action-bar readout.
 * While it has a living target, a countdown summons up to three minions per wave in a ring, capped
 * at six nearby. The boss bar shows pool over MAX_HP, follows the display name and is shown to
 * players who track the titan.
 */
package com.zaltafen.entity;

import com.zaltafen.init.ModItems;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.BossInfo;
import net.minecraft.world.BossInfoServer;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.ForgeHooks;

/** Compact boss (~2x player height) whose whole-fight health is a separate pool shown on the boss bar. */
public class EntityLavaTitan extends EntityMob {

    /** Whole-fight HP (independent of entity max health). */
    public static final float MAX_HP = 1_000_000.0F;

    /**
     * Synced through the data manager so clients can read the pool; saved under BossHealth.
     */
    private static final DataParameter<Float> BOSS_HP =
            EntityDataManager.<Float>func_187226_a(EntityLavaTitan.class, DataSerializers.field_187193_c);

    /**
     * Built from the display name at construction, before any custom name is loaded, so later name
     * changes are pushed to it by hand.
     */
    private final BossInfoServer bossInfo = new BossInfoServer(func_145748_c_(), BossInfo.Color.RED,
            BossInfo.Overlay.NOTCHED_20);

    public EntityLavaTitan(World world) {
        super(world);
        this.func_70105_a(2.4f, 4.0f); // ~2x human height
        this.field_70178_ae = true;
        // Gives 500 experience on death.
        this.field_70728_aV = 500;
        // Marks the titan persistent, alongside canDespawn returning false.
        this.func_110163_bv();
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        // A newly created titan starts with a full pool.
        this.field_70180_af.func_187214_a(BOSS_HP, MAX_HP);
    }

    @Override
    protected void func_184651_r() {
        this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        // true keeps pathing to the target even when it is out of sight.
        this.field_70714_bg.func_75776_a(2, new EntityAIAttackMelee(this, 1.0D, true));
        this.field_70714_bg.func_75776_a(5, new EntityAIWanderAvoidWater(this, 0.8D));
        this.field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this, EntityPlayer.class, 16.0F));
        this.field_70714_bg.func_75776_a(7, new EntityAILookIdle(this));

        // Retaliates without alerting others.
        this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
        this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        // Vanilla pool is small; the real HP lives in BOSS_HP.
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(1000.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.25D);
        this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(12.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(32.0D);
        // Full knockback resistance and zero armor.
        this.func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(1.0D);
        this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(0.0D);
    }

    public float getBossHealth() {
        return this.field_70180_af.func_187225_a(BOSS_HP);
    }

    private void setBossHealth(float hp) {
        // Clamped into 0..MAX_HP; e.g. -40 stores 0 and 2,000,000 stores 1,000,000.
        this.field_70180_af.func_187227_b(BOSS_HP, Math.max(0.0F, Math.min(MAX_HP, hp)));
    }

    @Override
    protected void func_70665_d(DamageSource source, float amount) {
        // Invulnerable sources leave the pool untouched.
        if (this.func_180431_b(source)) return;
        // Mirror vanilla's damage pipeline (Forge hooks, armor, potions) before draining the boss pool.
        amount = ForgeHooks.onLivingHurt(this, source, amount);
        // A Forge hook cancels the hit by returning zero or less.
        if (amount <= 0.0F) return;
        amount = this.func_70655_b(source, amount);
        amount = this.func_70672_c(source, amount);
        amount = ForgeHooks.onLivingDamage(this, source, amount);
        if (amount <= 0.0F) return;
        // Records the hit in the combat tracker against the vanilla health, which sits at its
        // maximum between hits.
        this.func_110142_aN().func_94547_a(source, this.func_110143_aJ(), amount);

        // The unclamped remainder feeds the message and the death check; e.g. with 5 left, a
        // 12-damage hit gives -7, which shows as 0 and triggers death.
        float hp = getBossHealth() - amount;
        setBossHealth(hp);

        Entity attacker = source.func_76346_g();
        // Sent to the action bar with each number truncated, so a 12.9 hit reads as 12.
        if (attacker instanceof EntityPlayer) {
            ((EntityPlayer) attacker).func_146105_b(new TextComponentTranslation(
                    "message.zaltafen.boss.hit", (long) amount, (long) Math.max(0, hp), (long) MAX_HP), true);
        }

        if (hp <= 0.0F) {
            // Zeroing vanilla health lets the normal death handling and drops run.
            this.func_70606_j(0.0F);
        } else {
            // Vanilla health goes back to max, so only the pool decides death.
            this.func_70606_j(this.func_110138_aP());
        }
    }

    /**
     * Counts down only while a living target exists, so the first wave comes 100 such ticks after
     * engaging.
     */
    private int summonTimer = 100;

    @Override
    protected void func_70619_bc() {
        super.func_70619_bc();
        // Updated before the target check, so the bar stays current while idle; e.g. 250,000 left
        // shows a quarter.
        bossInfo.func_186735_a(getBossHealth() / MAX_HP);

        // Summon lava minions while engaged.
        EntityLivingBase target = this.func_70638_az();
        if (target == null || !target.func_70089_S()) return;
        if (--summonTimer > 0) return;
        // Resets to 400 ticks whether or not anything is then spawned.
        summonTimer = SUMMON_COOLDOWN;

        // Counts minions whose boxes touch the titan's box grown by 24 blocks.
        int near = this.field_70170_p.func_72872_a(EntityLavaMinion.class,
                this.func_174813_aQ().func_186662_g(24.0D)).size();
        // E.g. 4 nearby gives min(3, 2) = 2; 6 or more gives zero and the wave is skipped.
        int toSpawn = Math.min(SUMMON_COUNT, MAX_MINIONS - near);
        if (toSpawn <= 0) return;

        // The arm swing and summon sound happen once per wave, not once per minion.
        this.func_184609_a(EnumHand.MAIN_HAND);
        this.func_184185_a(SoundEvents.field_191248_br, 2.0F, 0.6F);
        // AI updates run on the server, where the world is a WorldServer, which the particle calls
        // need.
        WorldServer ws = (WorldServer) this.field_70170_p;
        for (int i = 0; i < toSpawn; i++) {
            // Ring around — NOT inside — the boss.
            double angle = field_70146_Z.nextDouble() * Math.PI * 2.0D;
            // Places each minion 2.5 to 4.5 blocks from the center, outside the titan's 1.2
            // half-width.
            double dist = 2.5D + field_70146_Z.nextDouble() * 2.0D;
            double x = field_70165_t + Math.cos(angle) * dist;
            double z = field_70161_v + Math.sin(angle) * dist;
            EntityLavaMinion minion = new EntityLavaMinion(this.field_70170_p);
            // Placed at the titan's feet height with a random yaw.
            minion.func_70012_b(x, field_70163_u, z, field_70146_Z.nextFloat() * 360.0F, 0.0F);
            // Safety: if there's no clear room, spawn at the titan instead of inside a block.
            if (!this.field_70170_p.func_184144_a(minion, minion.func_174813_aQ()).isEmpty()) {
                minion.func_70107_b(field_70165_t, field_70163_u, field_70161_v);
            }
            // Handed the titan's target so it attacks without searching first.
            minion.func_70624_b(target);
            this.field_70170_p.func_72838_d(minion);
            // Particles are sent to nearby clients at the minion's final position, including the
            // fallback position.
            ws.func_175739_a(EnumParticleTypes.LAVA, minion.field_70165_t, minion.field_70163_u + 0.5, minion.field_70161_v,
                    12, 0.4, 0.5, 0.4, 0.0D);
            ws.func_175739_a(EnumParticleTypes.FLAME, minion.field_70165_t, minion.field_70163_u + 1.0, minion.field_70161_v,
                    20, 0.3, 0.8, 0.3, 0.02D);
        }
    }

    /**
     * Read when the timer resets; 400 ticks.
     */
    public static final int SUMMON_COOLDOWN = 20 * 20; // 20 seconds
    public static final int SUMMON_COUNT = 3;
    /**
     * Caps minions within 24 blocks, not the total ever spawned.
     */
    public static final int MAX_MINIONS = 6;

    @Override
    public void func_184178_b(EntityPlayerMP player) {
        super.func_184178_b(player);
        // Players see the boss bar from when they start tracking the titan until they stop.
        bossInfo.func_186760_a(player);
    }

    @Override
    public void func_184203_c(EntityPlayerMP player) {
        super.func_184203_c(player);
        bossInfo.func_186761_b(player);
    }

    @Override
    public boolean func_184222_aU() {
        // Returning false makes vanilla treat the titan as a boss.
        return false;
    }

    @Override
    protected boolean func_70692_ba() {
        return false;
    }

    @Override
    protected void func_70628_a(boolean wasRecentlyHit, int lootingModifier) {
        // Drops 4 + nextInt(1 + looting): exactly 4 with no looting, 4 to 7 with Looting III.
        this.func_145779_a(ModItems.ADVANCED_LAVA_PLATE, 4 + field_70146_Z.nextInt(1 + lootingModifier));
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        // Saves the pool; the vanilla health saved by super is only the refilled value.
        compound.func_74776_a("BossHealth", getBossHealth());
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        // Without the key, the pool keeps the MAX_HP set in entityInit.
        if (compound.func_74764_b("BossHealth")) {
            setBossHealth(compound.func_74760_g("BossHealth"));
        }
        if (this.func_145818_k_()) {
            // Re-applies a loaded custom name to the boss bar, which was built before loading.
            bossInfo.func_186739_a(this.func_145748_c_());
        }
    }

    @Override
    public void func_96094_a(String name) {
        super.func_96094_a(name);
        // Keeps the boss bar title in step with renaming.
        bossInfo.func_186739_a(this.func_145748_c_());
    }
}
