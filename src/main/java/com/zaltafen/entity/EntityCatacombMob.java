/*
 * Implements a monster whose kind is a synced ordinal and whose real hit points are a separate
 * synced float, while the inherited health is kept full until that float reaches zero. A spawner
 * binds it with setHome, which fixes a home point, an aggro radius and a leash. Each server tick
 * then drops targets beyond the leash, refills hit points near home, and removes the mob after a
 * stretch with no player close by. On death it notifies its spawner block and drops loot scaled
 * from the kind's hit points. Kind, hit points, radius, home and spawner persist through NBT.
 */
package com.zaltafen.entity;

import com.zaltafen.init.ModItems;
import com.zaltafen.module.ArmorModuleEvents;
import com.zaltafen.tile.TileCatacombSpawner;

import net.minecraft.entity.Entity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAIMoveTowardsRestriction;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.BossInfo;
import net.minecraft.world.BossInfoServer;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeHooks;

public class EntityCatacombMob extends EntityMob {
    /**
     * Holds the CatacombType ordinal; it is synced so clients can resize the hitbox and choose
     * fire effects.
     */
    private static final DataParameter<Integer> TYPE = EntityDataManager.func_187226_a(EntityCatacombMob.class, DataSerializers.field_187192_b);
    /**
     * The default of 300 matches WOLF, the kind for the default ordinal 0.
     */
    private static final DataParameter<Float> HP = EntityDataManager.func_187226_a(EntityCatacombMob.class, DataSerializers.field_187193_c);

    /**
     * Null means unbound: wandering stays on, and the leash, regen and despawn logic is skipped.
     */
    private BlockPos home;
    /**
     * Zero or less turns off the aggro and leash distance checks.
     */
    private float aggroRadius = 0;
    private BlockPos spawner;
    private BossInfoServer bossInfo;
    private int lonely;

    private static final int LONELY_DESPAWN = 1200;
    /**
     * Added to the aggro radius to get the leash, so aggro 10 gives a leash of 22.
     */
    private static final float LEASH_EXTRA = 12;

    public EntityCatacombMob(World world) {
        super(world);
        this.field_70728_aV = 20;
        // Until setType or NBT loading picks a kind, this applies the kind for the default ordinal
        // 0.
        applyType(getType());
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(TYPE, 0);
        this.field_70180_af.func_187214_a(HP, 300F);
    }

    public CatacombType getType() {
        return CatacombType.byId(this.field_70180_af.func_187225_a(TYPE));
    }

    public void restoreHp() {
        this.field_70180_af.func_187227_b(HP, getType().hp);
        func_70606_j(func_110138_aP());
    }

    /**
     * Writes HP as well as TYPE, so a kind change always starts at full custom hit points.
     */
    public void setType(CatacombType type) {
        this.field_70180_af.func_187227_b(TYPE, type.ordinal());
        this.field_70180_af.func_187227_b(HP, type.hp);
        applyType(type);
    }

    /**
     * The boss bar is created only on the server, and only once, with the display name current at
     * that moment.
     */
    private void applyType(CatacombType type) {
        func_70105_a(type.width, type.height);
        this.field_70178_ae = type.fire;
        func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(type.damage);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(type.speed);
        if (type.boss && !this.field_70170_p.field_72995_K && this.bossInfo == null) {
            this.bossInfo = new BossInfoServer(func_145748_c_(), BossInfo.Color.RED, BossInfo.Overlay.NOTCHED_10);
        }
    }

    /**
     * Clients never call setType, so a synced TYPE update resizes the hitbox here.
     */
    @Override
    public void func_184206_a(DataParameter<?> key) {
        super.func_184206_a(key);
        if (TYPE.equals(key)) {
            CatacombType type = getType();
            func_70105_a(type.width, type.height);
        }
    }

    public void setHome(BlockPos home, float aggroRadius, BlockPos spawner) {
        this.home = home;
        this.aggroRadius = aggroRadius;
        this.spawner = spawner;
        // The restriction radius is at least 4; aggro 0 gives 12 and aggro 10 gives 22.
        func_175449_a(home, (int) Math.max(4, aggroRadius + LEASH_EXTRA));
    }

