// Stand-in of Minecraft/Forge for this mod: a client's options and vanilla key bindings.
package net.minecraft.client.settings;

public class GameSettings {
    public KeyBinding field_151445_Q = new KeyBinding("key.inventory", 18, "key.categories.inventory");
    public KeyBinding field_74321_H = new KeyBinding("key.playerlist", 15, "key.categories.multiplayer");
    public boolean field_74319_N;
    public boolean field_74330_P;
    public int field_74320_O;
    public boolean field_74347_j = true;
    public boolean field_82882_x;
    public int field_74335_Z;
}
