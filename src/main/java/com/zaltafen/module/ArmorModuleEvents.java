/*
 * Applies armor-module effects on the server through Forge event handlers. These cover whole-hit
 * cancellation, attacker damage scaling with on-hit procs, victim resistance by damage type, fall
 * cancellation and a periodic player tick. Every module check consults the flash deadline in the
 * player's entity data, either through ArmorModules.has and sum or, for the rabbit jump, through
 * an explicit disabled() call. A flashed player therefore loses all these effects until the
 * deadline passes. The tick handler also pushes remaining cooldowns to the client.
 */
package com.zaltafen.module;

import com.zaltafen.ZaltaFen;
import com.zaltafen.accessory.AccessoryEvents;
import com.zaltafen.accessory.PantherKinetic;
import com.zaltafen.energy.ItemEnergyStorage;
import com.zaltafen.item.ItemLavaArmor;
import com.zaltafen.network.MessageDash;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.monster.EntityEnderman;
import net.minecraft.entity.monster.EntityEndermite;
import net.minecraft.entity.monster.EntityShulker;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * защитные и боевые эффекты модулей брони + шанс отбить удар
 */
@Mod.EventBusSubscriber(modid = "zaltafen")
public final class ArmorModuleEvents {

    private static final EntityEquipmentSlot[] ARMOR = {EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST,
            EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET};

    private ArmorModuleEvents() {}

    /**
     * отменяет урон целиком: огонь при magma, шанс отбить при shadow
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onAttack(LivingAttackEvent event) {
        // Handles only player victims, and returns early when the world's field_72995_K flag is
        // set. Fire is tested before the dodge, so a magma wearer never spends a dodge roll on
        // fire. The dodge needs a source entity, so damage with no entity behind it cannot be
        // dodged. Each qualifying hit rolls independently at 15%.
        if (!(event.getEntityLiving() instanceof EntityPlayer) || event.getEntityLiving().field_70170_p.field_72995_K) {
            return;
        }
        EntityPlayer p = (EntityPlayer) event.getEntityLiving();
        DamageSource s = event.getSource();
        if (s.func_76347_k() && ArmorModules.has(p, "magma")) {
            event.setCanceled(true);
            p.func_70066_B();
            return;
        }
        if (s.func_76346_g() != null && ArmorModules.has(p, "shadow")
                && p.func_70681_au().nextFloat() < 0.15F) {
            event.setCanceled(true);
            p.func_146105_b(new TextComponentTranslation("message.zaltafen.module.dodge"), true);
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        EntityLivingBase victim = event.getEntityLiving();
        if (victim.field_70170_p.field_72995_K) {
            return;
        }
        DamageSource s = event.getSource();
        Entity src = s.func_76346_g();
        // amount is scaled by the attacker stage and then the victim stage, and written back once
        // at the end, so the two multipliers compound.
        float amount = event.getAmount();

        // атака игрока: +% урона, замедление, летал и вспышка
        if (src instanceof EntityPlayer && src != victim) {
            EntityPlayer att = (EntityPlayer) src;
            // sum adds the damage field over every module on every worn ItemLavaArmor piece, so
            // gold_dragon plus abyss gives 1.15, and a flashed attacker gets 1.0.
            amount *= 1.0F + ArmorModules.sum(att, d -> d.damage);
            if (ArmorModules.has(att, "ice_dragon")) {
                victim.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60, 1));
            }
            // Lethal and flash apply only between players. lethalShot runs first, so the victim's
            // lethalBlock still counts on the hit that flashes them.
            if (victim instanceof EntityPlayer) {
                lethalShot(att, (EntityPlayer) victim);
                flash(att, (EntityPlayer) victim);
            }
        }

        // защита игрока-жертвы: сопротивление типам урона + поджог атакующего при magma
        if (victim instanceof EntityPlayer) {
            EntityPlayer p = (EntityPlayer) victim;
            // Fire takes precedence over ender, and vampire applies only when the source is
            // exactly DamageSource.field_82727_n, so a hit is reduced by at most one type.
            boolean ender = s.func_82725_o() || src instanceof EntityEnderman || src instanceof EntityEndermite
                    || src instanceof EntityShulker || src instanceof EntityDragon;
            String type = s.func_76347_k() ? "fire" : ender ? "ender" : (s == DamageSource.field_82727_n ? "vampire" : null);
            if (type != null) {
                int lv = ArmorModules.resistLevels(p, type);
                // Each matching plate module is worth 1%, summed over all pieces. 25 levels leave
                // 75% of the damage, and 100 or more floors the damage at 0 rather than going
                // negative.
                amount *= Math.max(0.0F, 1.0F - 0.01F * lv);
            }
            if (src instanceof EntityLivingBase && src != p && ArmorModules.has(p, "magma")) {
                src.func_70015_d(3);
            }
        }
        event.setAmount(amount);
    }

    /** летал: режет четверть энергии брони цели, шанс и бонусы из модулей игрока */
    private static void lethalShot(EntityPlayer att, EntityPlayer victim) {
        float base = ArmorModules.sum(att, d -> d.lethal);
        if (base <= 0.0F) {
            return;
        }
        // All values are percentages. crit_64 (0.08) plus one crit_bonus (0.045) against a victim
        // with no blocks gives 0.125, a 1 in 800 roll. If blocks push the chance to 0 or below,
        // the method returns without rolling.
        float chance = base + ArmorModules.sum(att, d -> d.lethalBonus)
                - ArmorModules.sum(victim, d -> d.lethalBlock);
        if (chance <= 0.0F || att.func_70681_au().nextFloat() * 100.0F >= chance) {
            return;
        }
        int drained = 0;
        for (EntityEquipmentSlot slot : ARMOR) {
            ItemStack piece = victim.func_184582_a(slot);
            if (piece.func_77973_b() instanceof ItemLavaArmor) {
                int e = ItemEnergyStorage.get(piece);
                // Takes an integer quarter from each piece, so 1003 energy loses 250 and keeps
                // 753, and a piece holding under 4 loses nothing.
                int take = e / 4;
                ItemEnergyStorage.set(piece, e - take);
                drained += take;
            }
        }
        // A victim with no drainable ItemLavaArmor gets no particles or messages. The WorldServer
        // cast relies on onHurt having already returned when field_72995_K is set.
        if (drained > 0) {
            ((WorldServer) victim.field_70170_p).func_175739_a(EnumParticleTypes.CRIT_MAGIC,
                    victim.field_70165_t, victim.field_70163_u + 1.0, victim.field_70161_v, 25, 0.3, 0.5, 0.3, 0.3);
            att.func_146105_b(new TextComponentTranslation("message.zaltafen.module.lethal", drained), true);
            victim.func_146105_b(new TextComponentTranslation("message.zaltafen.module.lethal_hit", drained),
                    true);
        }
    }

