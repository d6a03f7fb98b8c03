// Stand-in of Minecraft/Forge for this mod: a four-vertex textured face of a model.
package net.minecraft.client.model;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

public class TexturedQuad {

    public PositionTextureVertex[] field_78239_a;
    public int field_78238_b;

    public TexturedQuad(PositionTextureVertex[] vertices) {
        this.field_78239_a = vertices;
        this.field_78238_b = vertices.length;
    }

    /** Places the vertices (in order: u2/v1, u1/v1, u1/v2, u2/v2) on a texture rectangle given in pixels. */
    public TexturedQuad(PositionTextureVertex[] vertices, int u1, int v1, int u2, int v2, float texWidth, float texHeight) {
        this(vertices);
        vertices[0] = vertices[0].func_78240_a(u2 / texWidth, v1 / texHeight);
        vertices[1] = vertices[1].func_78240_a(u1 / texWidth, v1 / texHeight);
        vertices[2] = vertices[2].func_78240_a(u1 / texWidth, v2 / texHeight);
        vertices[3] = vertices[3].func_78240_a(u2 / texWidth, v2 / texHeight);
    }

    /** Reverses the vertex order, turning the face the other way. */
    public void func_78235_a() {
        PositionTextureVertex[] flipped = new PositionTextureVertex[field_78239_a.length];
        for (int i = 0; i < field_78239_a.length; i++) {
            flipped[i] = field_78239_a[field_78239_a.length - 1 - i];
        }
        field_78239_a = flipped;
    }

    /**
     * Sends no normal, unlike Minecraft, which works out the face normal from the vertices and
     * passes it with each vertex.
     */
    public void func_178765_a(BufferBuilder buffer, float scale) {
        buffer.func_181668_a(7, DefaultVertexFormats.field_181707_g);
        for (PositionTextureVertex v : field_78239_a) {
            buffer.func_181662_b(v.field_78243_a.field_72450_a * scale, v.field_78243_a.field_72448_b * scale,
                    v.field_78243_a.field_72449_c * scale).func_187315_a(v.field_78241_b, v.field_78242_c).func_181675_d();
        }
        Tessellator.func_178181_a().func_78381_a();
    }
}
