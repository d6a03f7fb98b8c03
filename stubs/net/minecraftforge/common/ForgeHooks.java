// Stand-in of Minecraft/Forge for this mod: damage hooks that post the living damage events.
package net.minecraftforge.common;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class ForgeHooks {
    /** Posts LivingAttackEvent; false if it was cancelled (no damage). */
    public static boolean onLivingAttack(EntityLivingBase entity, DamageSource source, float amount) {
        // This posts even for an EntityPlayer; Forge's version returns true for players without
        // posting, since players go through its onPlayerAttack hook.
        return !MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(entity, source, amount));
    }

    /** Posts LivingHurtEvent; the amount to apply before armour, 0 if cancelled. */
    public static float onLivingHurt(EntityLivingBase entity, DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(entity, source, amount);
        return MinecraftForge.EVENT_BUS.post(event) ? 0 : event.getAmount();
    }

    /** Posts LivingDamageEvent; the amount to take from health, 0 if cancelled. */
    public static float onLivingDamage(EntityLivingBase entity, DamageSource source, float amount) {
        LivingDamageEvent event = new LivingDamageEvent(entity, source, amount);
        return MinecraftForge.EVENT_BUS.post(event) ? 0 : event.getAmount();
    }

    /** Posts LivingDeathEvent; true if it was cancelled (the entity does not die). */
    public static boolean onLivingDeath(EntityLivingBase entity, DamageSource source) {
        return MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(entity, source));
    }
}
