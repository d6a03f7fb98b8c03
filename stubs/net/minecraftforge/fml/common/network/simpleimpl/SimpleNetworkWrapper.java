// Stand-in of Minecraft/Forge for this mod: a message channel; each message goes through a real ByteBuf to the other side's handler.
package net.minecraftforge.fml.common.network.simpleimpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    private final String channelName;
    private final Map<Class<?>, Integer> discriminators = new HashMap<>();
    private final Map<Integer, Class<? extends IMessage>> types = new HashMap<>();
    private final Map<Side, Map<Integer, IMessageHandler<IMessage, IMessage>>> handlers = new HashMap<>();

    public SimpleNetworkWrapper(String channelName) {
        this.channelName = channelName;
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handlerClass, Class<REQ> messageType, int discriminator, Side side) {
        Class<?> known = types.get(discriminator);
        if (known != null && known != messageType) {
            throw new IllegalArgumentException("Discriminator " + discriminator + " already used by " + known.getName());
        }
        types.put(discriminator, messageType);
        discriminators.put(messageType, discriminator);
        Map<Integer, IMessageHandler<IMessage, IMessage>> bySide = handlers.computeIfAbsent(side, s -> new HashMap<>());
        if (bySide.containsKey(discriminator)) {
            throw new IllegalArgumentException("Handler for " + messageType.getName() + " on " + side + " already registered");
        }
        try {
            // Making the constructor accessible lets handlers with non-public no-argument
            // constructors load here, where Forge's plain newInstance call would fail; deliver
            // does the same for messages.
            var ctor = handlerClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            bySide.put(discriminator, (IMessageHandler<IMessage, IMessage>) ctor.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create message handler " + handlerClass.getName(), e);
        }
    }

    /** The registered message discriminators. */
    public java.util.Set<Integer> getDiscriminators() {
        return types.keySet();
    }

    /** Server to one player's client. */
    public void sendTo(IMessage message, EntityPlayerMP player) {
        // Delivery is immediate and in-process: the client's handler runs on the calling thread
        // with Minecraft.current and the effective side switched, and any reply goes back at once,
        // whereas Forge writes a packet and runs handlers later on the network thread. A player
        // without an open in-process client gets nothing.
        NetHandlerPlayServer connection = player.field_71135_a;
        if (connection == null || !connection.field_147371_a.func_150724_d() || connection.field_147371_a.client == null) {
            return;
        }
        ByteBuf buf = encode(message);
        Minecraft client = (Minecraft) connection.field_147371_a.client;
        Minecraft previousClient = Minecraft.current;
        FMLCommonHandler handler = FMLCommonHandler.instance();
        Side previousSide = handler.getEffectiveSide();
        Minecraft.current = client;
        handler.setEffectiveSide(Side.CLIENT);
        IMessage reply;
        try {
            reply = deliver(buf, Side.CLIENT, new MessageContext(null, Side.CLIENT));
        } finally {
            Minecraft.current = previousClient;
            handler.setEffectiveSide(previousSide);
        }
        if (reply != null) {
            sendFromClient(reply, client);
        }
    }

    /** Server to every player online. */
    public void sendToAll(IMessage message) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) {
            return;
        }
        for (EntityPlayerMP player : List.copyOf(server.func_184103_al().func_181057_v())) {
            sendTo(message, player);
        }
    }

    /** The current client (Minecraft.current) to the server. */
    public void sendToServer(IMessage message) {
        sendFromClient(message, Minecraft.current);
    }

    private void sendFromClient(IMessage message, Minecraft client) {
        EntityPlayerMP player = playerOf(client);
        if (player == null) {
            return;
        }
        ByteBuf buf = encode(message);
        Minecraft previousClient = Minecraft.current;
        FMLCommonHandler handler = FMLCommonHandler.instance();
        Side previousSide = handler.getEffectiveSide();
        handler.setEffectiveSide(Side.SERVER);
        IMessage reply;
        try {
            reply = deliver(buf, Side.SERVER, new MessageContext(player.field_71135_a, Side.SERVER));
        } finally {
            Minecraft.current = previousClient;
            handler.setEffectiveSide(previousSide);
        }
        if (reply != null) {
            sendTo(reply, player);
        }
    }

    private static EntityPlayerMP playerOf(Minecraft client) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (client == null || server == null) {
            return null;
        }
        for (EntityPlayerMP player : server.func_184103_al().func_181057_v()) {
            NetHandlerPlayServer connection = player.field_71135_a;
            if (connection != null && connection.field_147371_a.func_150724_d() && connection.field_147371_a.client == client) {
                return player;
            }
        }
        return null;
    }

    private ByteBuf encode(IMessage message) {
        Integer discriminator = discriminators.get(message.getClass());
        if (discriminator == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + channelName);
        }
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(discriminator);
        message.toBytes(buf);
        return buf;
    }

    private IMessage deliver(ByteBuf buf, Side side, MessageContext ctx) {
        int discriminator = buf.readUnsignedByte();
        IMessageHandler<IMessage, IMessage> handler = handlers.getOrDefault(side, Map.of()).get(discriminator);
        if (handler == null) {
            throw new IllegalStateException("No " + side + " handler for discriminator " + discriminator + " on channel " + channelName);
        }
        IMessage message;
        try {
            var ctor = types.get(discriminator).getDeclaredConstructor();
            ctor.setAccessible(true);
            message = ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create message " + types.get(discriminator).getName(), e);
        }
        message.fromBytes(buf);
        return handler.onMessage(message, ctx);
    }
}
