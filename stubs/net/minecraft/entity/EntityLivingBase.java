// Stand-in of Minecraft/Forge for this mod: a living entity with health, potion effects, attributes and equipment.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import com.google.common.collect.Multimap;

import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.CombatTracker;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;

public abstract class EntityLivingBase extends Entity {
    private static final int SWING_DURATION = 6;

    public float field_70721_aZ;
    public float field_184618_aE;
    public float field_184619_aG;
    public int field_70737_aN;
    public int field_70725_aQ;
    public float field_70759_as;
    public float field_70758_at;
    public float field_70761_aq;
    public float field_70760_ar;
    public boolean field_82175_bq;
    public int field_110158_av;
    public float field_70733_aJ;
    public float field_70732_aI;
    protected boolean field_70729_aU;
    protected int field_70718_bc;

    @Nullable
    private EntityLivingBase revengeTarget;
    private float health;
    private float lastDamage;
    private final Map<String, IAttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Potion, PotionEffect> activePotions = new LinkedHashMap<>();
    private final Map<EntityEquipmentSlot, ItemStack> equipment = new EnumMap<>(EntityEquipmentSlot.class);
    private final List<Object[]> appliedItemModifiers = new ArrayList<>();
    private final CombatTracker combatTracker = new CombatTracker();
    private ItemStack activeItemStack = ItemStack.field_190927_a;
    private EnumHand activeHand = EnumHand.MAIN_HAND;
    private int activeItemStackUseCount;

    public EntityLivingBase(World world) {
        super(world);
        func_110147_ax();
        func_70606_j(func_110138_aP());
    }

    @Override
    protected void func_70088_a() {
    }

    // ---- attributes ----

    protected void func_110147_ax() {
        registerAttribute(SharedMonsterAttributes.field_111267_a);
        registerAttribute(SharedMonsterAttributes.field_111266_c);
        registerAttribute(SharedMonsterAttributes.field_111263_d);
        registerAttribute(SharedMonsterAttributes.field_188791_g);
        registerAttribute(SharedMonsterAttributes.field_189429_h);
    }

    protected IAttributeInstance registerAttribute(IAttribute attribute) {
        IAttributeInstance instance = new ModifiableAttributeInstance(attribute);
        attributes.put(attribute.func_111108_a(), instance);
        return instance;
    }

    @Nullable
    public IAttributeInstance func_110148_a(IAttribute attribute) {
        return attributes.get(attribute.func_111108_a());
    }

    // ---- health ----

    public float func_110143_aJ() {
        return health;
    }

    public void func_70606_j(float health) {
        this.health = MathHelper.func_76131_a(health, 0.0F, func_110138_aP());
    }

    public final float func_110138_aP() {
        return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e();
    }

    public void func_70691_i(float amount) {
        // No LivingHealEvent is posted, unlike Forge, where handlers can change or cancel healing.
        if (health > 0.0F) func_70606_j(health + amount);
    }

    @Override
    public boolean func_70089_S() {
        return !field_70128_L && health > 0.0F;
    }

    @Override
    public boolean func_70067_L() {
        return !field_70128_L;
    }

    @Override
    public boolean func_70104_M() {
        return !field_70128_L;
    }

    @Nullable
    public EntityLivingBase func_70643_av() {
        return revengeTarget;
    }

    public void func_70604_c(@Nullable EntityLivingBase target) {
        this.revengeTarget = target;
    }

    public CombatTracker func_110142_aN() {
        return combatTracker;
    }

    public Random func_70681_au() {
        return field_70146_Z;
    }

