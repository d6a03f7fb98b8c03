package com.zaltafen.accessory;

import com.zaltafen.energy.ItemEnergyStorage;
import com.zaltafen.init.ModItems;
import com.zaltafen.item.ItemLavaArmor;
import com.zaltafen.module.ArmorModules;
import com.zaltafen.module.Modules;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.monster.EntityEnderman;
import net.minecraft.entity.monster.EntityEndermite;
import net.minecraft.entity.monster.EntityShulker;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Applies the accessory slots' effects in combat. The Lava accessories only
 * work while the full Lava Set is worn; stat accessories decide for themselves.
 *
 * The Lava Bracelet blocks fire damage. The shield's modules refine incoming
 * damage: ender halves ender-related hits, earth halves falls, explosions and
 * suffocation, wind reduces projectile damage, and fire, water and vampire
 * block fire, drowning and wither damage outright.
 */
@Mod.EventBusSubscriber(modid = "zaltafen")
public final class AccessoryEvents
{
    /** Lava Amulet: +10% outgoing damage. */
    public static final float AMULET_BONUS = 0.10F;
    /** Lava Panther Amulet: +22% outgoing damage. */
    public static final float PANTHER_BONUS = 0.22F;
    /** Lava Panther Amulet: chance to resist a shock. */
    public static final float PANTHER_SHOCK_RESIST = 0.30F;
    /** Lava Panther Amulet: chance to cheat death once per cooldown. */
    public static final float PANTHER_SAVE_CHANCE = 0.30F;
    /** Fraction of every armor piece's charge restored on a save. */
    public static final float PANTHER_SAVE_CHARGE = 0.30F;
    /** Ticks between saves (60 s). */
    public static final long  PANTHER_SAVE_COOLDOWN = 1200L;

    /** Lava Bracelet: share of the damage reflected at the attacker. */
    public static final float BRACELET_REFLECT = 0.10F;
    /** Lava Shield: incoming damage reduction. */
    public static final float SHIELD_PROTECTION = 0.15F;
    /** Entity data key holding the world time of the last Panther save. */
    private static final String SAVE_TAG = "zaltafen:panther_save";

    /** True when the item sits in the slot and the full Lava Set is worn. */
    public static boolean isActive(EntityPlayer player, AccessoryType type, Item item)
    {
        // Both checks must pass, so a Lava accessory in its slot does nothing until the full Lava
        // Set is worn.
        return Accessories.has(player, type, item) && LavaSet.isWorn(player);
    }

    /** The player's stat accessory for a slot, if it applies. Null when the slot
     *  holds no stat accessory or it does not work for the player. */
    @Nullable
    public static ItemStatAccessory stat(EntityPlayer player, AccessoryType type)
    {
        Accessories acc = Accessories.of(player);
        if (acc == null) return null;
        Item item = acc.get(type).func_77973_b();
        // Unlike isActive, a stat accessory ignores the Lava Set and relies only on its own
        // worksFor check.
        return item instanceof ItemStatAccessory && ((ItemStatAccessory) item).worksFor(player)
                ? (ItemStatAccessory) item : null;
    }