    /** вспышка: отключает все модули цели на 5 секунд */
    private static void flash(EntityPlayer att, EntityPlayer victim) {
        float chance = ArmorModules.sum(att, d -> d.flash);
        if (chance <= 0.0F || att.func_70681_au().nextFloat() * 100.0F >= chance) {
            return;
        }
        // The deadline is the current world time plus 100 ticks. A repeat flash overwrites it, so
        // the window restarts rather than extending.
        victim.getEntityData().func_74772_a("zaltafen:modules_off", victim.field_70170_p.func_82737_E() + 100L);
        att.func_146105_b(new TextComponentTranslation("message.zaltafen.module.flash"), true);
        victim.func_146105_b(new TextComponentTranslation("message.zaltafen.module.flash_hit"), true);
    }

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        // Has no field_72995_K check, so it runs on both sides. A flashed player takes fall damage
        // again because has reports false.
        if (event.getEntityLiving() instanceof EntityPlayer
                && ArmorModules.has((EntityPlayer) event.getEntityLiving(), "rabbit")) {
            event.setCanceled(true);
        }
    }

    /**
     * тики модулей раз в полсекунды: прыжок кролика, регенерация днём под открытым небом,
     * снятие замедления при frost, счётчики кулдаунов клиенту для cd_indicator
     */
    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent event) {
        EntityPlayer p = event.player;
        // Runs only in the END phase on the server, and only every tenth tick. The 40- and 60-tick
        // effects below outlast that interval, so they stay up while the module is worn.
        if (event.phase != TickEvent.Phase.END || p.field_70170_p.field_72995_K || p.field_70173_aa % 10 != 0) {
            return;
        }
        boolean off = ArmorModules.disabled(p);
        // Reads only the FEET stack through Modules.has, which skips the ItemLavaArmor and
        // disabled checks of ArmorModules.has, so off is tested here instead.
        if (!off && Modules.has(p.func_184582_a(EntityEquipmentSlot.FEET), "rabbit")) {
            p.func_70690_d(new PotionEffect(MobEffects.field_76430_j, 40, 1, true, false));
        }
        if (ArmorModules.has(p, "sun") && p.field_70170_p.func_72935_r()
                && p.field_70170_p.func_175678_i(p.func_180425_c())) {
            p.func_70690_d(new PotionEffect(MobEffects.field_76428_l, 60, 0, true, false));
        }
        if (ArmorModules.has(p, "frost") && p.func_70644_a(MobEffects.field_76421_d)) {
            p.func_184589_d(MobEffects.field_76421_d);
        }
        if (ArmorModules.has(p, "cd_indicator") && p instanceof EntityPlayerMP) {
            long now = p.field_70170_p.func_82737_E();
            NBTTagCompound d = p.getEntityData();
            // Remaining ticks are the cooldown length minus the time since the stored use, clamped
            // at 0. A 100-tick cooldown started 30 ticks ago sends 70.
            int dash = (int) Math.max(0, MessageDash.COOLDOWN - (now - d.func_74763_f("zaltafen:panther_dash")));
            int kin = (int) Math.max(0, PantherKinetic.COOLDOWN - (now - d.func_74763_f("zaltafen:kinetic_cd")));
            int save = (int) Math.max(0, AccessoryEvents.PANTHER_SAVE_COOLDOWN - (now - d.func_74763_f("zaltafen:panther_save")));
            ZaltaFen.NETWORK.sendTo(new com.zaltafen.network.MessageCooldowns(
                    dash, kin, save, (int) d.func_74760_g("zaltafen:kinetic")), (EntityPlayerMP) p);
        }
    }

    /** множитель выпадения монет: +30% при coins_3, +50% при coins_4, суммируются. не действует при отключении модулей */
    public static float coinMultiplier(EntityPlayer p) {
        // has is a yes/no check, so several coins_3 modules still add 0.3 only once. Both modules
        // together give 1.8, and a flashed player gets 1.0.
        float m = 1.0F;
        if (ArmorModules.has(p, "coins_3")) {
            m += 0.3F;
        }
        if (ArmorModules.has(p, "coins_4")) {
            m += 0.5F;
        }
        return m;
    }
}
