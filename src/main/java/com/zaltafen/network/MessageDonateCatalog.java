/*
 * Moves the donate shop catalog to the client: a list of tabs, each holding goods with an item
 * stack and a price. toBytes writes a tab count, then for each tab an item count followed by each
 * stack and price. fromBytes builds new DonateShop.Good objects in that order, and the handler
 * stores the result in the static client field.
 */
package com.zaltafen.network;

import com.zaltafen.rank.DonateShop;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageDonateCatalog implements IMessage {

    /**
     * Last catalog received on the client; null until the first message is handled.
     */
    public static List<List<DonateShop.Good>> client;

    private List<List<DonateShop.Good>> tabs;

    public MessageDonateCatalog() {}

    public MessageDonateCatalog(List<List<DonateShop.Good>> tabs) { this.tabs = tabs; }

    @Override
    public void toBytes(ByteBuf buf) {
        // The tab count is one byte and is read back unsigned, so up to 255 tabs round-trip. Each
        // tab's item count is a short, also read unsigned, up to 65535.
        buf.writeByte(this.tabs.size());
        for (List<DonateShop.Good> list : this.tabs) {
            buf.writeShort(list.size());
            for (DonateShop.Good g : list) {
                ByteBufUtils.writeItemStack(buf, g.stack);
                buf.writeInt(g.price);
            }
        }
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.tabs = new ArrayList<>();
        int n = buf.readUnsignedByte();
        for (int t = 0; t < n; t++) {
            List<DonateShop.Good> list = new ArrayList<>();
            int m = buf.readUnsignedShort();
            for (int i = 0; i < m; i++) {
                ItemStack s = ByteBufUtils.readItemStack(buf);
                int price = buf.readInt();
                list.add(new DonateShop.Good(s, price));
            }
            this.tabs.add(list);
        }
    }

    public static class Handler implements IMessageHandler<MessageDonateCatalog, IMessage> {
        @Override
        public IMessage onMessage(MessageDonateCatalog m, MessageContext ctx) {
            // Uses func_152343_a, where the other client handlers use func_152344_a. The whole
            // list is swapped in with one assignment instead of being edited in place.
            Minecraft.func_71410_x().func_152343_a(() -> client = m.tabs);
            return null;
        }
    }
}
