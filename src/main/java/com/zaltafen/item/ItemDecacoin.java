/*
 * Turns a held stack of coins into a balance kept by PlayerDecacoins. On the server, use reads the
 * stack size, adds that amount to the player's balance and shrinks the stack by the same count. It
 * then shows the deposit and the new total as a status message and plays a sound. On the client,
 * use changes nothing and just reports success. The other methods only fix the rarity, the glint
 * and a two-line tooltip.
 */
package com.zaltafen.item;

import com.zaltafen.economy.PlayerDecacoins;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The {@code decacoin}. Right-clicking deposits every coin in the held stack
 * into the player's personal balance.
 */
public class ItemDecacoin extends Item {

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (!world.field_72995_K) {
            // The whole stack is deposited at once. count is read before shrinking, so the balance
            // and the message both use the full amount: 37 coins add 37 and leave an empty stack.
            int count = stack.func_190916_E();
            PlayerDecacoins.add(player, count);
            stack.func_190918_g(count);
            player.func_146105_b(new TextComponentTranslation(
                    "message.zaltafen.decacoin.deposit", count, PlayerDecacoins.get(player)), true);
            world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                    SoundEvents.field_187802_ec, SoundCategory.PLAYERS, 0.5F, 1.6F);
        }
        // SUCCESS is returned on both sides, with the same stack reference, which may now be
        // empty.
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        return EnumRarity.EPIC;
    }

    @Override
    public boolean func_77636_d(ItemStack stack) {
        return true;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.decacoin"));
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.decacoin.how"));
    }
}