    public BlockPos getSpawner() {
        return spawner;
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        // The inherited max health of 100 is only a buffer that damage handling refills on each
        // hit.
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(100);
        func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(32);
        func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(0.6D);
    }

    @Override
    protected void func_184651_r() {
        this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        this.field_70714_bg.func_75776_a(2, new EntityAIAttackMelee(this, 1.1D, false));
        this.field_70714_bg.func_75776_a(4, new EntityAIMoveTowardsRestriction(this, 1.0D));
        // Homed mobs don't wander, so only the restriction task moves them back toward home.
        this.field_70714_bg.func_75776_a(6, new EntityAIWanderAvoidWater(this, 0.8D) {
            public boolean func_75250_a() {
                return EntityCatacombMob.this.home == null && super.func_75250_a();
            }
        });
        this.field_70714_bg.func_75776_a(7, new EntityAIWatchClosest(this, EntityPlayer.class, 12.0F));
        this.field_70714_bg.func_75776_a(8, new EntityAILookIdle(this));
        this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
        // Auto-targets only players inside the aggro radius; a hurt mob still targets its attacker
        // at priority 1, whatever the distance.
        this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, 10, true, false, p -> p != null && inAggro(p)));
    }

    /**
     * Compares squared distances, so a radius of 8 accepts players up to 64 squared blocks from
     * home.
     */
    private boolean inAggro(Entity e) {
        return this.aggroRadius <= 0 || this.home == null || e.func_174818_b(this.home) <= this.aggroRadius * this.aggroRadius;
    }

    /**
     * The leash is always 12 beyond the aggro radius, so a chase can run past aggro range before
     * it breaks.
     */
    private boolean inLeash(Entity e) {
        float leash = this.aggroRadius + LEASH_EXTRA;
        return this.aggroRadius <= 0 || this.home == null || e.func_174818_b(this.home) <= leash * leash;
    }

    public float getHp() {
        return this.field_70180_af.func_187225_a(HP);
    }

    /**
     * Fire kinds render at full brightness whatever the surrounding light.
     */
    @Override
    public int func_70070_b() {
        return getType().fire ? 0xF000F0 : super.func_70070_b();
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (this.field_70170_p.field_72995_K) {
            CatacombType type = getType();
            if (type.fire) {
                // Flame attempts grow with the tier (1 at tier 1, 2 at tier 3, 3 at tier 5), and
                // each shows with a one-in-three chance.
                int n = 1 + type.fireLevel / 2;
                for (int i = 0; i < n; i++) {
                    if (this.field_70146_Z.nextInt(3) == 0) {
                        this.field_70170_p.func_175688_a(EnumParticleTypes.FLAME,
                                this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5D) * this.field_70130_N * 1.4D,
                                this.field_70163_u + this.field_70146_Z.nextDouble() * this.field_70131_O,
                                this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5D) * this.field_70130_N * 1.4D,
                                0.0D, 0.02D, 0.0D);
                    }
                }
                // The lava chance goes from 1 in 11 at tier 1 to 1 in 7 at tier 5.
                if (this.field_70146_Z.nextInt(12 - type.fireLevel) == 0) {
                    this.field_70170_p.func_175688_a(EnumParticleTypes.LAVA, this.field_70165_t, this.field_70163_u + this.field_70131_O * 0.6D, this.field_70161_v, 0.0D, 0.0D, 0.0D);
                }
            }
            // Everything below runs only on the server.
            return;
        }
        if (this.bossInfo != null) this.bossInfo.func_186735_a(getHp() / getType().hp);
        // Spawner-bound mobs despawn after a while with no player nearby
        if (this.home != null && this.spawner != null && this.field_70173_aa % 20 == 0) {
            boolean anyone = false;
            for (EntityPlayer p : this.field_70170_p.field_73010_i) {
                // A player counts when not a spectator, alive, within 8 blocks vertically and
                // within 32 horizontally.
                if (!p.func_175149_v() && p.func_70089_S() && Math.abs(p.field_70163_u - this.field_70163_u) <= 8 && (p.field_70165_t - this.field_70165_t) * (p.field_70165_t - this.field_70165_t) + (p.field_70161_v - this.field_70161_v) * (p.field_70161_v - this.field_70161_v) <= 32 * 32) {
                    anyone = true;
                    break;
                }
            }
            // A nearby player resets the count; with none, 60 checks 20 ticks apart reach 1200 and
            // remove the mob.
            this.lonely = anyone ? 0 : this.lonely + 20;
            if (this.lonely >= LONELY_DESPAWN) {
                func_70106_y();
                return;
            }
        }
        if (this.home != null && this.aggroRadius > 0) {
            // Past the leash, the target is dropped and the mob walks back to the centre of the
            // home block at 1.2 speed.
            if (func_70638_az() != null && !inLeash(func_70638_az())) {
                func_70624_b(null);
                func_70661_as().func_75492_a(this.home.func_177958_n() + 0.5D, this.home.func_177956_o(), this.home.func_177952_p() + 0.5D, 1.2D);
            }
            // With no target, within 3 blocks of home and damaged, the custom hit points jump back
            // to full in one step.
            if (func_70638_az() == null && this.field_70173_aa % 20 == 0 && func_174818_b(this.home) < 9 && getHp() < getType().hp) {
                this.field_70180_af.func_187227_b(HP, getType().hp);
            }
        }
    }

    // Damage goes to the synced custom HP; vanilla health stays full until the custom HP runs out
    @Override
    protected void func_70665_d(DamageSource source, float amount) {
        // A hook result of zero or less cancels the hit before any hit points change.
        if (func_180431_b(source)) return;
        amount = ForgeHooks.onLivingHurt(this, source, amount);
        if (amount <= 0) return;
        amount = func_70672_c(source, amount);
        amount = ForgeHooks.onLivingDamage(this, source, amount);
        if (amount <= 0) return;
        // The combat record receives the inherited health, which is still full, not the custom hit
        // points.
        func_110142_aN().func_94547_a(source, func_110143_aJ(), amount);
        // With 300 hit points, a hit of 120 leaves 180; the player's action bar then shows 120,
        // 180 and 300, truncated to whole numbers.
        float hp = getHp() - amount;
        this.field_70180_af.func_187227_b(HP, Math.max(0, hp));
        Entity attacker = source.func_76346_g();
        if (attacker instanceof EntityPlayer) {
            ((EntityPlayer) attacker).func_146105_b(new TextComponentTranslation("message.zaltafen.mob.hit", func_145748_c_(), (long) amount, (long) Math.max(0, hp), (long) getType().hp), true);
        }
        // Zeroing the inherited health is what triggers death; otherwise it is refilled, so
        // inherited damage never builds up.
        if (hp <= 0) func_70606_j(0);
        else func_70606_j(func_110138_aP());
    }

    @Override
    public void func_70645_a(DamageSource cause) {
        super.func_70645_a(cause);
        if (this.field_70170_p.field_72995_K) return;
        // The spawner is told only if its chunk is loaded and the block there is still a
        // TileCatacombSpawner.
        if (this.spawner != null && this.field_70170_p.func_175667_e(this.spawner)) {
            TileEntity te = this.field_70170_p.func_175625_s(this.spawner);
            if (te instanceof TileCatacombSpawner) ((TileCatacombSpawner) te).onMobKilled(getType());
        }
        // RAID_BOSS reports to its spawner but drops none of the items below.
        if (getType() == CatacombType.RAID_BOSS) return;
        // Player kills of bosses always drop 5 stars; other kinds drop 1 with a one-in-six chance.
        if (cause.func_76346_g() instanceof EntityPlayer && (getType().boss || this.field_70146_Z.nextInt(6) == 0)) {
            func_70099_a(new ItemStack(ModItems.STAR_PRIVATE, getType().boss ? 5 : 1), 0.5F);
        }
        boolean fireMob = getType().fire;
        // Hit points over 800 for fire kinds, or over 500 otherwise, rounded and at least 1: WOLF
        // gives 1, DEATH 24, FIRE_LORD 20.
        int res = Math.max(1, Math.round(getType().hp / (fireMob ? 800F : 500F)));
        // The killer's coin modules (ArmorModuleEvents.coinMultiplier) raise the coins, not the
        // fire crystals.
        if (!fireMob && cause.func_76346_g() instanceof EntityPlayer)
            res = Math.round(res * ArmorModuleEvents.coinMultiplier((EntityPlayer) cause.func_76346_g()));
        // 24 becomes 2 silver coins and 6 coins; 20 fire units become 5 parts and no small
        // crystals.
        int big = fireMob ? 4 : 9;
        dropStacks(fireMob ? ModItems.FIRE_CRYSTAL_PART : ModItems.OLD_SILVER_COIN, res / big);
        dropStacks(fireMob ? ModItems.FIRE_CRYSTAL_SMALL : ModItems.OLD_COIN, res % big);
        // Only DEATH and DRAGON_RB reach this with a player kill, since RAID_BOSS has already
        // returned.
        if (!fireMob && getType().boss && cause.func_76346_g() instanceof EntityPlayer) {
            func_70099_a(new ItemStack(ModItems.TOTEM_PIECES[0]), 0.5F);
        }
    }

    /**
     * Splits the count into stacks of at most 64, so 130 becomes 64, 64 and 2; zero or less drops
     * nothing.
     */
    private void dropStacks(Item item, int count) {
        while (count > 0) {
            int n = Math.min(64, count);
            func_70099_a(new ItemStack(item, n), 0.5F);
            count -= n;
        }
    }

    /**
     * Without a custom name, the key is built from the kind's name, such as
     * entity.zaltafen.catacomb.fire_imp.name.
     */
    @Override
    public String func_70005_c_() {
        if (func_145818_k_()) return func_95999_t();
        return I18n.func_74838_a("entity.zaltafen.catacomb." + getType().name + ".name");
    }

    @Override
    public boolean func_184222_aU() {
        return !getType().boss;
    }

    /**
     * The boss bar exists only for boss kinds on the server; tracking players are added here and
     * removed in the next override.
     */
    @Override
    public void func_184178_b(EntityPlayerMP player) {
        super.func_184178_b(player);
        if (this.bossInfo != null) this.bossInfo.func_186760_a(player);
    }

    @Override
    public void func_184203_c(EntityPlayerMP player) {
        super.func_184203_c(player);
        if (this.bossInfo != null) this.bossInfo.func_186761_b(player);
    }

    /**
     * Natural despawning is off, so spawner-bound mobs are removed by the loneliness timer
     * instead.
     */
    @Override
    protected boolean func_70692_ba() {
        return false;
    }

    @Override
    public void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        // Saved as the ordinal, so reordering or inserting constants changes which kind older
        // saves load as.
        tag.func_74768_a("CatacombType", getType().ordinal());
        tag.func_74776_a("CatacombHp", getHp());
        tag.func_74776_a("Aggro", this.aggroRadius);
        if (this.home != null) tag.func_74772_a("Home", this.home.func_177986_g());
        if (this.spawner != null) tag.func_74772_a("Spawner", this.spawner.func_177986_g());
    }

    @Override
    public void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        // setType resets HP to the kind's maximum, so the saved hit points must be written back
        // after it.
        setType(CatacombType.byId(tag.func_74762_e("CatacombType")));
        if (tag.func_74764_b("CatacombHp")) this.field_70180_af.func_187227_b(HP, tag.func_74760_g("CatacombHp"));
        // A missing Aggro tag reads as 0, which leaves aggro and leash unlimited.
        this.aggroRadius = tag.func_74760_g("Aggro");
        if (tag.func_74764_b("Home")) this.home = BlockPos.func_177969_a(tag.func_74763_f("Home"));
        if (tag.func_74764_b("Spawner")) this.spawner = BlockPos.func_177969_a(tag.func_74763_f("Spawner"));
        // Only the positions are stored, so this repeats the restriction radius that setHome sets.
        if (this.home != null) func_175449_a(this.home, (int) Math.max(4, this.aggroRadius + LEASH_EXTRA));
    }
}
