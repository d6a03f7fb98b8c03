/*
 * Purchase request from the client for the donate shop. The handler's scheduled task rate-limits
 * the request, then treats tab 0 as a rank purchase by Rank ordinal and any other tab as an item
 * purchase. It shows any returned error and always sends fresh state through
 * CommandDonate.sendState.
 */
package com.zaltafen.network;

import com.zaltafen.rank.CommandDonate;
import com.zaltafen.rank.Rank;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageDonateBuy implements IMessage {

    private int tab;
    private int index;
    /**
     * Quantity, passed only to buyItem; rank purchases ignore it.
     */
    private int times;

    public MessageDonateBuy() {}

    public MessageDonateBuy(int tab, int index, int times) {
        this.tab = tab;
        this.index = index;
        this.times = times;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.tab = buf.readInt();
        this.index = buf.readInt();
        this.times = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.tab);
        buf.writeInt(this.index);
        buf.writeInt(this.times);
    }

    public static class Handler implements IMessageHandler<MessageDonateBuy, IMessage> {
        @Override
        public IMessage onMessage(MessageDonateBuy m, MessageContext ctx) {
            EntityPlayerMP p = ctx.getServerHandler().field_147369_b;
            p.func_71121_q().func_152344_a(() -> {
                if (!RateLimit.allow(p, "donate", 4)) return;
                String err;
                if (m.tab == 0) {
                    Rank[] all = Rank.values();
                    // An index outside Rank.values(), such as -1 or the rank count, becomes null
                    // instead of throwing, and buyRank receives that null.
                    err = CommandDonate.buyRank(p, m.index >= 0 && m.index < all.length ? all[m.index] : null);
                } else {
                    err = CommandDonate.buyItem(p, m.tab, m.index, m.times);
                }
                // A non-null return is shown as a red action-bar style message; null means the
                // purchase went through.
                if (err != null) p.func_146105_b(new TextComponentString("§c" + err), true);
                // Sent even after an error, so the client's coin and rank display matches the
                // server again.
                CommandDonate.sendState(p, false);
            });
            return null;
        }
    }
}
