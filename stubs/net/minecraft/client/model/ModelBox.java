// Stand-in of Minecraft/Forge for this mod: a textured cuboid of a model part.
package net.minecraft.client.model;

import net.minecraft.client.renderer.BufferBuilder;

public class ModelBox {

    public final float field_78252_a;
    public final float field_78250_b;
    public final float field_78251_c;
    public final float field_78248_d;
    public final float field_78249_e;
    public final float field_78246_f;
    private final PositionTextureVertex[] corners;
    private final TexturedQuad[] quads;

    public ModelBox(ModelRenderer part, int texU, int texV, float x, float y, float z, int dx, int dy, int dz, float delta) {
        this(part, texU, texV, x, y, z, dx, dy, dz, delta, part.field_78809_i);
    }

    public ModelBox(ModelRenderer part, int texU, int texV, float x, float y, float z, int dx, int dy, int dz,
                    float delta, boolean mirror) {
        field_78252_a = x;
        field_78250_b = y;
        field_78251_c = z;
        field_78248_d = x + dx;
        field_78249_e = y + dy;
        field_78246_f = z + dz;

        // The drawn box grows by delta on every side; a mirrored box swaps its x ends.
        float x0 = x - delta;
        float y0 = y - delta;
        float z0 = z - delta;
        float x1 = x + dx + delta;
        float y1 = y + dy + delta;
        float z1 = z + dz + delta;
        if (mirror) {
            float t = x0;
            x0 = x1;
            x1 = t;
        }

        // Corner index bits: 1 = high x, 2 = high y, 4 = high z.
        corners = new PositionTextureVertex[8];
        for (int i = 0; i < 8; i++) {
            corners[i] = new PositionTextureVertex((i & 1) == 0 ? x0 : x1, (i & 2) == 0 ? y0 : y1,
                    (i & 4) == 0 ? z0 : z1, 0.0F, 0.0F);
        }

        // Texture layout from (texU, texV): a dz-high strip with the top and bottom faces, then a
        // dy-high strip with the side faces going round the box.
        float tw = part.field_78801_a;
        float th = part.field_78799_b;
        int u0 = texU;
        int u1 = texU + dz;
        int u2 = texU + dz + dx;
        int u3 = texU + dz + dx + dz;
        int u4 = texU + dz + dx + dz + dx;
        int v0 = texV;
        int v1 = texV + dz;
        int v2 = texV + dz + dy;
        quads = new TexturedQuad[] {
            face(5, 1, 3, 7, u2, v1, u3, v2, tw, th),   // high x side
            face(0, 4, 6, 2, u0, v1, u1, v2, tw, th),   // low x side
            face(4, 5, 1, 0, u1, v0, u2, v1, tw, th),   // low y face
            face(2, 3, 7, 6, u2, v1, u2 + dx, v0, tw, th), // high y face
            face(1, 0, 2, 3, u1, v1, u2, v2, tw, th),   // low z side
            face(4, 5, 7, 6, u3, v1, u4, v2, tw, th)    // high z side
        };
        if (mirror) {
            for (TexturedQuad q : quads) {
                q.func_78235_a();
            }
        }
    }

    private TexturedQuad face(int a, int b, int c, int d, int uA, int vA, int uB, int vB, float tw, float th) {
        return new TexturedQuad(new PositionTextureVertex[] {corners[a], corners[b], corners[c], corners[d]},
                uA, vA, uB, vB, tw, th);
    }

    public void func_178780_a(BufferBuilder buffer, float scale) {
        for (TexturedQuad q : quads) {
            q.func_178765_a(buffer, scale);
        }
    }
}
