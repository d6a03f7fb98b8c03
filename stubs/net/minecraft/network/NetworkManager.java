// Stand-in of Minecraft/Forge for this mod: one connection between the server and a stand-in client.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.util.text.ITextComponent;

public class NetworkManager {
    /** The client (net.minecraft.client.Minecraft) at the other end, set by the start; null for none. */
    public Object client;
    /** Vanilla packets sent to the client over this connection, in order. */
    public final List<Packet<?>> sentPackets = new ArrayList<>();
    private boolean open = true;
    private ITextComponent terminationReason;

    public void func_179290_a(Packet<?> packet) {
        // A packet sent after close is dropped; Minecraft's queues packets while the channel is
        // not open.
        if (open) {
            sentPackets.add(packet);
        }
    }

    public boolean func_150724_d() {
        return open;
    }

    public void func_150718_a(ITextComponent reason) {
        if (open) {
            open = false;
            terminationReason = reason;
        }
    }

    @Nullable
    public ITextComponent func_150730_f() {
        return terminationReason;
    }
}
