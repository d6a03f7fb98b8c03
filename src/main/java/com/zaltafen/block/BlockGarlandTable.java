/*
 * A plain block with no tile entity whose right click opens the garland colour screen on the
 * client. The constructor fixes its name, key, creative tab, strength and sound. The block keeps
 * no state of its own, and any settings reach the server only through the message that screen
 * sends.
 */
package com.zaltafen.block;

import com.zaltafen.ZaltaFen;
import com.zaltafen.client.ClientGuis;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Стол гирлянд. ПКМ открывает на клиенте экран выбора цвета; настройка уходит серверу
 * сообщением и применяется ко всем гирляндам вокруг стола.
 */
public class BlockGarlandTable extends Block {

    public BlockGarlandTable(String name) {
        // Unlike BlockMachine, this constructor sets no harvest tool or level and no separate
        // resistance value.
        super(Material.field_151575_d);
        // The registry name and the "zaltafen."-prefixed key both come from the one name argument,
        // so each table block needs a name that is unique among the mod's blocks.
        setRegistryName("zaltafen", name);
        func_149663_c("zaltafen." + name);
        func_149647_a(ZaltaFen.TAB);
        func_149711_c(2.5F);
        func_149672_a(SoundType.field_185848_a);
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                  EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // The screen opens only on the client; MessageBlockAction then checks on the server that
        // this block still stands at pos. Both sides return true, so the click is consumed.
        if (world.field_72995_K) ClientGuis.openGarlandTable(pos);
        return true;
    }
}
