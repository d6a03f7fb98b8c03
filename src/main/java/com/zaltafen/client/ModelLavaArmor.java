/*
 * Builds two shared armor models on ModelBiped: MAIN at inflate 1.0 on a 128x128 texture, and LEGS
 * at inflate 0.5 on a 64x64 texture. The constructor first replaces the inherited renderers
 * field_178723_h, field_178724_i, field_178721_j and field_178722_k with fresh ones through
 * slimArms and slimLegs. It then hangs extra boxes on those renderers and on field_78116_c and
 * field_78115_e through part and addHorn. The order matters: each decoration attaches to whatever
 * renderer a field holds at that moment. If the slimming calls ran later, they would replace the
 * renderers carrying the pieces.
 */
package com.zaltafen.client;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ModelLavaArmor extends ModelBiped {

    /**
     * Both instances are static and built once when the class loads, so every caller sharing one
     * of them also shares its renderer state.
     */
    public static final ModelLavaArmor MAIN = new ModelLavaArmor(1.0f, false);
    public static final ModelLavaArmor LEGS = new ModelLavaArmor(0.5f, true);

    /**
     * Degrees-to-radians factor used by addHorn; for example, 10 * DEG is about 0.1745.
     */
    private static final float DEG = (float) Math.PI / 180F;
    private static final int SLEEVE = 8;

    public ModelLavaArmor(float inflate, boolean legsOnly) {
        // The main variant needs the 128x128 sheet because its UV origins go past 64, up to v=116.
        super(inflate, 0f, legsOnly ? 64 : 128, legsOnly ? 64 : 128);
        if (legsOnly) {
            // The leggings use leg inflate 0.4, below the main model's 0.65, so the two sets of
            // legs end at different sizes.
            slimLegs(0.4f);
            buildLeggings();
        } else {
            slimArms(0.55f);
            slimLegs(0.65f);
            buildMain();
        }
    }

    /**
     * Rebuilds both arm renderers at the given inflate with the shared UV origin (40,16). The
     * second is mirrored and its box starts at x=-1 instead of -3, so with pivots at -5 and 5 the
     * boxes span -8..-4 and 4..8.
     */
    private void slimArms(float inf) {
        int u = 40, v = 16;
        field_178723_h = new ModelRenderer(this, u, v);
        field_178723_h.func_78790_a(-3f, -2f, -2f, 4, 8, 4, inf);
        field_178723_h.func_78793_a(-5f, 2f, 0f);

        field_178724_i = new ModelRenderer(this, u, v);
        field_178724_i.field_78809_i = true;
        field_178724_i.func_78790_a(-1f, -2f, -2f, 4, 8, 4, inf);
        field_178724_i.func_78793_a(5f, 2f, 0f);
    }

    /**
     * Same scheme for the legs: UV origin (0,16), 4x12x4 boxes, pivots at x=±1.9 and y=12, with
     * the second mirrored.
     */
    private void slimLegs(float inf) {
        field_178721_j = new ModelRenderer(this, 0, 16);
        field_178721_j.func_78790_a(-2f, 0f, -2f, 4, 12, 4, inf);
        field_178721_j.func_78793_a(-1.9f, 12f, 0f);

        field_178722_k = new ModelRenderer(this, 0, 16);
        field_178722_k.field_78809_i = true;
        field_178722_k.func_78790_a(-2f, 0f, -2f, 4, 12, 4, inf);
        field_178722_k.func_78793_a(1.9f, 12f, 0f);
    }

    /**
     * Creates a renderer at UV origin (u, v) and sets field_78809_i to mirror. It adds an
     * un-inflated w x h x d box at (x, y, z), attaches it to parent via func_78792_a and returns
     * it; the callers here ignore the return.
     */
    private ModelRenderer part(ModelRenderer parent, int u, int v, boolean mirror,
                               float x, float y, float z, int w, int h, int d) {
        ModelRenderer r = new ModelRenderer(this, u, v);
        r.field_78809_i = mirror;
        r.func_78789_a(x, y, z, w, h, d);
        parent.func_78792_a(r);
        return r;
    }

    /**
     * Box coordinates are relative to the parent renderer each piece is attached to. Mirrored
     * pairs reuse one UV origin, with the flag set on the second copy.
     */
    private void buildMain() {
        // horns
        addHorn(-1);
        addHorn(1);

        ModelRenderer head = field_78116_c;
        part(head, 0, 64, false, -4.5f, -6.5f, -5.5f, 9, 1, 1);
        part(head, 20, 64, false, -5.5f, -4f, -5.5f, 2, 4, 2);
        part(head, 20, 64, true, 3.5f, -4f, -5.5f, 2, 4, 2);
        part(head, 0, 70, false, -4.5f, -4f, 4.5f, 9, 5, 1);

        ModelRenderer body = field_78115_e;
        part(body, 42, 64, false, -4.5f, 1f, -3.75f, 4, 3, 1);
        part(body, 42, 64, true, 0.5f, 1f, -3.75f, 4, 3, 1);
        part(body, 0, 76, false, -3.5f, 6.5f, -3.5f, 7, 2, 1);
        part(body, 30, 44, false, -1f, 2f, -4.25f, 2, 4, 1);
        part(body, 38, 44, false, -1f, 8.5f, -3.5f, 2, 2, 1);
        part(body, 0, 80, false, -5.5f, -1.5f, -3.5f, 11, 1, 7);
        part(body, 0, 88, false, -4f, 0.5f, 3f, 8, 9, 1);
        // Three 1x2x2 boxes stacked 3 units apart at y 1.5, 4.5 and 7.5.
        for (float y : new float[]{1.5f, 4.5f, 7.5f})
            part(body, 36, 80, false, -0.5f, y, 3.5f, 1, 2, 2);

        // Arm pieces come in pairs whose x is shifted to mirror about the pivots. For example,
        // -5..1 on field_178723_h matches -1..5 on field_178724_i.
        part(field_178723_h, 0, 98, false, -5f, -3.75f, -3.5f, 6, 2, 7);
        part(field_178724_i, 0, 98, true, -1f, -3.75f, -3.5f, 6, 2, 7);
        part(field_178723_h, 26, 98, false, -4.5f, -4.75f, -2.5f, 4, 1, 5);
        part(field_178724_i, 26, 98, true, 0.5f, -4.75f, -2.5f, 4, 1, 5);
        part(field_178723_h, 28, 32, false, -4.5f, -3f, -2f, 1, 5, 4);
        part(field_178724_i, 28, 32, true, 3.5f, -3f, -2f, 1, 5, 4);
        part(field_178723_h, 0, 44, false, -4f, 2.5f, -3f, 6, 1, 6);
        part(field_178724_i, 0, 44, true, -2f, 2.5f, -3f, 6, 1, 6);
        part(field_178723_h, 0, 107, false, -4f, 4.5f, -3f, 6, 2, 6);
        part(field_178724_i, 0, 107, true, -2f, 4.5f, -3f, 6, 2, 6);

        // A second layer of pieces drawn from the right half of the sheet, at u=64 and above.
        part(head, 64, 0, false, -4f, -10f, -4f, 8, 1, 8);
        part(head, 64, 10, false, -3f, -10.75f, -3f, 6, 1, 6);
        part(body, 64, 18, false, -4f, 1.5f, -4.25f, 3, 2, 1);
        part(body, 64, 18, true, 1f, 1.5f, -4.25f, 3, 2, 1);
        part(body, 80, 32, false, -2.5f, 7f, -3.85f, 5, 1, 1);
        part(body, 64, 36, false, -3f, 1.5f, 3.5f, 6, 7, 1);
        part(field_178723_h, 64, 22, false, -4.5f, -3.25f, -4f, 5, 1, 8);
        part(field_178724_i, 64, 22, true, -0.5f, -3.25f, -4f, 5, 1, 8);
        part(field_178723_h, 92, 22, false, -3.5f, -5.5f, -1.5f, 2, 1, 3);
        part(field_178724_i, 92, 22, true, 1.5f, -5.5f, -1.5f, 2, 1, 3);

        // m is true only for field_178722_k, so each leg gets the same four boxes, mirrored on
        // that one.
        for (ModelRenderer leg : new ModelRenderer[]{field_178721_j, field_178722_k}) {
            boolean m = leg == field_178722_k;
            part(leg, 44, 44, m, -2.5f, 10.5f, -3.5f, 5, 2, 1);
            part(leg, 64, 32, m, -1.5f, 11f, -4f, 3, 1, 1);
            part(leg, 28, 107, m, -3f, 8.5f, -3f, 6, 1, 6);
            part(leg, 0, 116, m, -3f, 12.25f, -3f, 6, 1, 6);
        }
    }

    private void buildLeggings() {
        for (ModelRenderer leg : new ModelRenderer[]{field_178721_j, field_178722_k}) {
            boolean m = leg == field_178722_k;
            part(leg, 0, 32, m, -1.5f, 3f, -3f, 3, 2, 1);
            part(leg, 12, 36, m, -2f, 5.5f, -3.25f, 4, 3, 1);
            part(leg, 24, 36, m, -1f, 6f, -3.75f, 2, 2, 1);
        }
        // These side plates sit at opposite x (-3.75 and 2.75 for a 1-wide box), so they are added
        // per leg instead of in the loop.
        part(field_178721_j, 24, 40, false, -3.75f, 1f, -1.75f, 1, 3, 3);
        part(field_178722_k, 24, 40, true, 2.75f, 1f, -1.75f, 1, 3, 3);
        part(field_178721_j, 0, 36, false, -3.25f, 0f, -2.75f, 1, 5, 5);
        part(field_178722_k, 0, 36, true, 2.25f, 0f, -2.75f, 1, 5, 5);

        // Attached to field_78115_e rather than a leg, so this 11x1x7 plate at y 10..11 stays with
        // that renderer.
        part(field_78115_e, 0, 46, false, -5.5f, 10f, -3.5f, 11, 1, 7);
    }

    /**
     * Builds a three-segment chain for side -1 or +1: base on field_78116_c, mid on base, tip on
     * mid. Each pivot sits near the top of its parent box; for example, the base box spans y -4..0
     * and the mid pivot is at -3.5. The field_78808_h angles are signed by side so both horns
     * mirror; side 1 gives 0.1745, -0.384 and -0.524 rad.
     */
    private void addHorn(int side) {
        ModelRenderer base = new ModelRenderer(this, 0, 32);
        // Only the +1 side is mirrored, matching the mirrored second copies in buildMain.
        base.field_78809_i = side > 0;
        base.func_78793_a(side * 5f, -6f, 0f);
        base.field_78808_h = side * 10 * DEG;
        base.func_78789_a(-1f, -4f, -1.5f, 2, 4, 3);
        field_78116_c.func_78792_a(base);

        ModelRenderer mid = new ModelRenderer(this, 12, 32);
        mid.field_78809_i = side > 0;
        mid.func_78793_a(0f, -3.5f, 0f);
        mid.field_78808_h = -side * 22 * DEG;
        mid.func_78789_a(-1f, -3f, -1f, 2, 3, 2);
        base.func_78792_a(mid);

        ModelRenderer tip = new ModelRenderer(this, 22, 32);
        tip.field_78809_i = side > 0;
        tip.func_78793_a(0f, -2.5f, 0f);
        tip.field_78808_h = -side * 30 * DEG;
        tip.func_78789_a(-0.5f, -3f, -0.5f, 1, 3, 1);
        mid.func_78792_a(tip);
    }
}
