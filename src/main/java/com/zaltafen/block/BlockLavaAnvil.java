/*
 * Binds the weapon held in the main hand to the player who right-clicks the anvil, with all logic
 * on the server. Binding.bindable gates the stack. When another player owns it,
 * PlayerDecacoins.take must succeed before Binding.bind rewrites the owner; otherwise binding is
 * free. Every branch reports through an action-bar message and returns true.
 */
package com.zaltafen.block;

import com.zaltafen.economy.PlayerDecacoins;
import com.zaltafen.item.Binding;

import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

/**
 * Наковальня у лавы: привязывает оружие к игроку.
 * ПКМ ОСНОВНОЙ РУКОЙ по наковальне, держа оружие в руке: чужое оружие перековывается
 * на тебя за {@link #COST} decacoin, своё или без владельца привязывается бесплатно.
 */
public class BlockLavaAnvil extends BlockCatacombDecorFacing {

    /** Цена привязки (decacoin). */
    public static final int COST = 30;

    public BlockLavaAnvil(String name) {
        super(name, Material.field_151574_g, SoundType.field_185858_k, 6, 2, 0, 0, 14, 16, 16, true,
                BlockCatacombDecor.Fx.NONE);
        func_149711_c(5.0F);
        func_149752_b(1200.0F);
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                  EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // Client and off-hand calls stop here, so one click runs the logic once, on the server.
        // Returning true still marks the click as handled.
        if (world.field_72995_K || hand != EnumHand.MAIN_HAND) return true;
        ItemStack stack = player.func_184614_ca();
        if (!Binding.bindable(stack)) {
            player.func_146105_b(new TextComponentString("§eВозьми в руку оружие: за §630 decacoin §eнаковальня впишет в него твой ник"), true);
            return true;
        }
        // A charge applies only when the stack already has an owner who is not this player. An
        // ownerless stack, or one the player already owns, falls through to the free branch.
        if (!Binding.owner(stack).isEmpty() && !Binding.isOwner(player, stack)) {
            // Coins are taken first, so when take fails the stack keeps its old owner and nothing
            // is paid.
            if (!PlayerDecacoins.take(player, COST)) {
                player.func_146105_b(new TextComponentString("§cНужно " + COST + " decacoin, у тебя " + PlayerDecacoins.get(player)), true);
                return true;
            }
            // The previous owner is read before bind overwrites it, so the message can name them.
            String old = Binding.owner(stack);
            Binding.bind(stack, player);
            world.func_184133_a(null, pos, SoundEvents.field_187698_i, SoundCategory.BLOCKS, 0.8F, 1.0F);
            player.func_146105_b(new TextComponentString("§a" + stack.func_82833_r() + " §7перекован на тебя §8(был: " + old + ", −" + COST + " decacoin)"), true);
            return true;
        }
        // своё или без владельца — привязка бесплатно
        Binding.bind(stack, player);
        player.func_146105_b(new TextComponentString("§a" + stack.func_82833_r() + " §7уже твой"), true);
        return true;
    }
}
