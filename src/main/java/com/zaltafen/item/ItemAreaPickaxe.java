package com.zaltafen.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Pickaxe that, while charged, also breaks the eight blocks around the mined
 * one, in the plane of the clicked face. Sneaking mines a single block.
 */
public class ItemAreaPickaxe extends ItemCrystalPickaxe {

    /** Guard against recursive breaks from the extra blocks. */
    private static boolean breakingArea = false;

    public ItemAreaPickaxe(Item.ToolMaterial material, int maxCharge) {
        super(material, maxCharge);
    }

    @Override
    public boolean onBlockStartBreak(ItemStack stack, BlockPos pos, EntityPlayer player) {
        World world = player.field_70170_p;
        // Sneaking mines a single block; otherwise the surrounding 3x3 is broken too.
        if (world.field_72995_K || breakingArea || player.func_70093_af()
                || !(player instanceof EntityPlayerMP) || !isCharged(stack)) {
            // Returning false never cancels the normal break; it only skips the extra blocks. The
            // client side, calls made while breakingArea is set, non-server players and uncharged
            // stacks all take this path.
            return false;
        }
        RayTraceResult hit = func_77621_a(world, player, false);
        if (hit == null || hit.field_72313_a != RayTraceResult.Type.BLOCK) {
            return false;
        }

        // The ring lies in the plane across the hit face's axis. For example, hitting an X-axis
        // face at (10, 64, 10) covers y 63..65 and z 9..11 at x 10, without the centre.
        EnumFacing.Axis axis = hit.field_178784_b.func_176740_k();
        EntityPlayerMP playerMP = (EntityPlayerMP) player;
        breakingArea = true;
        try {
            for (int a = -1; a <= 1; a++) {
                for (int b = -1; b <= 1; b++) {
                    if (a == 0 && b == 0) {
                        continue;
                    }
                    BlockPos target;
                    if (axis == EnumFacing.Axis.X) {
                        target = pos.func_177982_a(0, a, b);
                    } else if (axis == EnumFacing.Axis.Y) {
                        target = pos.func_177982_a(a, 0, b);
                    } else {
                        target = pos.func_177982_a(a, b, 0);
                    }
                    // Charge is rechecked before every extra block. If it runs out partway, the
                    // rest of the ring is left untouched and the central block still breaks
                    // normally.
                    if (!isCharged(stack)) {
                        return false;
                    }
                    if (canBreakExtra(stack, world, target, player)) {
                        // Drops and durability the same way a normal break does.
                        playerMP.field_71134_c.func_180237_b(target);
                    }
                }
            }
        } finally {
            // The reset is in finally so that the early return above, or an exception, cannot
            // leave every later break stuck in single-block mode.
            breakingArea = false;
        }
        // The central block is broken normally by the caller.
        return false;
    }

    /**
     * Extra blocks must be breakable, pickaxe-effective and within the
     * tool's harvest level.
     */
    private boolean canBreakExtra(ItemStack stack, World world, BlockPos pos, EntityPlayer player) {
        IBlockState state = world.func_180495_p(pos);
        Block block = state.func_177230_c();
        if (block.isAir(state, world, pos) || state.func_185887_b(world, pos) < 0) {
            return false; // air or unbreakable
        }
        if (!block.isToolEffective("pickaxe", state)) {
            return false;
        }
        // For example, a tool with harvest level 2 skips a block that needs 3 but breaks one that
        // needs 2 or less.
        return getHarvestLevel(stack, "pickaxe", player, state) >= block.getHarvestLevel(state);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip,
                              ITooltipFlag flag) {
        super.func_77624_a(stack, world, tooltip, flag);
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.area_pickaxe"));
    }
}
