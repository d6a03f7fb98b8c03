package com.zaltafen.item;

import com.zaltafen.ZaltaFen;
import com.zaltafen.accessory.LavaSet;
import com.zaltafen.energy.ItemEnergyStorage;
import com.zaltafen.module.ArmorModules;
import com.zaltafen.network.MessageCloakEnergy;
import com.zaltafen.rank.PlayerRank;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Per-player effects for worn, CHARGED lava armour — all gated on each
 * piece's own charge:
 *  - 1/piece/second: Night Vision from the helmet (only if the player toggled
 *    it on; free with the Pumpkin module), Speed from the leggings (Speed
 *    module adds a level), Jump Boost from Lava boots;
 *  - 10/second while flying: creative-style flight from a charged chestplate,
 *    free for sets with free flight;
 *  - recharge: 10/s through the armour modules into each piece (50% faster
 *    for the Angel set);
 *  - incoming damage is converted to charge first (double cost with the Angel
 *    set) — armour is consumed BEFORE health;
 *  - the Hunter set's invisibility cloak.
 */
@Mod.EventBusSubscriber(modid = "zaltafen")
public final class LavaArmorEffects {

    /** Energy per piece per second used by the passive effects. */
    public static final int COST_PASSIVE = 1;
    /** Energy per PLAYER per second used by creative-style flight. */
    public static final int COST_FLIGHT = 10;
    /** ~10 charge/second restored to each worn piece (before modules). */
    public static final int WORN_RECHARGE = 10;

    private static final EntityEquipmentSlot[] ARMOR_SLOTS = {
            EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST,
            EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET };

    /** flags in the player's entity NBT. */
    private static final String FLIGHT_TAG = "zaltafen:lava_flight";
    private static final String NIGHT_TAG = "zaltafen:night_vision";

    /** charge spent per point of damage soaked by the base Lava set. */
    public static final int CHARGE_PER_DAMAGE = LavaArmorSet.LAVA.chargePerDamage;

    private static final String CLOAK_TAG = "zaltafen:hunter_cloak";
    private static final String CLOAK_ENERGY = "zaltafen:cloak_energy";

