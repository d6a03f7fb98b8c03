/*
 * Builds a centaur model from nested renderers and animates it. The constructor assembles the root
 * renderers (base, four legs, torso carrying the head and horns, two arms each carrying a forearm)
 * through box, leg, arm and forearm. func_78088_a calls func_78087_a to set the angles, then
 * renders each root. Texture origins come from the shared {u, v} pairs on a 128x128 sheet.
 * func_78087_a rewrites the constructor's starting angles on every call and adds a stroke motion
 * driven by field_78095_p.
 */
package com.zaltafen.client;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ModelLavaCentaur extends ModelBase {

    /**
     * Each pair is a {u, v} texture origin, read by box as uv[0] and uv[1]; many boxes share one
     * origin.
     */
    private static final int[] HORN   = {0, 16};
    private static final int[] STEEL  = {84, 0};
    private static final int[] MAGMA  = {0, 32};
    private static final int[] DARK   = {64, 32};
    private static final int[] OBS    = {0, 64};

    /**
     * Root renderers, each drawn directly in func_78088_a.
     */
    private final ModelRenderer base;
    private final ModelRenderer torso;
    private final ModelRenderer head;
    private final ModelRenderer rightArm;
    private final ModelRenderer leftArm;
    /**
     * Kept as fields because arm attaches them as children while func_78087_a still sets their
     * angles directly.
     */
    private final ModelRenderer rightForearm;
    private final ModelRenderer leftForearm;
    private final ModelRenderer legFR, legFL, legBR, legBL;

    public ModelLavaCentaur() {
        // A 128x128 sheet keeps origins such as OBS (0,64) and DARK (64,32) on the texture.
        field_78090_t = 128;
        field_78089_u = 128;

        // ================= BASE (QUADRUPED BODY) =================
        base = new ModelRenderer(this, 0, 0);
        base.func_78793_a(0F, 13F, 3F);

        box(base, OBS, -9F, -4F, -7F, 18, 8, 22);
        box(base, OBS, -8F, -5F, -6F, 16, 10, 20);
        box(base, OBS, -8F, -3F, -8F, 16, 6, 24);

        box(base, MAGMA, -6F, 4.5F, -5F, 12, 1, 18);
        box(base, OBS, -9.5F, -2F, -7.5F, 19, 2, 23);

        box(base, OBS, -7F, -4.5F, 15F, 14, 7, 2);

        // Four ridges at z 1, 4.5, 8 and 11.5, each topped by a 1x2x1 MAGMA piece set half a unit
        // in.
        for (int i = 0; i < 4; i++) {
            float z = 1F + i * 3.5F;
            box(base, OBS, -1.5F, -7F, z, 3, 2, 2);
            box(base, MAGMA, -0.5F, -8.5F, z + 0.5F, 1, 2, 1);
        }

        // ================= LEGS =================
        legFR = leg(-7F, -2F, false);
        legFL = leg(7F, -2F, true);
        legBR = leg(-7F, 15F, false);
        legBL = leg(7F, 15F, true);

        // ================= TORSO =================
        torso = new ModelRenderer(this, 0, 0);
        torso.func_78793_a(0F, 10F, 1F);
        // This is only a starting tilt; func_78087_a replaces it with 0.25 plus a small wave.
        torso.field_78795_f = 0.25F;

        // The core torso box takes texture origin (32,0) set on the torso renderer itself, not
        // through box.
        torso.func_78784_a(32, 0)
                .func_78789_a(-8F, -12F, -5F, 16, 12, 10);

        box(torso, OBS, -7F, -13F, -4F, 14, 13, 8);
        box(torso, OBS, -9F, -11F, -4F, 18, 10, 8);
        box(torso, OBS, -6F, -1F, -4F, 12, 3, 8);

        // Three rows on the back face at y -11, -7.5 and -4, each a pair of MAGMA studs with a
        // DARK piece between them.
        for (int i = 0; i < 3; i++) {
            float y = -11F + i * 3.5F;
            box(torso, MAGMA, -3.5F, y, 4.5F, 2, 2, 2);
            box(torso, MAGMA, 1.5F, y, 4.5F, 2, 2, 2);
            box(torso, DARK, -1F, y - 0.5F, 4.5F, 2, 3, 2);
        }

        // ================= HEAD =================
        head = new ModelRenderer(this, 0, 0);
        head.func_78793_a(0F, -11F, -3F);

        head.func_78784_a(0, 0)
                .func_78789_a(-4F, -6F, -6F, 8, 7, 8);

        box(head, STEEL, -4.5F, -6.5F, -5.5F, 9, 2, 7);
        box(head, STEEL, -1F, -7.5F, -6F, 2, 2, 8);
        box(head, STEEL, -4.5F, -1F, -6.5F, 9, 2, 2);

        // Runs only for s = -1 and s = 1. s signs the pivot x (±4) and the z-angles so the horns
        // mirror, and m is true on the +1 side. Each tip hangs at y=-5, the top of the 5-high horn
        // box, and bends back by -s*0.8.
        for (int s = -1; s <= 1; s += 2) {
            boolean m = s > 0;

            ModelRenderer h = new ModelRenderer(this, 0, 0);
            h.func_78793_a(s * 4F, -4F, -2F);
            h.field_78808_h = s * 1.1F;
            h.field_78795_f = -0.3F;

            box(h, HORN, -1.5F, -5F, -1.5F, 3, 5, 3, m);

            ModelRenderer tip = new ModelRenderer(this, 0, 0);
            tip.func_78793_a(0F, -5F, 0F);
            tip.field_78808_h = -s * 0.8F;
            tip.field_78795_f = -0.4F;

            box(tip, HORN, -1F, -4F, -1F, 2, 4, 2, m);
            box(tip, MAGMA, -0.5F, -6F, -0.5F, 1, 2, 1, m);

            h.func_78792_a(tip);
            head.func_78792_a(h);
        }

        // The head is a child of the torso, so the torso draws it and it tilts with the torso;
        // func_78088_a never renders it alone.
        torso.func_78792_a(head);

        // ================= ARMS =================
        rightForearm = forearm(false);
        leftForearm  = forearm(true);

        rightArm = arm(-10F, false, rightForearm);
        leftArm  = arm(10F, true, leftForearm);
    }

    // ================= HELPERS =================

    private void box(ModelRenderer r, int[] uv, float x, float y, float z, int w, int h, int d) {
        // Non-mirrored shorthand.
        box(r, uv, x, y, z, w, h, d, false);
    }

    /**
     * Each box gets its own child renderer, so it can carry its own texture origin and mirror flag
     * while staying attached to r.
     */
    private void box(ModelRenderer r, int[] uv, float x, float y, float z, int w, int h, int d, boolean m) {
        ModelRenderer c = new ModelRenderer(this, uv[0], uv[1]);
        c.field_78809_i = m;
        c.func_78789_a(x, y, z, w, h, d);
        r.func_78792_a(c);
    }

    /**
     * side is +1 for right legs and -1 for mirrored ones. The upper part turns side*0.75 on
     * field_78808_h. The lower part hangs at y=6.5 inside the 8-high upper box and turns
     * -side*0.95, so the joint bends the opposite way. The returned upper renderer carries the
     * lower.
     */
    private ModelRenderer leg(float x, float z, boolean m) {
        float side = m ? -1F : 1F;

        ModelRenderer upper = new ModelRenderer(this, 0, 0);
        upper.func_78793_a(x, 12F, z);
        upper.field_78808_h = side * 0.75F;

        box(upper, DARK, -2.5F, -1F, -2.5F, 5, 8, 5, m);
        box(upper, STEEL, -3F, 1F, -3F, 6, 2, 6, m);

        ModelRenderer lower = new ModelRenderer(this, 0, 0);
        lower.func_78793_a(0F, 6.5F, 0F);
        lower.field_78808_h = -side * 0.95F;

        box(lower, MAGMA, -2.5F, -1F, -2.5F, 5, 2, 5, m);
        box(lower, DARK, -2F, 0F, -2F, 4, 6, 4, m);
        box(lower, OBS, -3F, 5.5F, -3F, 6, 2, 6, m);

        box(lower, MAGMA, -2.5F, 6.5F, -3.5F, 1, 1, 1, m);
        box(lower, MAGMA, 1.5F, 6.5F, -3.5F, 1, 1, 1, m);

        upper.func_78792_a(lower);
        return upper;
    }

    /**
     * o moves every arm box one unit away from the centre: -1 for the right arm at x=-10, +1 for
     * the left at x=10. The forearm pivot uses the same o, at y=8, the bottom of the 10-high DARK
     * box that starts at y=-2.
     */
    private ModelRenderer arm(float x, boolean m, ModelRenderer forearm) {
        ModelRenderer arm = new ModelRenderer(this, 0, 0);
        arm.func_78793_a(x, 0F, -1F);

        float o = m ? 1F : -1F;

        box(arm, DARK, -3F + o, -2F, -3F, 6, 10, 6, m);
        box(arm, STEEL, -5F + o, -5F, -4.5F, 10, 5, 9, m);
        box(arm, STEEL, -4F + o, -6F, -3.5F, 8, 1, 7, m);
        box(arm, MAGMA, -1F + o, -8F, -1F, 2, 2, 2, m);
        box(arm, STEEL, -0.5F + o, -7F, -2.5F, 1, 1, 5, m);

        forearm.func_78793_a(o, 8F, 0F);
        arm.func_78792_a(forearm);

        return arm;
    }

    private ModelRenderer forearm(boolean m) {
        ModelRenderer f = new ModelRenderer(this, 0, 0);
        // Starting angle; func_78087_a resets it to the same -0.35 before adding any stroke
        // offset.
        f.field_78795_f = -0.35F;

        box(f, STEEL, -3.5F, 0F, -3.5F, 7, 8, 7, m);
        box(f, STEEL, -4F, 1F, -3F, 8, 6, 6, m);
        box(f, MAGMA, -3.5F, 4F, -4F, 7, 1, 1, m);
        box(f, MAGMA, -3F, 8F, -3F, 6, 4, 6, m);
        box(f, OBS, -3.5F, 8.5F, -3.5F, 7, 3, 7, m);

        return f;
    }

    // ================= RENDER =================

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount,
                       float ageInTicks, float netHeadYaw, float headPitch, float scale) {

        // Angles are set before any render, so this frame draws the current pose.
        func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);

        base.func_78785_a(scale);

        legFR.func_78785_a(scale);
        legFL.func_78785_a(scale);
        legBR.func_78785_a(scale);
        legBL.func_78785_a(scale);

        torso.func_78785_a(scale);

        rightArm.func_78785_a(scale);
        leftArm.func_78785_a(scale);
    }

    public void func_78087_a(float limbSwing, float limbSwingAmount,
                                  float ageInTicks, float netHeadYaw,
                                  float headPitch, float scale, Entity entity) {

        // Yaw converts degrees to radians and keeps 70%, so a netHeadYaw of 90 gives about 1.10
        // rad. Pitch keeps half, minus 0.25, the torso's base tilt taken in the opposite sense.
        head.field_78796_g = netHeadYaw * ((float) Math.PI / 180F) * 0.7F;
        head.field_78795_f = headPitch * ((float) Math.PI / 180F) * 0.5F - 0.25F;

        // A cosine gait: with limbSwing 0 and limbSwingAmount 1 this gives 0.7 rad, and an amount
        // of 0 holds the legs still. Diagonal pairs (FR with BL, FL with BR) share a sign.
        float swing = MathHelper.func_76134_b(limbSwing * 0.6662F) * 0.7F * limbSwingAmount;

        legFR.field_78795_f = swing;
        legBL.field_78795_f = swing;
        legFL.field_78795_f = -swing;
        legBR.field_78795_f = -swing;

        // An idle sway of ±0.03 rad around 0.25, driven by ageInTicks.
        torso.field_78795_f = 0.25F + MathHelper.func_76134_b(ageInTicks * 0.08F) * 0.03F;

        // Adding π flips the cosine, so the arms run opposite to legFR, at 0.6 instead of 0.7. For
        // example, limbSwing 0 with amount 1 gives -0.6.
        float armSwing = MathHelper.func_76134_b(limbSwing * 0.6662F + (float) Math.PI) * 0.6F * limbSwingAmount;

        rightArm.field_78795_f = armSwing;
        leftArm.field_78795_f = -armSwing;

        rightArm.field_78808_h = 0.15F;
        leftArm.field_78808_h = -0.15F;

        // Reset on every call because the block below subtracts from these angles; without the
        // reset the offset would pile up across frames.
        rightForearm.field_78795_f = -0.35F;
        leftForearm.field_78795_f  = -0.35F;

        // Only when field_78095_p is above zero. sin(p*π) rises from 0 to 1 at p=0.5 and falls
        // back, so p=0.5 moves both arms by -2.4 rad and both forearms by -0.6.
        if (field_78095_p > 0F) {
            float s = MathHelper.func_76126_a(field_78095_p * (float) Math.PI);

            rightArm.field_78795_f -= s * 2.4F;
            leftArm.field_78795_f  -= s * 2.4F;

            rightForearm.field_78795_f -= s * 0.6F;
            leftForearm.field_78795_f  -= s * 0.6F;
        }
    }
}
