/*
 * Static armor checks over the four armor equipment slots: one tests that every slot holds lava
 * armor of any kind, the other that every slot belongs to one given set.
 */
package com.zaltafen.accessory;

import com.zaltafen.item.ItemLavaArmor;
import com.zaltafen.item.LavaArmorSet;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;

/**
 * Полная ли на игроке лавовая броня.
 */
public final class LavaSet {

    private static final EntityEquipmentSlot[] ARMOR = {
            EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST,
            EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET
    };

    public static boolean isWorn(EntityLivingBase entity) {
        for (EntityEquipmentSlot slot : ARMOR) {
            // An empty slot fails the check, because an empty stack's item is not an
            // ItemLavaArmor.
            if (!(entity.func_184582_a(slot).func_77973_b() instanceof ItemLavaArmor)) return false;
        }
        return true;
    }

    /** Полный комплект именно этого сета. */
    public static boolean isWornSet(EntityLivingBase entity, LavaArmorSet set) {
        for (EntityEquipmentSlot slot : ARMOR) {
            // Sets are compared by reference, and a single piece from another set, or an empty
            // slot whose set differs, rejects the whole check.
            if (ItemLavaArmor.setOf(entity.func_184582_a(slot)) != set) return false;
        }
        return true;
    }

    private LavaSet() {}
}