    /** True when the Lava Panther Amulet is active. */
    public static boolean isPanther(EntityPlayer player)
    {
        return isActive(player, AccessoryType.AMULET, ModItems.LAVA_PANTHER_AMULET);
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event)
    {
        // Damage is adjusted only on the server world.
        if (event.getEntityLiving().field_70170_p.field_72995_K) return;
        DamageSource source = event.getSource();
        Entity attacker = source.func_76346_g();
        float amount = event.getAmount();

        // outgoing: amulet bonuses
        if (attacker instanceof EntityPlayer)
        {
            EntityPlayer p = (EntityPlayer) attacker;
            // The Lava Amulet and Panther bonuses never stack, because the Panther is checked only
            // when the Lava Amulet is not active. A stat amulet multiplies on top: 10 damage with
            // the Panther becomes 12.2, and a stat damage of 0.1 makes it 13.42.
            if (isActive(p, AccessoryType.AMULET, ModItems.LAVA_AMULET))           amount *= 1.0F + AMULET_BONUS;
            else if (isPanther(p))                                                 amount *= 1.0F + PANTHER_BONUS;
            ItemStatAccessory amulet = stat(p, AccessoryType.AMULET);
            if (amulet != null)                                                    amount *= 1.0F + amulet.damage;
        }

        // incoming: shield, bracelet, and the shield's element modules
        if (event.getEntityLiving() instanceof EntityPlayer)
        {
            EntityPlayer victim = (EntityPlayer) event.getEntityLiving();

            // stat shield protection
            ItemStatAccessory shield = stat(victim, AccessoryType.SHIELD);
            // Protection is a fraction of the hit, so 0.2 turns 10 into 8.
            if (shield != null) amount *= 1.0F - shield.protection;
            // a worn stat amulet protects the same way (Military Amulet: 0.05)
            ItemStatAccessory guard = stat(victim, AccessoryType.AMULET);
            if (guard != null) amount *= 1.0F - guard.protection;

            // shield modules cut matching damage types
            ItemStack worn = activeShield(victim);
            // An empty stack here means no shield counts, so none of the module cuts apply.
            if (!worn.func_190926_b())
            {
                boolean ender = source.func_82725_o()
                        || attacker instanceof EntityEnderman || attacker instanceof EntityEndermite
                        || attacker instanceof EntityShulker || attacker instanceof EntityDragon;
                // Matching cuts multiply, so a hit that counts as both ender and earth is
                // quartered.
                if (ender && Modules.has(worn, "ender"))                          amount *= 0.5F;
                if ((source == DamageSource.field_76379_h || source.func_94541_c() || source == DamageSource.field_76368_d)
                        && Modules.has(worn, "earth"))                            amount *= 0.5F;
                // Projectile damage keeps 60%, so 5 becomes 3.
                if (source.func_76352_a() && Modules.has(worn, "wind"))           amount *= 0.6F;
            }

            // the stat bracelet reflects part of the hit
            ItemStatAccessory bracelet = stat(victim, AccessoryType.BRACELET);
            // The stat bracelet reflects the amount after the amulet, stat shield and module cuts
            // but before the Lava Shield cut below. Self-inflicted hits and "thorns" hits are
            // skipped, so reflected damage is not reflected back again.
            if (bracelet != null && bracelet.reflect > 0.0F
                    && attacker instanceof EntityLivingBase && attacker != victim
                    && !"thorns".equals(source.func_76355_l()))
            {
                attacker.func_70097_a(DamageSource.func_92087_a(victim), amount * bracelet.reflect);
            }
            // This cut comes after the stat bracelet has reflected, so it lowers only what the
            // victim takes and what the Lava Bracelet reflects.
            if (isActive(victim, AccessoryType.SHIELD, ModItems.LAVA_SHIELD))     amount *= 1.0F - SHIELD_PROTECTION;
            // Lava Bracelet reflects too; thorns damage is not reflected again
            if (attacker instanceof EntityLivingBase && attacker != victim
                    && !"thorns".equals(source.func_76355_l())
                    && isActive(victim, AccessoryType.BRACELET, ModItems.LAVA_BRACELET))
            {
                // For example, 10 incoming with the Lava Shield leaves the victim 8.5 and sends
                // 0.85 to the attacker.
                attacker.func_70097_a(DamageSource.func_92087_a(victim), amount * BRACELET_REFLECT);
            }
        }

        // The combined amount is written once, so AmuletCharge.onHurt, which runs at low priority,
        // applies its factors to this result.
        event.setAmount(amount);
    }

    /** The worn shield if it works for the player, else an empty stack. */
    public static ItemStack activeShield(EntityPlayer player)
    {
        Accessories acc = Accessories.of(player);
        if (acc == null) return ItemStack.field_190927_a;
        ItemStack s = acc.get(AccessoryType.SHIELD);
        if (s.func_190926_b()) return ItemStack.field_190927_a;
        // A stat shield decides through worksFor, and any other shield works only with the full
        // Lava Set.
        boolean works = s.func_77973_b() instanceof ItemStatAccessory
                ? ((ItemStatAccessory) s.func_77973_b()).worksFor(player)
                : LavaSet.isWorn(player);
        return works ? s : ItemStack.field_190927_a;
    }

