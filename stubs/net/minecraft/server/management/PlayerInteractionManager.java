// Stand-in of Minecraft/Forge for this mod: a server player's block breaking.
package net.minecraft.server.management;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class PlayerInteractionManager {
    public World field_73092_a;
    public EntityPlayerMP field_73090_b;

    public PlayerInteractionManager(World world) {
        this.field_73092_a = world;
    }

    /**
     * The player breaks the block: the held item's onBlockStartBreak may stop it; in creative the
     * block is just removed; otherwise it is removed, the held item takes the break (durability)
     * and the block drops its harvest. Returns true if the block was removed.
     */
    public boolean func_180237_b(BlockPos pos) {
        World world = field_73092_a;
        EntityPlayerMP player = field_73090_b;
        if (world.func_175623_d(pos)) {
            return false;
        }
        ItemStack held = player.func_184614_ca();
        if (!held.func_190926_b() && held.func_77973_b().onBlockStartBreak(held, pos, player)) {
            return false;
        }
        IBlockState state = world.func_180495_p(pos);
        Block block = state.func_177230_c();
        TileEntity te = world.func_175625_s(pos);
        if (player.func_184812_l_()) {
            return block.removedByPlayer(state, world, pos, player, false);
        }
        ItemStack tool = held.func_190926_b() ? ItemStack.field_190927_a : held.func_77946_l();
        boolean removed = block.removedByPlayer(state, world, pos, player, true);
        if (!held.func_190926_b()) {
            held.func_77973_b().func_179218_a(held, world, state, pos, player);
        }
        if (removed) {
            block.func_180657_a(world, player, pos, state, te, tool);
        }
        return removed;
    }
}
