/*
 * Builds and animates a small creature model on the client. The constructor assembles a body, a
 * head with two horns, two arms, two legs and a tail out of child boxes that draw from three
 * texture regions. func_78088_a first recomputes the limb angles through func_78087_a, then draws
 * the seven root parts at the given scale. Walking, idle arm sway, an attack swing driven by
 * field_78095_p and a wobbling tail are recomputed on every call, so no animation state carries
 * over between frames.
 */
package com.zaltafen.client;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ModelLavaImp extends ModelBase {
    /**
     * Texture offsets (u, v) on the 64x64 sheet; box hands them to each new cube, so every cube of
     * one colour samples the same region.
     */
    private static final int[] SKIN = {0, 16};
    private static final int[] MAGMA = {32, 0};
    private static final int[] HORN = {28, 0};

    private final ModelRenderer body;
    private final ModelRenderer head;
    private final ModelRenderer rightArm;
    private final ModelRenderer leftArm;
    private final ModelRenderer rightLeg;
    private final ModelRenderer leftLeg;
    private final ModelRenderer tail;

    public ModelLavaImp() {
        field_78090_t = 64;
        field_78089_u = 64;

        // The body root has no box of its own: all its geometry sits in children, which inherit
        // its 0.45 rad forward tilt.
        body = new ModelRenderer(this, 0, 0);
        body.func_78793_a(0F, 13F, 0F);
        body.field_78795_f = 0.45F;
        box(body, SKIN, -4F, -7F, -2.5F, 8, 8, 5);
        box(body, SKIN, -3F, -7.5F, -2F, 6, 9, 4);
        box(body, MAGMA, -1.5F, -5F, -2.8F, 3, 3, 1);
        box(body, SKIN, -0.5F, -8F, 2F, 1, 2, 1);
        box(body, SKIN, -0.5F, -5F, 2.3F, 1, 2, 1);

        head = new ModelRenderer(this, 0, 0);
        head.func_78793_a(0F, 7.5F, -3F);
        // Unlike the other roots, the head carries its own box as well as the horn children.
        head.func_78784_a(0, 0);
        head.func_78789_a(-3.5F, -6F, -4F, 7, 6, 7);

        // side takes only -1 and then 1: -1 builds the right horn at x = -3, leaning -0.6 rad on
        // Z, and 1 builds the mirrored left horn at x = 3.
        for (int side = -1; side <= 1; side += 2) {
            boolean mirror = side > 0;
            ModelRenderer horn = new ModelRenderer(this, 0, 0);
            horn.func_78793_a(side * 3F, -5F, -1F);
            horn.field_78808_h = side * 0.6F;
            horn.field_78795_f = 0.5F;
            box(horn, HORN, -0.5F, -4F, -0.5F, 1, 4, 1, mirror);
            box(horn, MAGMA, -0.5F, -5F, -0.5F, 1, 1, 1, mirror);
            // Horns are children of the head, so they follow the yaw and pitch that func_78087_a
            // writes to the head.
            head.func_78792_a(horn);
        }

        rightArm = arm(-5F, false);
        leftArm = arm(5F, true);
        rightLeg = leg(-2F, false);
        leftLeg = leg(2F, true);

        tail = new ModelRenderer(this, 0, 0);
        tail.func_78793_a(0F, 13F, 2F);
        tail.field_78795_f = 0.9F;
        box(tail, SKIN, -0.5F, 0F, 0F, 1, 7, 1);
        box(tail, MAGMA, -1F, 6.5F, -0.5F, 2, 2, 2);
    }

    /**
     * Shorthand for an unmirrored cube.
     */
    private void box(ModelRenderer parent, int[] uv, float x, float y, float z, int w, int h, int d) {
        box(parent, uv, x, y, z, w, h, d, false);
    }

    private void box(ModelRenderer parent, int[] uv, float x, float y, float z, int w, int h, int d, boolean mirror) {
        // Each cube is a separate child renderer with its own texture offset, which lets one
        // parent mix SKIN, MAGMA and HORN regions.
        ModelRenderer cube = new ModelRenderer(this, uv[0], uv[1]);
        cube.field_78809_i = mirror;
        cube.func_78789_a(x, y, z, w, h, d);
        parent.func_78792_a(cube);
    }

    private ModelRenderer arm(float x, boolean mirror) {
        ModelRenderer part = new ModelRenderer(this, 0, 0);
        part.func_78793_a(x, 8F, -2F);
        // Shifts the arm boxes half a unit outward, -0.5 on the right and +0.5 on the left, so the
        // two claw boxes at -1.5 + offset and 0.5 + offset stay mirror images across the body.
        float offset = mirror ? 0.5F : -0.5F;
        box(part, SKIN, -1.5F + offset, -1F, -1.5F, 3, 12, 3, mirror);
        box(part, SKIN, -2F + offset, -1.5F, -2F, 4, 3, 4, mirror);
        box(part, MAGMA, -1.5F + offset, 10.5F, -2F, 1, 2, 1, mirror);
        box(part, MAGMA, 0.5F + offset, 10.5F, -2F, 1, 2, 1, mirror);
        return part;
    }

    private ModelRenderer leg(float x, boolean mirror) {
        ModelRenderer part = new ModelRenderer(this, 0, 0);
        part.func_78793_a(x, 14F, 1F);
        box(part, SKIN, -1.5F, 0F, -1.5F, 3, 10, 3, mirror);
        box(part, SKIN, -2F, 8.5F, -3F, 4, 2, 4, mirror);
        return part;
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                       float netHeadYaw, float headPitch, float scale) {
        // Angles must be set before drawing, or the parts would render in the previous frame's
        // pose.
        func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        body.func_78785_a(scale);
        head.func_78785_a(scale);
        rightArm.func_78785_a(scale);
        leftArm.func_78785_a(scale);
        rightLeg.func_78785_a(scale);
        leftLeg.func_78785_a(scale);
        tail.func_78785_a(scale);
    }

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks,
                                  float netHeadYaw, float headPitch, float scale, Entity entity) {
        // Converts degrees to radians (pi / 180).
        head.field_78796_g = netHeadYaw * 0.017453292F;
        head.field_78795_f = headPitch * 0.017453292F;

        // A cosine walk cycle scaled by limbSwingAmount. Standing still gives 0, so the legs hang
        // straight and the arms rest at -0.3 rad. With limbSwing 0 and amount 1, swing is 1.4, the
        // legs go to 1.4 and -1.4, and the right arm goes to -0.3 - 0.84 = -1.14.
        float swing = MathHelper.func_76134_b(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        rightLeg.field_78795_f = swing;
        leftLeg.field_78795_f = -swing;
        rightArm.field_78795_f = -0.3F - swing * 0.6F;
        leftArm.field_78795_f = -0.3F + swing * 0.6F;

        // Idle sway from the same cosine with opposite signs: the right arm's Z angle stays within
        // 0.10 to 0.20 and the left's within -0.20 to -0.10.
        rightArm.field_78808_h = 0.15F + MathHelper.func_76134_b(ageInTicks * 0.15F) * 0.05F;
        leftArm.field_78808_h = -0.15F - MathHelper.func_76134_b(ageInTicks * 0.15F) * 0.05F;

        // sin(p * pi) rises from 0 to 1 at p = 0.5 and falls back, so both arms pitch up to 1.8
        // rad further forward mid-swing.
        if (field_78095_p > 0F) {
            float sway = MathHelper.func_76126_a(field_78095_p * (float) Math.PI);
            rightArm.field_78795_f -= sway * 1.8F;
            leftArm.field_78795_f -= sway * 1.8F;
        }

        // Overwrites the constructor's tail angle each frame: Z within ±0.3 and X within 0.8 to
        // 1.0.
        tail.field_78808_h = MathHelper.func_76126_a(ageInTicks * 0.2F) * 0.3F;
        tail.field_78795_f = 0.9F + MathHelper.func_76134_b(ageInTicks * 0.12F) * 0.1F;
    }
}
