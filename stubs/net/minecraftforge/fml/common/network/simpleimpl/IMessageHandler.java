// Stand-in of Minecraft/Forge for this mod: handles a received message; a non-null reply is sent back to the sender.
package net.minecraftforge.fml.common.network.simpleimpl;

public interface IMessageHandler<REQ extends IMessage, REPLY extends IMessage> {
    REPLY onMessage(REQ message, MessageContext ctx);
}
