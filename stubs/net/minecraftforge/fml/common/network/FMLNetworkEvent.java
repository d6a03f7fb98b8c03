// Stand-in of Minecraft/Forge for this mod: connection events of the network layer.
package net.minecraftforge.fml.common.network;

import net.minecraft.network.NetworkManager;
import net.minecraftforge.fml.common.eventhandler.Event;

public class FMLNetworkEvent extends Event {
    private final NetworkManager manager;

    private FMLNetworkEvent(NetworkManager manager) {
        this.manager = manager;
    }

    /** Fired on the client when it leaves the server. */
    public static class ClientDisconnectionFromServerEvent extends FMLNetworkEvent {
        public ClientDisconnectionFromServerEvent(NetworkManager manager) {
            super(manager);
        }
    }
}
