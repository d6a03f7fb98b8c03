// Stand-in of Minecraft/Forge for this mod: drops stacks into the world as item entities.
package net.minecraft.inventory;

import java.util.Random;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class InventoryHelper {
    private static final Random RANDOM = new Random();

    public static void func_180173_a(World world, double x, double y, double z, ItemStack stack) {
        if (stack.func_190926_b() || world.field_72995_K) {
            return;
        }
        // Spawns one motionless item, while vanilla splits the stack into moving lumps of 10 to
        // 30.
        EntityItem item = new EntityItem(world, x + RANDOM.nextFloat() * 0.8F + 0.1F,
                y + RANDOM.nextFloat() * 0.8F + 0.1F, z + RANDOM.nextFloat() * 0.8F + 0.1F, stack.func_77946_l());
        stack.func_190920_e(0);
        world.func_72838_d(item);
    }
}