    @SubscribeEvent
    public static void onShieldModules(LivingAttackEvent event)
    {
        // Cancelling the attack event stops the hit before it is hurt, so blocked damage never
        // reaches onHurt or any reflection.
        if (!(event.getEntityLiving() instanceof EntityPlayer) || event.getEntityLiving().field_70170_p.field_72995_K) return;
        EntityPlayer player = (EntityPlayer) event.getEntityLiving();
        ItemStack worn = activeShield(player);
        if (worn.func_190926_b()) return;
        DamageSource s = event.getSource();

        // Each module blocks its own damage kind completely, unlike the halving cuts in onHurt.
        if ((s.func_76347_k() && Modules.has(worn, "fire"))
                || (s == DamageSource.field_76369_e && Modules.has(worn, "water"))
                || (s == DamageSource.field_82727_n && Modules.has(worn, "vampire")))
        {
            event.setCanceled(true);
            // put out any fire on the wearer
            if (s.func_76347_k()) player.func_70066_B();
        }
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event)
    {
        if (!(event.getEntityLiving() instanceof EntityPlayer)) return;
        EntityPlayer player = (EntityPlayer) event.getEntityLiving();
        if (player.field_70170_p.field_72995_K) return;

        // This does not depend on onShieldModules; either handler cancelling the event is enough.
        if (event.getSource().func_76347_k()
                && isActive(player, AccessoryType.BRACELET, ModItems.LAVA_BRACELET))
        {
            event.setCanceled(true);
            player.func_70066_B(); // extinguish the wearer
        }
    }

    /** Lava Panther: chance to survive a killing blow, once per cooldown. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onDeath(LivingDeathEvent event)
    {
        // High priority lets the save run before death handlers at normal priority.
        if (!(event.getEntityLiving() instanceof EntityPlayer)) return;
        if (event.getEntityLiving().field_70170_p.field_72995_K || event.getSource().func_76357_e()) return; // damage even creative can't ignore
        EntityPlayer player = (EntityPlayer) event.getEntityLiving();
        if (!isPanther(player)) return;

        long now = player.field_70170_p.func_82737_E();
        long last = player.getEntityData().func_74763_f(SAVE_TAG);
        // The random roll is taken only once the cooldown has passed. A save at time 5000 blocks
        // the next one until 6200, and a failed roll records no time, so the next lethal hit rolls
        // again.
        if (now - last < PANTHER_SAVE_COOLDOWN || player.func_70681_au().nextFloat() >= PANTHER_SAVE_CHANCE)
        {
            return;
        }

        event.setCanceled(true);
        // Storing the current time starts the cooldown.
        player.getEntityData().func_74772_a(SAVE_TAG, now);
        player.func_70606_j(6.0F); // three hearts
        // 100 ticks is 5 seconds, and amplifier 1 is level II.
        player.func_70690_d(new PotionEffect(MobEffects.field_76428_l, 100, 1));
        // refill part of each Lava Armor piece's charge
        player.func_70066_B();
        for (EntityEquipmentSlot slot : new EntityEquipmentSlot[] {
                EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET })
        {
            ItemStack piece = player.func_184582_a(slot);
            // Only Lava Armor pieces are refilled, and the 30% uses each piece's own maximum.
            if (piece.func_77973_b() instanceof ItemLavaArmor)
            {
                int max = ItemLavaArmor.maxCharge(piece);
                int add = (int) (max * PANTHER_SAVE_CHARGE);
                // A piece with a maximum of 1000 gains 300, capped, so a piece at 800 ends at
                // 1000.
                ItemEnergyStorage.set(piece, Math.min(max, ItemEnergyStorage.get(piece) + add));
            }
        }
        // Client worlds returned earlier, so the cast to WorldServer below always holds.
        player.field_70170_p.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundEvents.field_191263_gW, SoundCategory.PLAYERS, 1.0F, 0.8F);
        ((WorldServer) player.field_70170_p).func_175739_a(EnumParticleTypes.SMOKE_LARGE,
                player.field_70165_t, player.field_70163_u + 1.0, player.field_70161_v, 30, 0.5, 0.8, 0.5, 0.02);
        player.func_146105_b(new TextComponentTranslation("message.zaltafen.panther.saved"), true);
    }

    /**
     * True when this target ignores shock: always with the frost armor module,
     * otherwise by chance with the Lava Panther Amulet.
     */
    public static boolean resistsShock(EntityLivingBase target)
    {
        // Frost is checked first, so it uses no random draw. Non-players never resist.
        if (target instanceof EntityPlayer && ArmorModules.has((EntityPlayer) target, "frost")) return true;
        return target instanceof EntityPlayer && isPanther((EntityPlayer) target)
                && target.func_70681_au().nextFloat() < PANTHER_SHOCK_RESIST;
    }

    private AccessoryEvents() {}
}
