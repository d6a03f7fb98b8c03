// Stand-in of Minecraft/Forge for this mod: the 3x3 crafting screen (no recipes in the stand-in).
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ContainerWorkbench extends Container {
    public InventoryBasic field_75162_e = new InventoryBasic("container.crafting", false, 9);
    public InventoryCraftResult field_75160_f = new InventoryCraftResult();
    private final World world;
    private final BlockPos pos;

    public ContainerWorkbench(InventoryPlayer playerInventory, World world, BlockPos pos) {
        this.world = world;
        this.pos = pos;
        // No recipe is ever matched here, so nothing fills this result slot, and taking from it
        // uses up no ingredients, unlike vanilla's crafting slot.
        func_75146_a(new Slot(field_75160_f, 0, 124, 35) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return false;
            }
        });
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                func_75146_a(new Slot(field_75162_e, c + r * 3, 30 + c * 18, 17 + r * 18));
            }
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                func_75146_a(new Slot(playerInventory, c + r * 9 + 9, 8 + c * 18, 84 + r * 18));
            }
        }
        for (int c = 0; c < 9; c++) {
            func_75146_a(new Slot(playerInventory, c, 8 + c * 18, 142));
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // This checks only distance, not, as vanilla does, that the block there is still a
        // crafting table.
        return player.func_70092_e(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D) <= 64.0D;
    }

    /** Gives what is left in the grid back to the player. */
    @Override
    public void func_75134_a(EntityPlayer player) {
        super.func_75134_a(player);
        if (!world.field_72995_K) {
            for (int i = 0; i < field_75162_e.func_70302_i_(); i++) {
                ItemStack s = field_75162_e.func_70304_b(i);
                if (!s.func_190926_b() && !player.field_71071_by.func_70441_a(s)) {
                    player.func_71019_a(s, false);
                }
            }
        }
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        Slot slot = field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) {
            return ItemStack.field_190927_a;
        }
        ItemStack stack = slot.func_75211_c();
        ItemStack copy = stack.func_77946_l();
        boolean moved = index < 10 ? func_75135_a(stack, 10, 46, true)
                : index < 37 ? func_75135_a(stack, 37, 46, false) : func_75135_a(stack, 10, 37, false);
        if (!moved) {
            return ItemStack.field_190927_a;
        }
        if (stack.func_190926_b()) {
            slot.func_75215_d(ItemStack.field_190927_a);
        } else {
            slot.func_75218_e();
        }
        return copy;
    }
}