    // ---- damage ----

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (!ForgeHooks.onLivingAttack(this, source, amount)) return false;
        if (func_180431_b(source) || field_70170_p.field_72995_K) return false;
        if (health <= 0.0F) return false;
        // Fire immunity blocks fire damage here, unlike the game, which checks the Fire Resistance
        // effect at this step.
        if (source.func_76347_k() && field_70178_ae) return false;
        if (field_70172_ad > 10) {
            if (amount <= lastDamage) return false;
            func_70665_d(source, amount - lastDamage);
            lastDamage = amount;
        } else {
            lastDamage = amount;
            field_70172_ad = 20;
            func_70665_d(source, amount);
            field_70737_aN = 10;
        }
        // No knockback, shield block or hurt sound happens here, unlike the game.
        Entity attacker = source.func_76346_g();
        if (attacker instanceof EntityLivingBase) func_70604_c((EntityLivingBase) attacker);
        if (attacker instanceof EntityPlayer) field_70718_bc = 100;
        if (health <= 0.0F) func_70645_a(source);
        return true;
    }

    protected void func_70665_d(DamageSource source, float amount) {
        if (func_180431_b(source)) return;
        amount = ForgeHooks.onLivingHurt(this, source, amount);
        if (amount <= 0.0F) return;
        amount = func_70655_b(source, amount);
        amount = func_70672_c(source, amount);
        // Absorption hearts are not subtracted here, unlike the game.
        amount = ForgeHooks.onLivingDamage(this, source, amount);
        if (amount != 0.0F) {
            combatTracker.func_94547_a(source, health, amount);
            func_70606_j(health - amount);
        }
    }

    protected float func_70655_b(DamageSource source, float amount) {
        if (source.func_76363_c()) return amount;
        // Armour is not worn down here, unlike the game.
        float armor = func_70658_aO();
        float toughness = (float) func_110148_a(SharedMonsterAttributes.field_189429_h).func_111126_e();
        float effective = MathHelper.func_76131_a(armor - amount / (2.0F + toughness / 4.0F), armor * 0.2F, 20.0F);
        return amount * (1.0F - effective / 25.0F);
    }

    protected float func_70672_c(DamageSource source, float amount) {
        // Returns the amount unchanged, unlike the game, where Resistance and protection
        // enchantments cut it.
        return amount;
    }

    public int func_70658_aO() {
        return MathHelper.func_76128_c(func_110148_a(SharedMonsterAttributes.field_188791_g).func_111126_e());
    }

    public void func_70645_a(DamageSource cause) {
        if (ForgeHooks.onLivingDeath(this, cause)) return;
        if (field_70729_aU) return;
        field_70729_aU = true;
        // Looting is fixed at 0 and no LivingDropsEvent is posted, unlike Forge.
        if (!field_70170_p.field_72995_K) func_70628_a(field_70718_bc > 0, 0);
    }

    protected void func_70628_a(boolean wasRecentlyHit, int lootingModifier) {
    }

    public void func_180430_e(float distance, float damageMultiplier) {
        LivingFallEvent event = new LivingFallEvent(this, distance, damageMultiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        PotionEffect jump = func_70660_b(MobEffects.field_76430_j);
        float reduce = jump == null ? 0.0F : jump.func_76458_c() + 1;
        int damage = MathHelper.func_76123_f((event.getDistance() - 3.0F - reduce) * event.getDamageMultiplier());
        if (damage > 0) func_70097_a(DamageSource.field_76379_h, damage);
    }

    public void func_70664_aZ() {
        field_70181_x = 0.42D;
        PotionEffect jump = func_70660_b(MobEffects.field_76430_j);
        if (jump != null) field_70181_x += (jump.func_76458_c() + 1) * 0.1F;
        // Sprinting adds no forward boost here, unlike the game.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    // ---- tick ----

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        field_70758_at = field_70759_as;
        field_70760_ar = field_70761_aq;
        field_184618_aE = field_70721_aZ;
        field_70732_aI = field_70733_aJ;
        if (field_70737_aN > 0) field_70737_aN--;
        if (field_70172_ad > 0) field_70172_ad--;
        if (field_70718_bc > 0) field_70718_bc--;
        if (health <= 0.0F && ++field_70725_aQ >= 20) func_70106_y();
        updatePotionEffects();
        updateActiveHand();
        updateItemModifiers();
        func_70636_d();
        updateSwing();
    }

    public void func_70636_d() {
    }

    private void updatePotionEffects() {
        List<Potion> expired = new ArrayList<>();
        for (PotionEffect effect : activePotions.values()) {
            if (effect.func_188419_a() == MobEffects.field_76428_l && !field_70170_p.field_72995_K) {
                int every = 50 >> effect.func_76458_c();
                if (every <= 0 || effect.func_76459_b() % every == 0) func_70691_i(1.0F);
            }
            if (!effect.tick()) expired.add(effect.func_188419_a());
        }
        for (Potion potion : expired) activePotions.remove(potion);
    }

    /** Re-applies the attribute modifiers of the held and worn items (e.g. weapon damage, armour). */
    protected void updateItemModifiers() {
        // Runs every tick on both sides, unlike the game, which swaps modifiers only on the server
        // when a slot's stack changes.
        for (Object[] applied : appliedItemModifiers) {
            ((IAttributeInstance) applied[0]).func_188479_b((UUID) applied[1]);
        }
        appliedItemModifiers.clear();
        for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
            ItemStack stack = func_184582_a(slot);
            if (stack.func_190926_b()) continue;
            Multimap<String, AttributeModifier> modifiers = stack.func_77973_b().getAttributeModifiers(slot, stack);
            for (Map.Entry<String, AttributeModifier> e : modifiers.entries()) {
                IAttributeInstance instance = attributes.get(e.getKey());
                if (instance == null || instance.func_111127_a(e.getValue().func_111167_a()) != null) continue;
                instance.func_111121_a(e.getValue());
                appliedItemModifiers.add(new Object[] {instance, e.getValue().func_111167_a()});
            }
        }
    }

    private void updateSwing() {
        if (field_82175_bq) {
            if (++field_110158_av >= SWING_DURATION) {
                field_110158_av = 0;
                field_82175_bq = false;
            }
        } else {
            field_110158_av = 0;
        }
        field_70733_aJ = (float) field_110158_av / SWING_DURATION;
    }

    /**
     * The hand is ignored and the swing is always 6 ticks, unlike the game, where Haste and Mining
     * Fatigue change its length.
     */
    public void func_184609_a(EnumHand hand) {
        if (!field_82175_bq || field_110158_av >= SWING_DURATION / 2) {
            field_110158_av = -1;
            field_82175_bq = true;
        }
    }

    public float func_70678_g(float partialTicks) {
        float diff = field_70733_aJ - field_70732_aI;
        if (diff < 0.0F) diff += 1.0F;
        return field_70732_aI + diff * partialTicks;
    }

    // ---- potion effects ----

    public Collection<PotionEffect> func_70651_bq() {
        return activePotions.values();
    }

    public boolean func_70644_a(Potion potion) {
        return activePotions.containsKey(potion);
    }

    @Nullable
    public PotionEffect func_70660_b(Potion potion) {
        return activePotions.get(potion);
    }

    /**
     * Potion attribute modifiers, such as Speed's, are never applied here, unlike the game.
     */
    public void func_70690_d(PotionEffect effect) {
        PotionEffect current = activePotions.get(effect.func_188419_a());
        if (current == null) {
            activePotions.put(effect.func_188419_a(), effect);
        } else {
            current.func_76452_a(effect);
        }
    }

    public void func_184589_d(Potion potion) {
        activePotions.remove(potion);
    }

    @Override
    public boolean func_82150_aj() {
        return func_70644_a(MobEffects.field_76441_p);
    }

    // ---- equipment and hands ----

    public ItemStack func_184582_a(EntityEquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.field_190927_a);
    }

    @Override
    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack func_184614_ca() {
        return func_184582_a(EntityEquipmentSlot.MAINHAND);
    }

    public ItemStack func_184592_cb() {
        return func_184582_a(EntityEquipmentSlot.OFFHAND);
    }

    public ItemStack func_184586_b(EnumHand hand) {
        return hand == EnumHand.MAIN_HAND ? func_184614_ca() : func_184592_cb();
    }

    public void func_184611_a(EnumHand hand, ItemStack stack) {
        func_184201_a(hand == EnumHand.MAIN_HAND ? EntityEquipmentSlot.MAINHAND : EntityEquipmentSlot.OFFHAND, stack);
    }

    public EnumHandSide func_184591_cq() {
        // Always right, unlike the game, where mobs can be left-handed.
        return EnumHandSide.RIGHT;
    }

    // ---- item use (bows, charged weapons) ----

    public void func_184598_c(EnumHand hand) {
        ItemStack stack = func_184586_b(hand);
        if (stack.func_190926_b() || func_184587_cr()) return;
        LivingEntityUseItemEvent.Start event = new LivingEntityUseItemEvent.Start(this, stack, stack.func_77988_m());
        if (MinecraftForge.EVENT_BUS.post(event) || event.getDuration() <= 0) return;
        activeItemStack = stack;
        activeHand = hand;
        activeItemStackUseCount = event.getDuration();
    }

    private void updateActiveHand() {
        if (!func_184587_cr()) return;
        if (func_184586_b(activeHand) != activeItemStack) {
            func_184602_cy();
            return;
        }
        // No Tick use event is posted, unlike Forge.
        activeItemStack.func_77973_b().onUsingTick(activeItemStack, this, activeItemStackUseCount);
        if (--activeItemStackUseCount <= 0) {
            if (!field_70170_p.field_72995_K) {
                // No Finish use event is posted, unlike Forge, whose handlers can replace the
                // result.
                func_184611_a(activeHand, activeItemStack.func_77973_b().func_77654_b(activeItemStack, field_70170_p, this));
            }
            func_184602_cy();
        }
    }

    public void func_184597_cx() {
        if (func_184587_cr()) {
            // No Stop use event is posted, unlike Forge, where cancelling it skips the release.
            activeItemStack.func_77973_b().func_77615_a(activeItemStack, field_70170_p, this, activeItemStackUseCount);
        }
        func_184602_cy();
    }

    public void func_184602_cy() {
        activeItemStack = ItemStack.field_190927_a;
        activeItemStackUseCount = 0;
    }

    public boolean func_184587_cr() {
        return !activeItemStack.func_190926_b();
    }

    public EnumHand func_184600_cs() {
        return activeHand;
    }

    public ItemStack func_184607_cu() {
        return activeItemStack;
    }

    public int func_184605_cv() {
        return activeItemStackUseCount;
    }

    public int func_184612_cw() {
        return func_184587_cr() ? activeItemStack.func_77988_m() - activeItemStackUseCount : 0;
    }

    public boolean func_184613_cA() {
        // Always false, unlike the game, where it reports elytra gliding.
        return false;
    }

    /**
     * Empty, so nothing pushes, unlike the game, where colliding entities push each other apart.
     */
    protected void func_82167_n(Entity entity) {
    }

    // ---- NBT ----

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        compound.func_74776_a("Health", health);
        compound.func_74777_a("HurtTime", (short) field_70737_aN);
        compound.func_74777_a("DeathTime", (short) field_70725_aQ);
        NBTTagList attributeList = new NBTTagList();
        for (IAttributeInstance instance : attributes.values()) {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74778_a("Name", instance.func_111123_a().func_111108_a());
            // Only the base value is saved, unlike the game, which also saves modifiers.
            tag.func_74780_a("Base", instance.func_111125_b());
            attributeList.func_74742_a(tag);
        }
        compound.func_74782_a("Attributes", attributeList);
        NBTTagList effects = new NBTTagList();
        for (PotionEffect effect : activePotions.values()) effects.func_74742_a(effect.func_82719_a(new NBTTagCompound()));
        compound.func_74782_a("ActiveEffects", effects);
        // Gear is saved under slot names, unlike the game's ArmorItems and HandItems lists.
        NBTTagCompound gear = new NBTTagCompound();
        for (Map.Entry<EntityEquipmentSlot, ItemStack> e : equipment.entrySet()) {
            if (!e.getValue().func_190926_b()) gear.func_74782_a(e.getKey().name(), e.getValue().func_77955_b(new NBTTagCompound()));
        }
        compound.func_74782_a("Equipment", gear);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        NBTTagList attributeList = compound.func_150295_c("Attributes", 10);
        for (int i = 0; i < attributeList.func_74745_c(); i++) {
            NBTTagCompound tag = attributeList.func_150305_b(i);
            IAttributeInstance instance = attributes.get(tag.func_74779_i("Name"));
            if (instance != null) instance.func_111128_a(tag.func_74769_h("Base"));
        }
        activePotions.clear();
        NBTTagList effects = compound.func_150295_c("ActiveEffects", 10);
        for (int i = 0; i < effects.func_74745_c(); i++) {
            PotionEffect effect = PotionEffect.func_82722_b(effects.func_150305_b(i));
            if (effect != null) activePotions.put(effect.func_188419_a(), effect);
        }
        equipment.clear();
        NBTTagCompound gear = compound.func_74775_l("Equipment");
        for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
            if (gear.func_74764_b(slot.name())) equipment.put(slot, new ItemStack(gear.func_74775_l(slot.name())));
        }
        // Assigned without clamping to max health, unlike the game, which uses the health setter.
        if (compound.func_74764_b("Health")) health = compound.func_74760_g("Health");
        field_70737_aN = compound.func_74765_d("HurtTime");
        field_70725_aQ = compound.func_74765_d("DeathTime");
    }
}
