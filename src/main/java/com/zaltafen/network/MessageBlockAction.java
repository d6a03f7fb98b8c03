/*
 * Asks the server to act on a block. The message carries a position, an action kind and two ints
 * whose meaning depends on the kind. The handler schedules a task that applies a per-kind rate
 * limit and rejects positions failing the distance or func_175667_e checks. It then dispatches to
 * TotemQuests, TileExpConsole or BlockGarland only when the block actually at the position matches
 * the kind.
 */
package com.zaltafen.network;

import com.zaltafen.block.BlockGarland;
import com.zaltafen.init.ModBlocks;
import com.zaltafen.quest.TotemQuests;
import com.zaltafen.tile.TileExpConsole;

import io.netty.buffer.ByteBuf;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageBlockAction implements IMessage {

    /**
     * Kind codes carried in the kind field; the handler's switch ignores any other value.
     */
    public static final int TOTEM = 0;
    public static final int EXP_CONSOLE = 1;
    public static final int GARLAND_TABLE = 2;

    private BlockPos pos = BlockPos.field_177992_a;
    private int kind;
    /**
     * For GARLAND_TABLE, b is a bit set: bit 0 and bit 1 become the two boolean arguments of
     * applyFromTable.
     */
    private int a;
    private int b;

    public MessageBlockAction() {}

    public MessageBlockAction(BlockPos pos, int kind, int a, int b) {
        this.pos = pos;
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The position travels as the single long from func_177986_g and is rebuilt with
        // func_177969_a, so these two calls must stay paired.
        this.pos = BlockPos.func_177969_a(buf.readLong());
        this.kind = buf.readInt();
        this.a = buf.readInt();
        this.b = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeLong(this.pos.func_177986_g());
        buf.writeInt(this.kind);
        buf.writeInt(this.a);
        buf.writeInt(this.b);
    }

    public static class Handler implements IMessageHandler<MessageBlockAction, IMessage> {
        @Override
        public IMessage onMessage(MessageBlockAction m, MessageContext ctx) {
            EntityPlayerMP p = ctx.getServerHandler().field_147369_b;
            p.func_71121_q().func_152344_a(() -> {
                // The key includes the kind, so each kind has its own budget; for example,
                // EXP_CONSOLE uses "block1".
                if (!RateLimit.allow(p, "block" + m.kind, 5)) return;
                if (p.func_174818_b(m.pos) > 64.0D) return;
                if (!p.field_70170_p.func_175667_e(m.pos)) return;
                // Comparing the block found here with the kind stops a message that names one kind
                // but points at another block; a mismatch falls through with no effect.
                Block at = p.field_70170_p.func_180495_p(m.pos).func_177230_c();
                switch (m.kind) {
                    case TOTEM:
                        if (at == ModBlocks.LAVA_TOTEM) TotemQuests.action(p, m.a, m.b);
                        break;
                    case EXP_CONSOLE:
                        if (at == ModBlocks.EXP_CONSOLE) TileExpConsole.buy(p, m.pos, m.a);
                        break;
                    case GARLAND_TABLE:
                        // Garland actions must also pass a second shared limit under
                        // "garland_scan". b = 3 sets both flags, and b = 2 sets only the second.
                        if (at == ModBlocks.GARLAND_TABLE && RateLimit.allow(p, "garland_scan", 40))
                            BlockGarland.applyFromTable(p, m.pos, m.a, (m.b & 1) != 0, (m.b & 2) != 0);
                        break;
                }
            });
            return null;
        }
    }
}
