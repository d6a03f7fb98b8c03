// Stand-in of Minecraft/Forge for this mod: a named vertex layout.
package net.minecraft.client.renderer.vertex;

public class VertexFormat {

    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