    // ---------- damage → charge absorption ------------------------------------

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent event) {
        // Absorption runs only for players, only where field_72995_K is false, only for positive
        // amounts, and not for sources where func_76357_e is true.
        if (!(event.getEntityLiving() instanceof EntityPlayer)
                || event.getEntityLiving().field_70170_p.field_72995_K
                || event.getSource().func_76357_e()
                || event.getAmount() <= 0) {
            return;
        }
        EntityPlayer player = (EntityPlayer) event.getEntityLiving();
        float damage = event.getAmount();
        // Each pass either pays off all remaining damage or drains the chosen piece to zero, so
        // the loop ends after at most one pass per worn piece plus one.
        while (damage > 0) {
            // pick the worn lava piece with the most charge
            ItemStack best = ItemStack.field_190927_a;
            for (EntityEquipmentSlot slot : ARMOR_SLOTS) {
                ItemStack piece = player.func_184582_a(slot);
                if (piece.func_77973_b() instanceof ItemLavaArmor
                        && ItemEnergyStorage.get(piece) > ItemEnergyStorage.get(best)) {
                    best = piece;
                }
            }
            int charge = best.func_190926_b() ? 0 : ItemEnergyStorage.get(best);
            if (charge <= 0) break; // no charge left → health is finally hurt
            // The Angel set doubles the rate: 6 becomes 12 charge per point.
            int ratePerDamage = ItemLavaArmor.setOf(best).chargePerDamage
                    * (angelSet(player) ? 2 : 1);
            // Rounding up means partial points still cost whole charge: 0.25 damage at rate 10
            // costs 3.
            int cost = (int) Math.ceil(damage * ratePerDamage);
            int spent = Math.min(charge, cost);
            ItemEnergyStorage.set(best, charge - spent);
            // Lava piece with 20 charge against 3.5 damage: cost 35, spent 20, 1.5 damage left for
            // the next piece or for health.
            damage -= spent / (float) ratePerDamage;
        }
        // The rounded-up cost can push damage slightly below zero (0.25 - 0.3), so it is clamped.
        event.setAmount(Math.max(0, damage));
    }

    /** Full-set bonuses on damage dealt: Ender/Fire on all targets, Predator/Hunter on non-players. */
    @SubscribeEvent
    public static void onAttackBonus(LivingHurtEvent event) {
        Entity attacker = event.getSource().func_76346_g();
        if (!(attacker instanceof EntityPlayer) || attacker.field_70170_p.field_72995_K) return;
        EntityPlayer player = (EntityPlayer) attacker;
        // The set is read from the chestplate and then confirmed as a full worn set; the two
        // bonuses multiply, e.g. Fire turns 10 damage into 10.5.
        LavaArmorSet set = ItemLavaArmor.setOf(player.func_184582_a(EntityEquipmentSlot.CHEST));
        if (set != null && set.attackBonus() > 0
                && LavaSet.isWornSet(player, set)) {
            event.setAmount(event.getAmount() * (1f + set.attackBonus()));
        }
        if (set != null && set.mobDamageBonus() > 0 && !(event.getEntityLiving() instanceof EntityPlayer)
                && LavaSet.isWornSet(player, set)) {
            event.setAmount(event.getAmount() * (1f + set.mobDamageBonus()));
        }
    }

    /** A full set with a kill heal (Predator, Hunter) heals the killer. */
    @SubscribeEvent
    public static void onKillHeal(LivingDeathEvent event) {
        Entity killer = event.getSource().func_76346_g();
        if (!(killer instanceof EntityPlayer) || killer.field_70170_p.field_72995_K) return;
        EntityPlayer player = (EntityPlayer) killer;
        LavaArmorSet set = ItemLavaArmor.setOf(player.func_184582_a(EntityEquipmentSlot.CHEST));
        if (set != null && set.killHeal() > 0
                && LavaSet.isWornSet(player, set)) {
            player.func_70691_i(set.killHeal());
        }
    }

    /** Charged boots cancel fall damage, or shorten the fall for jump-boosting sets. */
    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        if (!(event.getEntityLiving() instanceof EntityPlayer)) return;
        // Boots need at least COST_PASSIVE charge, but landing spends none.
        ItemStack boots = lavaPiece((EntityPlayer) event.getEntityLiving(), EntityEquipmentSlot.FEET);
        if (!boots.func_190926_b() && charged(boots, COST_PASSIVE)) {
            LavaArmorSet set = ItemLavaArmor.setOf(boots);
            if (set.noFallDamage) event.setCanceled(true);
            else if (set.boostJump > 0) event.setDistance(Math.max(0, event.getDistance() - 8f));
            return;
        }
    }

    // ---------- night vision toggle -------------------------------------------

    public static boolean nightOn(EntityPlayer player) {
        return player.getEntityData().func_74775_l(EntityPlayer.PERSISTED_NBT_TAG).func_74767_n(NIGHT_TAG);
    }

    /**
     * The flag lives in the player's persisted sub-compound; the compound is stored back under
     * that key after the write, and nightOn reads it from there.
     */
    private static void setNight(EntityPlayer player, boolean on) {
        NBTTagCompound root = player.getEntityData();
        NBTTagCompound data = root.func_74775_l(EntityPlayer.PERSISTED_NBT_TAG);
        data.func_74757_a(NIGHT_TAG, on);
        root.func_74782_a(EntityPlayer.PERSISTED_NBT_TAG, data);
    }

    /** flips night vision; needs a lava helmet. */
    public static void toggleNightVision(EntityPlayer player) {
        if (lavaPiece(player, EntityEquipmentSlot.HEAD).func_190926_b()) {
            player.func_146105_b(new TextComponentTranslation("message.zaltafen.night.no_helmet"), true);
            return;
        }
        boolean on = !nightOn(player);
        setNight(player, on);
        // Turning off removes the effect at once; turning on waits for the next effect tick.
        if (!on) player.func_184589_d(MobEffects.field_76439_r);
        player.func_146105_b(new TextComponentTranslation(
                on ? "message.zaltafen.night.on" : "message.zaltafen.night.off"), true);
    }

    /** True while the full Hunter set is worn. */
    public static boolean hunterSet(EntityPlayer player) {
        return LavaSet.isWornSet(player, LavaArmorSet.HUNTER);
    }

    /** Cloak charge; full when never set. */
    public static int cloakEnergy(EntityPlayer player) {
        // A missing key means a full CLOAK_MAX tank.
        return player.getEntityData().func_74764_b(CLOAK_ENERGY)
                ? player.getEntityData().func_74762_e(CLOAK_ENERGY) : CLOAK_MAX;
    }

    private static void setCloakEnergy(EntityPlayer player, int value) {
        // Stored value is clamped to 0..CLOAK_MAX.
        player.getEntityData().func_74768_a(CLOAK_ENERGY, Math.max(0, Math.min(CLOAK_MAX, value)));
    }

    /** toggles the invisibility cloak: needs the full Hunter set and enough charge to turn on. */
    public static void toggleCloak(EntityPlayer player) {
        // Switching off is never refused; switching on needs the full Hunter set and at least 10
        // charge, one second of drain.
        boolean on = !player.getEntityData().func_74767_n(CLOAK_TAG);
        if (on && !hunterSet(player)) {
            player.func_146105_b(new TextComponentTranslation("message.zaltafen.cloak.need_set"), true);
            return;
        }
        if (on && cloakEnergy(player) < 10) {
            player.func_146105_b(new TextComponentTranslation("message.zaltafen.cloak.no_charge"), true);
            return;
        }
        setCloak(player, on);
        player.func_146105_b(new TextComponentTranslation(
                on ? "message.zaltafen.cloak.on" : "message.zaltafen.cloak.off"), true);
        syncCloak(player);
    }

    private static void setCloak(EntityPlayer player, boolean on) {
        if (on) {
            player.getEntityData().func_74757_a(CLOAK_TAG, true);
            // Applied immediately for 60 ticks; tickCloak refreshes it every 10 ticks while the
            // cloak stays on.
            player.func_70690_d(new PotionEffect(MobEffects.field_76441_p, 60, 0, true, false));
        } else {
            player.getEntityData().func_82580_o(CLOAK_TAG);
            player.func_184589_d(MobEffects.field_76441_p);
        }
    }

    /** sends cloak charge + state to the player's client. */
    private static void syncCloak(EntityPlayer player) {
        if (player instanceof EntityPlayerMP) {
            ZaltaFen.NETWORK.sendTo(
                    new MessageCloakEnergy(cloakEnergy(player),
                            player.getEntityData().func_74767_n(CLOAK_TAG)),
                    (EntityPlayerMP) player);
        }
    }

    /** Cloak charge drained per second while ON. */
    public static final int CLOAK_DRAIN = 10;
    /**
     * From 0 a full 300 tank refills in 60 seconds, and at the drain rate lasts 30 seconds.
     */
    public static final int CLOAK_RECHARGE = 5;
    public static final int CLOAK_MAX = 300;

    private static void tickCloak(EntityPlayer player, boolean effectTick, boolean payTick) {
        boolean on = player.getEntityData().func_74767_n(CLOAK_TAG);
        if (!on) {
            // slow recharge only while OFF, synced to the client
            if (payTick && cloakEnergy(player) < CLOAK_MAX) {
                setCloakEnergy(player, cloakEnergy(player) + CLOAK_RECHARGE); // never more than the tank
                syncCloak(player);
            } else if (payTick && player.field_70173_aa % 100 == 0) {
                syncCloak(player); // periodic resync
            }
            return;
        }
        // Losing the set or emptying the tank forces the cloak off; the message says which.
        if (!hunterSet(player) || cloakEnergy(player) <= 0) {
            setCloak(player, false);
            player.func_146105_b(new TextComponentTranslation(
                    cloakEnergy(player) <= 0 ? "message.zaltafen.cloak.no_charge"
                            : "message.zaltafen.cloak.off"), true);
            syncCloak(player);
            return;
        }
        if (effectTick) player.func_70690_d(new PotionEffect(MobEffects.field_76441_p, 60, 0, true, false));
        if (payTick) { setCloakEnergy(player, cloakEnergy(player) - CLOAK_DRAIN); syncCloak(player); }
    }

    // ---------- the per-player tick -------------------------------------------

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        EntityPlayer player = event.player;
        // Runs once per tick, in the END phase, and only where field_72995_K is false.
        if (event.phase != TickEvent.Phase.END || player.field_70170_p.field_72995_K) {
            return;
        }
        boolean payTick = player.field_70173_aa % 20 == 0;
        // Effects last 40 to 300 ticks and are refreshed every 10, so they never lapse between
        // refreshes.
        boolean effectTick = player.field_70173_aa % 10 == 0; // 0.5s — never a flicker

        if (payTick) {
            // Recharge runs before this tick's costs are paid; it is skipped once a piece is at
            // capacity and never overshoots it.
            for (EntityEquipmentSlot slot : ARMOR_SLOTS) {
                ItemStack piece = lavaPiece(player, slot);
                if (piece.func_190926_b()) continue;
                int charge = ItemEnergyStorage.get(piece);
                int capacity = ItemLavaArmor.maxCharge(piece);
                int regen = ArmorModules.recharge(piece, WORN_RECHARGE);
                // 1.5× with Math.round: 10 becomes 15.
                if (angelSet(player)) regen = Math.round(regen * 1.5f); // +50% while worn
                if (charge < capacity) {
                    ItemEnergyStorage.set(piece, Math.min(capacity, charge + regen));
                }
            }
        }

        ItemStack helmet = lavaPiece(player, EntityEquipmentSlot.HEAD);
        boolean night = nightOn(player);
        // The Pumpkin module both removes the need for helmet charge and skips payment below, but
        // a lava helmet must still be worn.
        if (night
                && !helmet.func_190926_b() && (ArmorModules.has(player, "pumpkin")
                        || charged(helmet, COST_PASSIVE))) {
            if (effectTick) player.func_70690_d(
                    new PotionEffect(MobEffects.field_76439_r, 300, 0, true, false));
            if (payTick && !ArmorModules.has(player, "pumpkin")) {
                ItemEnergyStorage.use(helmet, COST_PASSIVE);
            }
        } else if (night && player.func_70644_a(MobEffects.field_76439_r)
                && player.func_70660_b(MobEffects.field_76439_r).func_82720_e()) {
            player.func_184589_d(MobEffects.field_76439_r);
        }

        ItemStack legs = lavaPiece(player, EntityEquipmentSlot.LEGS);
        if (!legs.func_190926_b() && charged(legs, COST_PASSIVE)) {
            if (effectTick) {
                int amp = ItemLavaArmor.setOf(legs).speedAmplifier + (ArmorModules.has(player, "speed") ? 1 : 0);
                // Angel amplifier 3 plus the Speed module gives 4, i.e. level 5; doubled that is
                // level 10, amplifier 9.
                if (angelSet(player)) amp = (amp + 1) * 2 - 1; // double the Speed level
                player.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 40, amp, true, false));
            }
            if (payTick) ItemEnergyStorage.use(legs, COST_PASSIVE);
        }

        ItemStack boots = lavaPiece(player, EntityEquipmentSlot.FEET);
        if (!boots.func_190926_b() && charged(boots, COST_PASSIVE)) {
            // Lava boots also grant Jump Boost
            if (effectTick && ItemLavaArmor.setOf(boots) == LavaArmorSet.LAVA) {
                player.func_70690_d(new PotionEffect(MobEffects.field_76430_j, 40, 1, true, false));
            }
            if (payTick) ItemEnergyStorage.use(boots, COST_PASSIVE);
        }

        ItemStack chest = lavaPiece(player, EntityEquipmentSlot.CHEST);
        handleFlight(player, chest, payTick);
        tickCloak(player, effectTick, payTick);
    }

    /** True while the full Angel set is worn. */
    public static boolean angelSet(EntityPlayer player) {
        return LavaSet.isWornSet(player, LavaArmorSet.ANGEL);
    }

    /**
     * Creative-style flight: granted only when a lava chestplate IS worn AND
     * the set flies for free or the chestplate holds {@value #COST_FLIGHT}
     * charge, which is spent each second of flying. Creative, spectator and
     * rank-flying players are left untouched; flight is only revoked if it
     * was granted here.
     */
    private static void handleFlight(EntityPlayer player, ItemStack chest, boolean payTick) {
        // Players in these modes are never granted flight and never have it taken away.
        boolean protectedMode = player.func_184812_l_() || player.func_175149_v()
                || PlayerRank.flyOn(player);
        boolean free = !chest.func_190926_b() && ItemLavaArmor.setOf(chest).freeFlight;
        // Once a non-free chestplate falls below COST_FLIGHT, canFly turns false and flight
        // granted here is revoked that same tick.
        boolean canFly = !chest.func_190926_b() && (free || charged(chest, COST_FLIGHT));
        boolean grantedByUs = player.getEntityData().func_74767_n(FLIGHT_TAG);

        if (canFly && !protectedMode) {
            // Flight is granted only when not already allowed, and FLIGHT_TAG records that this
            // class did it, so flight from elsewhere is never revoked here.
            if (!player.field_71075_bZ.field_75101_c) {
                player.field_71075_bZ.field_75101_c = true;
                player.getEntityData().func_74757_a(FLIGHT_TAG, true);
                player.func_71016_p();
            }
            // Free-flight sets never pay; others pay once a second, only while field_75100_b is
            // true.
            if (!free && player.field_71075_bZ.field_75100_b && payTick) {
                ItemEnergyStorage.use(chest, COST_FLIGHT);
            }
        } else if (grantedByUs) {
            // The tag is cleared even in a protected mode, but capabilities are left alone there.
            player.getEntityData().func_82580_o(FLIGHT_TAG);
            if (!protectedMode) {
                player.field_71075_bZ.field_75101_c = false;
                player.field_71075_bZ.field_75100_b = false;
                player.field_70143_R = 0;
                player.func_71016_p();
            }
        }
    }

    /** returns the player's piece in {@code slot} iff it's a lava armour item. */
    public static ItemStack lavaPiece(EntityPlayer player, EntityEquipmentSlot slot) {
        ItemStack stack = player.func_184582_a(slot);
        // Anything else yields the empty stack, which callers check with func_190926_b.
        return stack.func_77973_b() instanceof ItemLavaArmor ? stack : ItemStack.field_190927_a;
    }

    public static boolean charged(ItemStack stack, int cost) {
        return ItemEnergyStorage.get(stack) >= cost;
    }

    private LavaArmorEffects() {}
}
