/*
 * Turns damage taken by a panther-form player into stored kinetic energy and releases it as an
 * area burst. onHurt adds each positive hit, up to MAX, to a float kept in the player's entity
 * data and reports progress on the action bar. burst checks the form, the cooldown time and
 * MIN_BURST, then empties the store. It damages every living entity within RADIUS by the full
 * stored amount and knocks them back horizontally, then plays particles and sounds on the server
 * world and reports how many were hit.
 */
package com.zaltafen.accessory;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Кинетический заряд пантеры: полученный урон копится в энергию (до {@link #MAX}),
 * которую игрок выпускает залпом. Залп: все живые сущности в радиусе {@link #RADIUS}
 * получают урон, равный накопленной энергии, и отлетают от игрока; энергия сбрасывается.
 * Кулдаун {@link #COOLDOWN} тиков.
 */
@Mod.EventBusSubscriber(modid = "zaltafen")
public final class PantherKinetic {

    public static final float MAX = 2000.0F;
    /** Минимум энергии для залпа. */
    public static final float MIN_BURST = 50.0F;
    public static final double RADIUS = 6.0;
    public static final long COOLDOWN = 100L;
    private static final String TAG = "zaltafen:kinetic";
    private static final String TAG_CD = "zaltafen:kinetic_cd";

    /** Текущий запас энергии. */
    public static float get(EntityPlayer p) { return p.getEntityData().func_74760_g(TAG); }

    /**
     * Highest priority records the amount before lower-priority handlers change it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntityLiving() instanceof EntityPlayer) || event.getEntityLiving().field_70170_p.field_72995_K) return;
        EntityPlayer p = (EntityPlayer) event.getEntityLiving();
        if (!AccessoryEvents.isPanther(p) || event.getAmount() <= 0) return;
        float before = get(p);
        // For example, 1990 energy plus 25 damage is capped at 2000.
        float now = Math.min(MAX, before + event.getAmount());
        p.getEntityData().func_74776_a(TAG, now);
        // событие, не спам: каждые 50 ед. либо при достижении потолка
        if ((int) (now / 50F) != (int) (before / 50F) || now >= MAX) {
            p.func_146105_b(new TextComponentTranslation("message.zaltafen.panther.kinetic", (int) now, (int) MAX), true);
        }
    }

    /** Залп накопленной энергией. */
    public static void burst(EntityPlayer player) {
        if (!AccessoryEvents.isPanther(player)) return;
        long now = player.field_70170_p.func_82737_E();
        // Stores the world time of the last burst; a missing tag reads as 0, so a burst is refused
        // only while world time is under 100.
        if (now - player.getEntityData().func_74763_f(TAG_CD) < COOLDOWN) {
            player.func_146105_b(new TextComponentTranslation("message.zaltafen.panther.kinetic_cd"), true);
            return;
        }
        float energy = get(player);
        if (energy < MIN_BURST) {
            player.func_146105_b(new TextComponentTranslation("message.zaltafen.panther.kinetic_low", (int) energy, (int) MIN_BURST), true);
            return;
        }
        // The cooldown and the reset take effect before any entity is hit, so a burst that reaches
        // nobody still uses both.
        player.getEntityData().func_74772_a(TAG_CD, now);
        // энергия тратится, даже если никого не задело
        player.getEntityData().func_74776_a(TAG, 0F);
        int hit = 0;
        for (EntityLivingBase e : player.field_70170_p.func_72872_a(EntityLivingBase.class,
                player.func_174813_aQ().func_186662_g(RADIUS))) {
            // The search box is a cube grown by RADIUS around the player; the squared-distance
            // check narrows it to a sphere, 6 * 6 = 36.
            if (e == player || !e.func_70089_S() || e.func_70068_e(player) > RADIUS * RADIUS) continue;
            e.func_70097_a(DamageSource.func_76365_a(player), energy);
            // Y is zeroed, so the push comes from the horizontal direction only, with a fixed
            // upward lift of 0.6.
            Vec3d dir = new Vec3d(e.field_70165_t - player.field_70165_t, 0, e.field_70161_v - player.field_70161_v).func_72432_b();
            // отбрасывание от игрока
            e.func_70024_g(dir.field_72450_a * 1.6, 0.6, dir.field_72449_c * 1.6);
            // Marks the velocity as changed so that the new motion is sent to clients.
            e.field_70133_I = true;
            hit++;
        }
        WorldServer ws = (WorldServer) player.field_70170_p;
        // Places 48 particle points evenly on a circle of radius 1.5, one every 2π/48 radians,
        // each moving outward along its own angle.
        for (int i = 0; i < 48; i++) {
            double a = Math.PI * 2 * i / 48;
            ws.func_175739_a(EnumParticleTypes.SPELL_WITCH, player.field_70165_t + Math.cos(a) * 1.5, player.field_70163_u + 0.3,
                    player.field_70161_v + Math.sin(a) * 1.5, 3, Math.cos(a) * 0.5, 0.05, Math.sin(a) * 0.5, 0.4);
        }
        ws.func_175739_a(EnumParticleTypes.EXPLOSION_LARGE, player.field_70165_t, player.field_70163_u + 0.5, player.field_70161_v, 3, 1, 0.3, 1, 0);
        player.field_70170_p.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 1F, 0.6F);
        player.field_70170_p.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundEvents.field_187525_aO, SoundCategory.PLAYERS, 0.5F, 1.8F);
        player.func_146105_b(new TextComponentTranslation("message.zaltafen.panther.kinetic_burst", (int) energy, hit), true);
    }

    private PantherKinetic() {}
}
