// Stand-in of Minecraft/Forge for this mod: world renderer of a client; drawing does nothing.
package net.minecraft.client.renderer;

public class EntityRenderer {

    public void func_191514_d(boolean black) {}
}
