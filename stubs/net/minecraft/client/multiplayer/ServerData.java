// Stand-in of Minecraft/Forge for this mod: name and address of the server a client joined.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String field_78847_a;
    public String field_78845_b;

    /**
     * Ignores lan, which Minecraft stores.
     */
    public ServerData(String name, String ip, boolean lan) {
        this.field_78847_a = name;
        this.field_78845_b = ip;
    }
}
