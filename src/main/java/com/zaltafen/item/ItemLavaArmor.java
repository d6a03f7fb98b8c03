/*
 * Armor pieces that hold an energy charge, where the set given at construction decides the charge
 * limit, the model, the texture and the tooltip lines. maxCharge combines the set's base with
 * module bonuses and is fed into the energy capability as a live supplier. displayCharge and
 * chargeLine build the shown charge, which for lone angel boots is halved without changing the
 * stored value. The pieces never lose durability and cannot be repaired in an anvil. A dye index
 * stored through Modules drives the overlay and tint.
 */
package com.zaltafen.item;

import com.zaltafen.accessory.AccessoryType;
import com.zaltafen.client.ClientAccessories;
import com.zaltafen.client.KaifArmorModel;
import com.zaltafen.client.ModelInvisible;
import com.zaltafen.client.ModelLavaArmor;
import com.zaltafen.client.ModelSetArmor;
import com.zaltafen.energy.ItemEnergyStorage;
import com.zaltafen.module.ArmorModules;
import com.zaltafen.module.Modules;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Часть брони с энергетическим зарядом. Модель и текстура выбираются
 * по набору ({@link LavaArmorSet}) и его {@link LavaArmorSet#skin() скину}.
 */
public class ItemLavaArmor extends ItemArmor {

    /**
     * Fallback limit for stacks that are not this armor; it equals the lava set's base charge.
     */
    public static final int MAX_CHARGE = LavaArmorSet.LAVA.maxCharge;

    public final LavaArmorSet set;

    public ItemLavaArmor(ItemArmor.ArmorMaterial material, EntityEquipmentSlot slot) {
        // Pieces made without a set belong to the lava set.
        this(material, slot, LavaArmorSet.LAVA);
    }

    public ItemLavaArmor(ItemArmor.ArmorMaterial material, EntityEquipmentSlot slot, LavaArmorSet set) {
        // 0 — текстуру берём сами в getArmorTexture.
        super(material, 0, slot);
        this.set = set;
        // A max damage of 0 means the piece never wears out; the charge stands in for durability
        // only in the display.
        func_77656_e(0);
    }

    /** Предел заряда: заряд набора + модули; у ангела вдвое больше. Для чужих предметов — предел лавы. */
    public static int maxCharge(ItemStack stack) {
        // Other items get the lava limit, so callers can ask for any stack without checking its
        // type first.
        if (!(stack.func_77973_b() instanceof ItemLavaArmor)) return MAX_CHARGE;
        LavaArmorSet set = ((ItemLavaArmor)stack.func_77973_b()).set;
        int max = set.maxCharge + ArmorModules.charge(stack);
        // Example: a set base of 1000 plus 200 from modules gives 1200, or 2400 for an angel
        // piece.
        return set == LavaArmorSet.ANGEL ? max * 2 : max;
    }

    /**
     * Отображаемый заряд/макс. Если из ангельского набора на носителе надеты
     * только ботинки, показывается половина. Реальный заряд не меняется.
     */
    public static int[] displayCharge(ItemStack stack, @Nullable EntityLivingBase wearer) {
        int charge = ItemEnergyStorage.get(stack);
        int max = maxCharge(stack);
        // The halving applies only when the stack is the very object in the wearer's feet slot
        // (identity check), so a copy in the inventory shows its full value.
        if (setOf(stack) == LavaArmorSet.ANGEL
                && ((ItemLavaArmor) stack.func_77973_b()).field_77881_a == EntityEquipmentSlot.FEET
                && wearer != null && wearer.func_184582_a(EntityEquipmentSlot.FEET) == stack) {
            boolean onlyBoots = true;
            for (EntityEquipmentSlot s : new EntityEquipmentSlot[]{
                    EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST, EntityEquipmentSlot.LEGS})
                if (setOf(wearer.func_184582_a(s)) == LavaArmorSet.ANGEL) onlyBoots = false;
            // Integer halves: 1501 of 3000 shows as 750 of 1500.
            if (onlyBoots) return new int[]{charge / 2, max / 2};
        }
        return new int[]{charge, max};
    }

    /** Набор предмета; null — предмет не эта броня. */
    public static LavaArmorSet setOf(ItemStack stack) {
        // Callers compare the result to a set, so a null for other items simply fails the match.
        return stack.func_77973_b() instanceof ItemLavaArmor ? ((ItemLavaArmor)stack.func_77973_b()).set : null;
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable NBTTagCompound nbt) {
        // The limit is passed as a supplier, so the storage sees the current maxCharge whenever
        // modules change.
        return new ItemEnergyStorage(stack, () -> maxCharge(stack), 500);
    }

    /** Броня в наковальне не чинится. */
    @Override
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
        return false;
    }

    @Override
    public boolean showDurabilityBar(ItemStack stack) {
        return false;
    }

    @Override
    public double getDurabilityForDisplay(ItemStack stack) {
        // The fraction that is empty, for example charge 250 of 1000 gives 0.75. It is clamped at
        // 0 when the charge exceeds the limit.
        return Math.max(0.0, 1.0 - (double) ItemEnergyStorage.get(stack) / maxCharge(stack));
    }

    @Override
    public int getRGBDurabilityForDisplay(ItemStack stack) {
        return 0xFF6A1A;
    }

    /** Скины со своей текстурой в папке armor/kaif. */
    private static final Set<String> KAIF_SETS = new HashSet<>(Arrays.asList(
            "lava", "twilight", "ultima_twilight", "ultima", "demon", "fire",
            "angel", "ender", "predator", "rb"));

    @Override
    @SideOnly(Side.CLIENT)
    public ModelBiped getArmorModel(EntityLivingBase entity, ItemStack stack, EntityEquipmentSlot slot,
                                    ModelBiped defaultModel) {
        // Модуль «invisible» скрывает броню.
        if (Modules.has(stack, "invisible")) return ModelInvisible.INSTANCE;
        // Надетая шляпа скрывает шлем.
        if (slot == EntityEquipmentSlot.HEAD && entity instanceof EntityPlayer
                && !ClientAccessories.get((EntityPlayer) entity, AccessoryType.HAT).func_190926_b())
            return ModelInvisible.INSTANCE;
        // Собственная 3D-модель скина, если она есть.
        if (KaifArmorModel.has(set.skin())) {
            // A skin may have a 3D model but none for this slot; a null falls through to the next
            // choices.
            ModelBiped m = KaifArmorModel.get(set.skin(), slot);
            if (m != null) return m;
        }
        // Прочие наборы — модель из ModelSetArmor.
        if (set != LavaArmorSet.LAVA)
            return ModelSetArmor.get(set, slot == EntityEquipmentSlot.LEGS);
        // Only the lava set reaches this point; leggings use a separate model.
        return slot == EntityEquipmentSlot.LEGS
                ? ModelLavaArmor.LEGS
                : ModelLavaArmor.MAIN;
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot, String type) {
        // The overlay layer drawn for dyed armor gets an empty texture, so only the tint from
        // func_82814_b shows.
        if ("overlay".equals(type)) return "zaltafen:textures/models/armor/empty.png";
        // A skin in KAIF_SETS wins over the other branches, even for the lava set when its skin is
        // listed.
        if (KAIF_SETS.contains(set.skin()))
            return "zaltafen:textures/models/armor/kaif/" + set.skin() + ".png";
        if (set != LavaArmorSet.LAVA)
            return ModelSetArmor.get(set, slot == EntityEquipmentSlot.LEGS).texture().toString();
        // Поножи — отдельная текстура.
        return slot == EntityEquipmentSlot.LEGS
                ? "zaltafen:textures/models/armor/lava_3d_2.png"
                : "zaltafen:textures/models/armor/lava_3d_1.png";
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.armor_mod.as_module"));
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.armor_mod.as_module_chance"));
        if (set == LavaArmorSet.ANGEL) {
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.angel_set.run"));
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.angel_set.regen"));
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.angel_set.defense"));
        }
        if (set.attackBonus() > 0)
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.set_armor.attack_bonus",
                    Math.round(set.attackBonus() * 100)));
        if (set.mobDamageBonus() > 0)
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.set_armor.predator",
                    Math.round(set.mobDamageBonus() * 100), Math.round(set.killHeal())));
        if (set.bonusSlots() > 0)
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.set_armor.bonus_slots", set.bonusSlots()));
        tooltip.add(chargeLine(stack));
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.armor_mod.hold_shift"));
        // The description key combines the set family with the slot's name, so each slot has its
        // own line.
        String key = "tooltip.zaltafen." + (set == LavaArmorSet.LAVA ? "lava_armor" : "set_armor") + "." + field_77881_a.func_188450_d();
        tooltip.add(I18n.func_135052_a(key));
        if (field_77881_a == EntityEquipmentSlot.CHEST && set.freeFlight)
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.set_armor.free_flight"));
        if (field_77881_a == EntityEquipmentSlot.FEET && set.noFallDamage)
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.set_armor.no_fall"));
        if (set == LavaArmorSet.HUNTER)
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.set_armor.cloak"));
        if (set == LavaArmorSet.TWILIGHT)
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.set_armor.twilight_recharge"));
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.set_armor.nowear"));
    }

    @SideOnly(Side.CLIENT)
    public static String chargeLine(ItemStack stack) {
        // The local client player is passed as wearer, so lone angel boots look halved only while
        // the viewer wears them.
        int[] shown = displayCharge(stack, Minecraft.func_71410_x().field_71439_g);
        // Free module slots are clamped at 0 for display when used slots exceed the total.
        int free = Modules.slots(stack) - Modules.usedSlots(stack);
        return I18n.func_135052_a("tooltip.zaltafen.armor_mod.charge_slots", shown[0], shown[1], Math.max(0, free));
    }

    // --- Покраска брони красителями ---

    @Override
    public boolean hasOverlay(ItemStack stack) {
        // A negative color means undyed; hasOverlay and func_82816_b_ use the same test, so
        // overlay and tint stay in step.
        return Modules.color(stack) >= 0;
    }

    @Override
    public boolean func_82816_b_(ItemStack stack) {
        return Modules.color(stack) >= 0;
    }

    @Override
    public int func_82814_b(ItemStack stack) {
        int c = Modules.color(stack);
        // Undyed pieces report white, which leaves the texture untinted.
        if (c < 0) return 0xFFFFFF;
        // Цвет красителя, смешанный с белым.
        float[] rgb = EnumDyeColor.func_176764_b(c).func_193349_f();
        final float k = 0.65F; // доля цвета красителя
        // Each channel is 35% white plus 65% dye: a dye component of 1.0 gives 255 and 0.0 gives
        // 89.
        int r = (int)(255.0F * (0.35F + k * rgb[0]));
        int g = (int)(255.0F * (0.35F + k * rgb[1]));
        int b = (int)(255.0F * (0.35F + k * rgb[2]));
        // The channels are packed as 0xRRGGBB.
        return (r << 16) | (g << 8) | b;
    }
}
