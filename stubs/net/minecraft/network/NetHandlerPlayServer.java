// Stand-in of Minecraft/Forge for this mod: the server end of a player's connection.
package net.minecraft.network;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.relauncher.Side;

public class NetHandlerPlayServer implements INetHandler {
    public final NetworkManager field_147371_a;
    public EntityPlayerMP field_147369_b;
    private final MinecraftServer server;

    /** Links the player to this connection (player.field_71135_a). */
    public NetHandlerPlayServer(MinecraftServer server, NetworkManager manager, EntityPlayerMP player) {
        this.server = server;
        this.field_147371_a = manager;
        this.field_147369_b = player;
        player.field_71135_a = this;
    }

    public void func_147359_a(Packet<?> packet) {
        field_147371_a.func_179290_a(packet);
    }

    /**
     * Kicks the player: the reason is kept on the connection (func_150730_f), the player leaves the
     * server, and the client at the other end gets ClientDisconnectionFromServerEvent.
     */
    public void func_194028_b(ITextComponent reason) {
        // Unlike Minecraft, no disconnect packet is sent, so sentPackets gains nothing, and the
        // player is removed at once instead of when the connection closes.
        if (!field_147371_a.func_150724_d()) {
            return;
        }
        field_147371_a.func_150718_a(reason);
        server.func_184103_al().func_72367_e(field_147369_b);
        if (field_147371_a.client instanceof Minecraft client) {
            Minecraft previousClient = Minecraft.current;
            FMLCommonHandler fml = FMLCommonHandler.instance();
            Side previousSide = fml.getEffectiveSide();
            Minecraft.current = client;
            fml.setEffectiveSide(Side.CLIENT);
            try {
                MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent(field_147371_a));
            } finally {
                Minecraft.current = previousClient;
                fml.setEffectiveSide(previousSide);
            }
        }
    }
}
