// Stand-in of Minecraft/Forge for this mod: a client's sound player; playing does nothing.
package net.minecraft.client.audio;

public class SoundHandler {
    public void func_147682_a(PositionedSoundRecord sound) {
    }
}
