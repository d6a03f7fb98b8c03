// Stand-in of Minecraft/Forge for this mod: a server player's block breaking.
package net.minecraft.server.management;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Enchantments;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumHand;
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
     * block is just removed; otherwise the held item takes the break (durability), the block is
     * removed and, when the held tool can harvest it, drops its harvest and its experience.
     * Returns true if the block was removed.
     */
    public boolean func_180237_b(BlockPos pos) {
        World world = field_73092_a;
        EntityPlayerMP player = field_73090_b;
        // No BlockEvent.BreakEvent is posted here; Forge posts it first and stops the break when
        // it is cancelled.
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
        ItemStack tool = held.func_77946_l();
        boolean canHarvest = canHarvest(state, held, player);
        if (!held.func_190926_b()) {
            held.func_77973_b().func_179218_a(held, world, state, pos, player);
            if (held.func_190926_b()) player.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
        }
        boolean removed = block.removedByPlayer(state, world, pos, player, canHarvest);
        if (removed && canHarvest) {
            block.func_180657_a(world, player, pos, state, te, tool);
            // A silk-touched block gives no experience.
            int xp = EnchantmentHelper.func_77506_a(Enchantments.field_185306_r, tool) > 0 ? 0
                    : block.getExpDrop(state, world, pos, EnchantmentHelper.func_77506_a(Enchantments.field_185308_t, tool));
            // One orb carries all the experience, and any silk touch zeroes it; Minecraft splits
            // it into several orbs, and Forge zeroes it only for silk-harvestable blocks.
            if (xp > 0) {
                world.func_72838_d(new EntityXPOrb(world, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5,
                        pos.func_177952_p() + 0.5, xp));
            }
        }
        return removed;
    }

    /** A block with a harvest tool drops only for a held tool of that class and at least its level. */
    private static boolean canHarvest(IBlockState state, ItemStack held, EntityPlayerMP player) {
        // Material is not consulted here; Forge lets blocks whose material needs no tool drop
        // regardless of the held item.
        String tool = state.func_177230_c().getHarvestTool(state);
        return tool == null || !held.func_190926_b()
                && held.func_77973_b().getHarvestLevel(held, tool, player, state) >= state.func_177230_c().getHarvestLevel(state);
    }
}
