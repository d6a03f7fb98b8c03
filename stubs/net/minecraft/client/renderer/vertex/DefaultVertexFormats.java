// Stand-in of Minecraft/Forge for this mod: the vertex layouts the mod draws with.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {

    public static final VertexFormat field_181706_f = new VertexFormat("position_color");
    public static final VertexFormat field_181707_g = new VertexFormat("position_tex");
}
