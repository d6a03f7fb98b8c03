/*
 * Carries a block position and seven integers from client to server to reconfigure a
 * TileCatacombSpawner. toBytes writes the position as a packed long and then the seven ints in
 * constructor order, and fromBytes reads them back in that same order. On the world thread, the
 * handler applies the values only after the rate-limit, debug-stick, distance, loaded-block and
 * tile-type checks all pass. Each value except the type is clamped into a fixed range.
 */
package com.zaltafen.network;

import com.zaltafen.item.ItemDebugStick;
import com.zaltafen.tile.TileCatacombSpawner;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageSpawnerConfig implements IMessage {
    private BlockPos pos;
    /**
     * The order is type, dx, dy, dz, aggro, max, delay, and the array is sized to seven so that
     * fromBytes can fill it on an instance made by the no-argument constructor.
     */
    private int[] v = new int[7];

    public MessageSpawnerConfig() {}

    public MessageSpawnerConfig(BlockPos pos, int type, int dx, int dy, int dz,
                                int aggro, int max, int delay) {
        this.pos = pos;
        this.v = new int[]{type, dx, dy, dz, aggro, max, delay};
    }

    public void fromBytes(ByteBuf buf) {
        pos = BlockPos.func_177969_a(buf.readLong());
        for (int i = 0; i < v.length; i++) v[i] = buf.readInt();
    }

    public void toBytes(ByteBuf buf) {
        buf.writeLong(pos.func_177986_g());
        for (int x : v) buf.writeInt(x);
    }

    public static class Handler implements IMessageHandler<MessageSpawnerConfig, IMessage> {
        public IMessage onMessage(MessageSpawnerConfig m, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                if (!RateLimit.allow(player, "spawner", 5)) return;
                if (!ItemDebugStick.allowedQuiet(player)) return;
                // This compares the squared distance with 64 * 64 = 4096, which refuses blocks
                // more than 64 blocks away without taking a square root.
                if (player.func_174818_b(m.pos) > 64 * 64) return;
                // This check keeps the tile lookup below to blocks that are already loaded.
                if (!player.field_70170_p.func_175667_e(m.pos)) return;
                TileEntity te = player.field_70170_p.func_175625_s(m.pos);
                if (!(te instanceof TileCatacombSpawner)) return;
                TileCatacombSpawner s = (TileCatacombSpawner) te;
                s.type = m.v[0];
                // The offsets are clamped to ±16; for example, a dx of 40 becomes 16 and a dx of
                // -20 becomes -16.
                s.dx = MathHelper.func_76125_a(m.v[1], -16, 16);
                s.dy = MathHelper.func_76125_a(m.v[2], -16, 16);
                s.dz = MathHelper.func_76125_a(m.v[3], -16, 16);
                s.aggro = MathHelper.func_76125_a(m.v[4], 2, 48);
                s.maxMobs = MathHelper.func_76125_a(m.v[5], 1, 16);
                s.delay = MathHelper.func_76125_a(m.v[6], 1, 300);
                // This is called once, after every field has been written.
                s.markChanged();
            });
            return null;
        }
    }
}
