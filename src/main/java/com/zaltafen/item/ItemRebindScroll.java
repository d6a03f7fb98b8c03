/*
 * Rebinds the weapon held in the other hand to the player who right-clicks with this scroll, using
 * Binding to check, read and change ownership. Both sides run the same checks and return the same
 * result, but messages, the rebind, scroll use and the sound happen only on the server.
 */
package com.zaltafen.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Свиток перепривязки: оружие в другой руке — ПКМ свитком —
 * оружие привязывается к игроку.
 */
public class ItemRebindScroll extends Item
{
    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand)
    {
        ItemStack scroll = player.func_184586_b(hand);
        // The weapon is whatever the opposite hand holds, so the scroll works from either hand.
        ItemStack target = player.func_184586_b(hand == EnumHand.MAIN_HAND ? EnumHand.OFF_HAND : EnumHand.MAIN_HAND);

        // Rejects when the other hand holds nothing Binding accepts, returning FAIL on both sides.
        if (!Binding.bindable(target))
        {
            if (!world.field_72995_K)
                player.func_146105_b(new TextComponentString(
                        "\u00A7eВозьми оружие в другую руку и нажми ПКМ свитком"), true);
            return new ActionResult<ItemStack>(EnumActionResult.FAIL, scroll);
        }
        // A weapon already bound to this player is refused and the scroll is kept.
        if (Binding.isOwner(player, target))
        {
            if (!world.field_72995_K)
                player.func_146105_b(new TextComponentString(
                        "\u00A7eЭто оружие уже твоё"), true);
            return new ActionResult<ItemStack>(EnumActionResult.FAIL, scroll);
        }
        if (!world.field_72995_K)
        {
            // The previous owner is read before bind overwrites it so the message can name them;
            // an empty name leaves that part out.
            String old = Binding.owner(target);
            Binding.bind(target, player);
            // Creative players keep the scroll; everyone else spends one.
            if (!player.func_184812_l_())
                scroll.func_190918_g(1);
            world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                    SoundEvents.field_190021_aL, SoundCategory.PLAYERS,
                    0.8F, 1.2F);
            player.func_146105_b(new TextComponentString(
                    "\u00A7a" + target.func_82833_r() + " \u00A77теперь твой"
                    + (old.isEmpty() ? "" : " \u00A78(был: " + old + ")")), true);
        }
        // SUCCESS on both sides once the checks pass, even though the client changes nothing.
        return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, scroll);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag)
    {
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.rebind_scroll"));
    }
}
