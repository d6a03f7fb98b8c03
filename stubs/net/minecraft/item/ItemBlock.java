// Stand-in of Minecraft/Forge for this mod: the item form of a block, which places it.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemBlock extends Item {
    protected final Block field_150939_a;

    public ItemBlock(Block block) {
        this.field_150939_a = block;
        Item.linkBlock(block, this);
    }

    /** Places the block against the clicked face. */
    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand,
                                          EnumFacing facing, float hitX, float hitY, float hitZ) {
        ItemStack stack = player.func_184586_b(hand);
        // Always places beside the clicked block, where the game places into a replaceable one
        // such as tall grass; this stub also skips the edit-permission check and the place sound.
        BlockPos target = pos.func_177972_a(facing);
        if (stack.func_190926_b() || !field_150939_a.func_176196_c(world, target)) {
            return EnumActionResult.FAIL;
        }
        IBlockState state = field_150939_a.func_180642_a(world, target, facing, hitX, hitY, hitZ, stack.func_77960_j(), player);
        if (world.func_180501_a(target, state, 3)) {
            stack.func_190918_g(1);
        }
        return EnumActionResult.SUCCESS;
    }

    /** The block's creative tab. */
    @Override
    public CreativeTabs func_77640_w() {
        return field_150939_a.func_149708_J();
    }

    @Override
    public String func_77658_a() {
        return field_150939_a.func_149739_a();
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        return field_150939_a.func_149739_a();
    }
}
