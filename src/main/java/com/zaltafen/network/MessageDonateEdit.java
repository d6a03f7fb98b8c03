/*
 * Admin edits to the donate catalog, sent from the client. The handler's scheduled task requires
 * the func_70003_b check, a rate limit and a loaded DonateConfig, and clamps the price. It then
 * performs one of four actions on DonateConfig. On success it resends both catalog and state to
 * the editor; on failure it shows a short error.
 */
package com.zaltafen.network;

import com.zaltafen.rank.CommandDonate;
import com.zaltafen.rank.DonateConfig;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageDonateEdit implements IMessage {

    /**
     * Action codes; any other value reaches the default branch and is reported as a failure.
     */
    public static final int ADD = 0;
    public static final int SET_PRICE = 1;
    public static final int REMOVE = 2;
    public static final int MOVE = 3;

    private int action;
    private int tab;
    private int index;
    /**
     * For MOVE this is a direction, not a price: only its sign is used.
     */
    private int price;

    public MessageDonateEdit() {}

    public MessageDonateEdit(int action, int tab, int index, int price) {
        this.action = action;
        this.tab = tab;
        this.index = index;
        this.price = price;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.action = buf.readInt();
        this.tab = buf.readInt();
        this.index = buf.readInt();
        this.price = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.action);
        buf.writeInt(this.tab);
        buf.writeInt(this.index);
        buf.writeInt(this.price);
    }

    public static class Handler implements IMessageHandler<MessageDonateEdit, IMessage> {
        @Override
        public IMessage onMessage(MessageDonateEdit m, MessageContext ctx) {
            EntityPlayerMP p = ctx.getServerHandler().field_147369_b;
            p.func_71121_q().func_152344_a(() -> {
                if (!p.func_70003_b(2, "")) return;
                if (!RateLimit.allow(p, "donate_edit", 2)) return;
                if (!DonateConfig.loaded()) return;

                // Clamped to 1..1000000, so 0 or -5 becomes 1 and 5000000 becomes 1000000. MOVE
                // reads m.price directly instead of this clamped copy.
                int price = Math.max(1, Math.min(1000000, m.price));
                boolean ok;
                switch (m.action) {
                    case ADD: {
                        ItemStack hand = p.func_184614_ca();
                        // An empty main hand ends the task with a hint and no resend, since there
                        // is nothing to add.
                        if (hand.func_190926_b()) {
                            p.func_146105_b(new TextComponentString("§cВозьми в руку предмет, который добавить"), true);
                            return;
                        }
                        // ADD uses the tab and price but ignores index; the good is built from the
                        // held stack.
                        ok = DonateConfig.addGood(m.tab, hand, price);
                        break;
                    }
                    case SET_PRICE: ok = DonateConfig.setPrice(m.tab, m.index, price); break;
                    case REMOVE: ok = DonateConfig.removeGood(m.tab, m.index); break;
                    // Any negative price moves the good by -1, and zero or positive by +1, so 0
                    // still moves it one step.
                    case MOVE: ok = DonateConfig.moveGood(m.tab, m.index, m.price < 0 ? -1 : 1); break;
                    default: ok = false;
                }
                if (ok) {
                    // Both catalog and state go only to the editing player; other clients keep
                    // their old catalog.
                    CommandDonate.sendCatalog(p);
                    CommandDonate.sendState(p, false);
                } else {
                    p.func_146105_b(new TextComponentString("§cНе получилось изменить"), true);
                }
            });
            return null;
        }
    }
}
