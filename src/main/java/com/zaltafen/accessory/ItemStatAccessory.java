/*
 * An accessory holding damage, reflect and protection bonuses whose effect depends on the armor
 * the player wears. worksFor hands the armor check to LavaSet, using either any lava armor or one
 * specific LavaArmorSet. The tooltip lists the positive bonuses as percentages, then the lines
 * added by appendModules, then a set requirement line that names the specific set when one is
 * required.
 */
package com.zaltafen.accessory;

import com.zaltafen.item.LavaArmorSet;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Бижутерия с бонусами: работает только при полной лавовой броне
 * (или полном сете requiredSet, если он задан).
 */
public class ItemStatAccessory extends ItemAccessory {

    /**
     * Bonus values are fractions, shown in the tooltip multiplied by 100.
     */
    public final float damage;
    public final float reflect;
    public final float protection;
    public final @Nullable LavaArmorSet requiredSet;

    public ItemStatAccessory(AccessoryType type, float damage, float reflect, float protection,
                             @Nullable LavaArmorSet requiredSet) {
        super(type);
        this.damage = damage;
        this.reflect = reflect;
        this.protection = protection;
        this.requiredSet = requiredSet;
    }

    /** Работает ли аксессуар при текущей броне. null = любая полная лавовая броня. */
    public boolean worksFor(EntityPlayer player) {
        // With no required set, the check only demands lava armor in all four slots, whatever set
        // each piece belongs to.
        return requiredSet == null ? LavaSet.isWorn(player) : LavaSet.isWornSet(player, requiredSet);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        // For example, a reflect of 0.125 rounds to 13; a zero bonus adds no line at all.
        if (damage > 0F) tooltip.add(I18n.func_135052_a("tooltip.zaltafen.acc.damage", Math.round(damage * 100F)));
        if (reflect > 0F) tooltip.add(I18n.func_135052_a("tooltip.zaltafen.acc.reflect", Math.round(reflect * 100F)));
        if (protection > 0F) tooltip.add(I18n.func_135052_a("tooltip.zaltafen.acc.protection", Math.round(protection * 100F)));
        appendModules(stack, tooltip);
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.shield.nowear"));
        // A null requiredSet falls back to the generic set line, which takes no argument.
        if (requiredSet == null) {
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.accessory.set"));
        } else {
            // The set name is translated from "set.zaltafen." plus the set's name and passed as
            // an argument.
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.acc.set", I18n.func_135052_a("set.zaltafen." + requiredSet.name)));
        }
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.accessory.slot"));
    }
}
