/*
 * Copies a player's accessory stacks into a message so the other side can show them. The player
 * constructor fills one slot per AccessoryType. toBytes writes the id, a one-byte count and each
 * stack, and fromBytes reads them back in that order. The Handler passes the id and array to
 * ClientAccessories.handle. Slots are indexed by AccessoryType ordinal, so both sides must agree
 * on the enum's order.
 */
package com.zaltafen.network;

import com.zaltafen.accessory.Accessories;
import com.zaltafen.accessory.AccessoryType;
import com.zaltafen.client.ClientAccessories;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageAccessories implements IMessage {

    private int entityId;
    /**
     * Starts as an empty array, so a message built with the no-arg constructor serializes as a
     * zero count instead of failing on null.
     */
    private ItemStack[] stacks = new ItemStack[0];

    public MessageAccessories() {}

    public MessageAccessories(EntityPlayer player) {
        this.entityId = player.func_145782_y();
        Accessories acc = Accessories.of(player);
        this.stacks = new ItemStack[AccessoryType.values().length];
        for (AccessoryType t : AccessoryType.values()) {
            // When Accessories.of gives null, every slot gets ItemStack.field_190927_a. Otherwise
            // each slot holds the stored stack passed through func_77946_l.
            this.stacks[t.ordinal()] = acc == null ? ItemStack.field_190927_a : acc.get(t).func_77946_l();
        }
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.entityId = buf.readInt();
        // The count comes from the sender's array length, so the reader does not rely on its own
        // AccessoryType count.
        int n = buf.readByte();
        this.stacks = new ItemStack[n];
        for (int i = 0; i < n; i++) this.stacks[i] = ByteBufUtils.readItemStack(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.entityId);
        buf.writeByte(this.stacks.length);
        for (ItemStack s : this.stacks) ByteBufUtils.writeItemStack(buf, s);
    }

    public static class Handler implements IMessageHandler<MessageAccessories, IMessage> {
        @Override
        public IMessage onMessage(MessageAccessories message, MessageContext ctx) {
            ClientAccessories.handle(message.entityId, message.stacks);
            return null;
        }
    }
}
