/*
 * Builds two mirrored wings from stacked boxes and flaps them. render sets each wing's yaw from a
 * sine of age, faster and wider when flying, and then draws both wings at the given scale.
 */
package com.zaltafen.client;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ModelWings extends ModelBase {
    private final ModelRenderer left;
    private final ModelRenderer right;

    public ModelWings() {
        field_78090_t = 64;
        field_78089_u = 32;
        right = wing(-1);
        left = wing(1);
    }

    private ModelRenderer wing(int side) {
        ModelRenderer root = new ModelRenderer(this, 0, 0);
        root.func_78793_a(side * 1.5F, 2F, 2.4F);
        add(root, 0, 16, side > 0 ? 0 : -12, -1.5F, 0, 12, 2, 1);
        add(root, 32, 0, side > 0 ? 0 : -5, -2.3F, -0.2F, 5, 1, 1);
        int[] len = {6, 9, 11, 12, 11, 9};
        for (int i = 0; i < len.length; i++) {
            // Feather x positions step outward from the root: 0, 2, … 10 for side 1 and -2, -4, …
            // -12 for side -1.
            float x = side > 0 ? i * 2F : -(i + 1) * 2F;
            // Each feather is len - 1 units tall with a one-unit tip below it; for len 12, the tip
            // sits at y 11.5. The feathers alternate between texture u 0 and u 32.
            add(root, (i % 2 == 0) ? 0 : 32, 0, x, 0.5F, 0.1F, 2, len[i] - 1, 1);
            add(root, 32, 16, x, 0.5F + len[i] - 1, 0.1F, 2, 1, 1);
        }
        return root;
    }

    private void add(ModelRenderer parent, int texU, int texV, float x, float y, float z, int w, int h, int d) {
        ModelRenderer r = new ModelRenderer(this, texU, texV);
        r.func_78789_a(x, y, z, w, h, d);
        parent.func_78792_a(r);
    }

    public void render(float age, boolean flying, float scale) {
        float speed = flying ? 0.45F : 0.12F;
        float amp = flying ? 0.55F : 0.18F;
        // When flying, the amplitude of 0.55 swings the right wing's yaw between -0.10 and 1.00;
        // at rest, 0.18 keeps it between 0.27 and 0.63.
        float flap = (float) Math.sin(age * speed) * amp;
        right.field_78796_g = 0.45F - flap;
        left.field_78796_g = -0.45F + flap;
        right.field_78808_h = 0.25F;
        left.field_78808_h = -0.25F;
        right.func_78785_a(scale);
        left.func_78785_a(scale);
    }
}
