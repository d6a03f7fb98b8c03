/*
 * When a player hits a non-player target on the server, the sword adds a share of its own damage
 * figure as charge to each equipped armour piece of its set, capped at that piece's maximum, and
 * then runs the parent sword's hit handling. The tooltip lists the damage, the return percent and
 * the translated set name.
 */
package com.zaltafen.item;

import com.zaltafen.energy.ItemEnergyStorage;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Set swords returning a percentage of their damage as charge to every worn
 * armour piece of the matching set when a player hits a non-player target.
 */
public class ItemTwilightSword extends ItemLavaSword {

    private static final EntityEquipmentSlot[] ARMOR = {
            EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST,
            EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET };

    private final int returnPercent;
    private final LavaArmorSet set;
    /**
     * Kept apart from the tool material and used only for the charge gain and the tooltip.
     */
    private final int damage;

    public ItemTwilightSword(Item.ToolMaterial material, int damage, int returnPercent, LavaArmorSet set) {
        super(material);
        this.damage = damage;
        this.returnPercent = returnPercent;
        this.set = set;
    }

    @Override
    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker) {
        if (!attacker.field_70170_p.field_72995_K && attacker instanceof EntityPlayer
                && !(target instanceof EntityPlayer)) {
            // Integer division truncates: damage 12 at 25 percent gives 300/100 = 3 per piece,
            // while damage 7 at 10 percent gives 0, so nothing is added.
            int gain = this.damage * this.returnPercent / 100;
            for (EntityEquipmentSlot slot : ARMOR) {
                ItemStack armour = attacker.func_184582_a(slot);
                // Each slot is checked on its own, so a partial set still charges the pieces that
                // match.
                if (ItemLavaArmor.setOf(armour) == this.set) {
                    int max = ItemLavaArmor.maxCharge(armour);
                    ItemEnergyStorage.set(armour, Math.min(max, ItemEnergyStorage.get(armour) + gain));
                }
            }
        }
        // Runs whatever the branch above decided, so the parent's hit handling also applies on the
        // client and against players.
        return super.func_77644_a(stack, target, attacker);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.set_sword.damage", this.damage));
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.set_sword.return", this.returnPercent));
        // The set's name is translated from the "set.zaltafen." key plus its base name.
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.set_sword.only",
                I18n.func_135052_a("set.zaltafen." + this.set.name)));
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.set_armor.nowear"));
    }
}
