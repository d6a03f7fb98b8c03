/*
 * Lamp decor with full light 15 and a 3..13 by 0..15 by 3..13 box, carrying a COLOR property
 * stored directly as metadata. Clicking with an Items.field_151100_aR stack sets COLOR from that
 * stack's func_77960_j. tint gives the colour value used for rendering, with a fallback for states
 * that are not this lamp.
 */
package com.zaltafen.block;

import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockColoredLamp extends BlockCatacombDecor {

    public static final PropertyEnum<EnumDyeColor> COLOR = PropertyEnum.func_177709_a("color", EnumDyeColor.class);

    public BlockColoredLamp(String name) {
        super(name, Material.field_151576_e, SoundType.field_185851_d, 15, 3, 0, 3, 13, 15, 13, true, Fx.NONE);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(COLOR, EnumDyeColor.WHITE));
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, COLOR);
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        // Meta and colour convert both ways through func_176764_b and func_176765_a, one value per
        // EnumDyeColor.
        return func_176223_P().func_177226_a(COLOR, EnumDyeColor.func_176764_b(meta));
    }

    @Override
    public int func_176201_c(IBlockState state) {
        return state.func_177229_b(COLOR).func_176765_a();
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        ItemStack held = player.func_184586_b(hand);

        // Any other item, including an empty hand, returns false and leaves the colour unchanged.
        if (held.func_77973_b() != Items.field_151100_aR) {
            return false;
        }
        // The state is written with flag 3 only when field_72995_K is clear, and true is returned
        // on both sides.
        if (!world.field_72995_K) {
            world.func_180501_a(pos, state.func_177226_a(COLOR, EnumDyeColor.func_176766_a(held.func_77960_j())), 3);
        }

        return true;
    }

    public static int tint(IBlockState state) {
        // States of other blocks get 16777215, which is 0xFFFFFF with all 24 colour bits set.
        return state.func_177230_c() instanceof BlockColoredLamp ? state.func_177229_b(COLOR).func_193350_e() : 16777215;
    }
}
