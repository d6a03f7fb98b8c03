/*
 * Base for the mod's machine blocks. Each one always carries a tile entity, opens its GUI through
 * player.openGui on the server when right-clicked, and on removal spills the stacks of whatever
 * ItemStackHandler the subclass returns from inventory. Subclasses supply createTileEntity and, if
 * they hold items, override inventory. The gui id given to the constructor decides whether clicks
 * open a screen or pass through.
 */
package com.zaltafen.block;

import com.zaltafen.ZaltaFen;
import com.zaltafen.item.ItemDebugStick;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Общий класс машин с тайлом. ПКМ открывает GUI машины (если оно есть); при разрушении содержимое
 * выпадает в мир.
 */
public abstract class BlockMachine extends Block {

    /** GUI id from GuiHandler, or -1 for a machine without a GUI. */
    private final int gui;

    protected BlockMachine(String name, int gui) {
        // Every machine gets the same material, strength values and sound, and needs a pickaxe of
        // harvest level 2; only the name and the GUI id differ from one subclass to another.
        super(Material.field_151573_f);
        this.gui = gui;
        setRegistryName("zaltafen", name);
        func_149663_c("zaltafen." + name);
        func_149647_a(ZaltaFen.TAB);
        func_149711_c(4.0F);
        func_149752_b(15.0F);
        func_149672_a(SoundType.field_185852_e);
        setHarvestLevel("pickaxe", 2);
    }

    /** The tile's inventory that drops when the block is broken, or null for none. */
    protected ItemStackHandler inventory(TileEntity te) {
        // The default null means a subclass without item slots spills nothing when it is broken.
        return null;
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                  EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // The debug stick passes on to its own use (finish, describe) instead of the GUI.
        if (gui < 0 || player.func_184586_b(hand).func_77973_b() instanceof ItemDebugStick) return false;
        // Only the server calls openGui. The client returns true without opening anything, so both
        // sides treat the click as handled.
        if (!world.field_72995_K) {
            player.openGui(ZaltaFen.instance, gui, world,
                    pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }
        return true;
    }

    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        // The tile is read before super runs, since afterwards it may already be removed.
        ItemStackHandler inventory = inventory(world.func_175625_s(pos));
        if (inventory != null) {
            // Slots are walked from index 0 up to getSlots(); empty stacks are skipped and every
            // other stack is spilled at the block's integer coordinates.
            for (int i = 0; i < inventory.getSlots(); i++) {
                ItemStack stack = inventory.getStackInSlot(i);
                if (!stack.func_190926_b()) {
                    InventoryHelper.func_180173_a(world, pos.func_177958_n(), pos.func_177956_o(),
                            pos.func_177952_p(), stack);
                }
            }
        }
        // super runs last, so the base removal only happens once every stack has been spilled.
        super.func_180663_b(world, pos, state);
    }
}
