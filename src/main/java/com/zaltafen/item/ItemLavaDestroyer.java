/*
 * Turns the crystal pickaxe into a two-mode tool whose mode lives entirely in the stack's
 * enchantment map. The presence of field_185306_r means silk mode; otherwise the pickaxe carries
 * field_185308_t at level 3. applyMode rewrites both entries together. The per-tick update gives
 * fortune mode to a stack that has neither enchantment. A sneaking right-click flips the mode on
 * the server and reports it in the action bar, and the tooltip reads the same enchantment to show
 * the current mode.
 */
package com.zaltafen.item;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Enchantments;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Разрушитель лавы — кирка, переключаемая (Shift + ПКМ) между
 * Шёлковым касанием и Удачей III.
 */
public class ItemLavaDestroyer extends ItemCrystalPickaxe
{
    public ItemLavaDestroyer(Item.ToolMaterial material, int maxCharge)
    {
        super(material, maxCharge);
    }

    /**
     * The mode is derived rather than stored: any level above zero of field_185306_r counts as
     * silk, so a stack with neither enchantment reads as fortune mode.
     */
    public static boolean isSilkMode(ItemStack stack)
    {
        return EnchantmentHelper.func_77506_a(Enchantments.field_185306_r, stack) > 0;
    }

    private static void applyMode(ItemStack stack, boolean silk)
    {
        // Both mode enchantments are removed before one is added back, so a toggle never leaves
        // the stack with both; every other enchantment in the map is written back unchanged.
        Map<Enchantment, Integer> ench = EnchantmentHelper.func_82781_a(stack);
        ench.remove(Enchantments.field_185306_r);
        ench.remove(Enchantments.field_185308_t);
        if (silk)
            ench.put(Enchantments.field_185306_r, Integer.valueOf(1));
        else
            ench.put(Enchantments.field_185308_t, Integer.valueOf(3));
        EnchantmentHelper.func_82782_a(ench, stack);
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int itemSlot, boolean isSelected)
    {
        super.func_77663_a(stack, world, entity, itemSlot, isSelected);
        // Enchantments are only written when the world is not remote.
        if (world.field_72995_K)
            return;
        // Gives a fresh stack fortune mode; once either enchantment exists this check fails and
        // the per-tick update does nothing more.
        if (EnchantmentHelper.func_77506_a(Enchantments.field_185306_r, stack) == 0
                && EnchantmentHelper.func_77506_a(Enchantments.field_185308_t, stack) == 0)
        {
            applyMode(stack, false);
        }
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand)
    {
        ItemStack stack = player.func_184586_b(hand);
        // Without sneaking the click passes, so ordinary use goes ahead.
        if (!player.func_70093_af())
            return new ActionResult<>(EnumActionResult.PASS, stack);
        if (!world.field_72995_K)
        {
            // The new mode is the opposite of the current one, e.g. a stack with field_185306_r at
            // 1 ends up with field_185308_t at 3 and no field_185306_r.
            boolean silk = !isSilkMode(stack);
            applyMode(stack, silk);
            player.func_146105_b(new TextComponentTranslation(
                    silk ? "message.zaltafen.lava_destroyer.silk"
                            : "message.zaltafen.lava_destroyer.fortune"), true);
        }
        // SUCCESS is returned on both sides once sneaking, although only the server changes the
        // stack and sends the message.
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag)
    {
        super.func_77624_a(stack, world, tooltip, flag);
        tooltip.add(I18n.func_135052_a(isSilkMode(stack)
                ? "tooltip.zaltafen.lava_destroyer.mode_silk"
                : "tooltip.zaltafen.lava_destroyer.mode_fortune"));
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.lava_destroyer.switch"));
    }
}
