/*
 * Builds an armour-like overlay from many small boxes and draws it on top of a ModelPlayer. The
 * constructor creates six empty root parts and fills them through box, pivot, arm and leg. Pivots
 * are rotated child renderers that decorative boxes hang from, so an ear, claw or spine can tilt
 * without tilting its whole root. renderOn copies the player model's head, body, arm and leg
 * placement onto those roots before drawing them, so the suit takes whatever pose that model holds
 * at that moment.
 */
package com.zaltafen.client;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.model.ModelRenderer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ModelPantherSuit extends ModelBase {
    /**
     * Five texture regions on the 128x64 sheet, in two columns at u = 0 and u = 64.
     */
    private static final int[] BLACK = {0, 0};
    private static final int[] PURPLE = {64, 0};
    private static final int[] SILVER = {64, 16};
    private static final int[] DARK = {0, 32};
    private static final int[] GLOW = {64, 32};

    private final ModelRenderer head;
    private final ModelRenderer body;
    private final ModelRenderer rightArm;
    private final ModelRenderer leftArm;
    private final ModelRenderer rightLeg;
    private final ModelRenderer leftLeg;

    public ModelPantherSuit() {
        field_78090_t = 128;
        field_78089_u = 64;
        // The roots get no pivot or angle here; renderOn supplies both from the matching player
        // part, so every box below is positioned relative to that part's pivot.
        head = new ModelRenderer(this, 0, 0);
        body = new ModelRenderer(this, 0, 0);
        rightArm = new ModelRenderer(this, 0, 0);
        leftArm = new ModelRenderer(this, 0, 0);
        rightLeg = new ModelRenderer(this, 0, 0);
        leftLeg = new ModelRenderer(this, 0, 0);

        box(head, PURPLE, -0.5F, -9F, -4.6F, 1, 1, 9, 0, false);
        box(head, GLOW, -0.5F, -9.6F, -3.5F, 1, 1, 6, -0.1F, false);
        box(head, BLACK, -3.6F, -8.6F, -3.6F, 7, 1, 7, 0, false);
        box(head, BLACK, -4F, -7F, 3.9F, 8, 6, 1, 0, false);
        // side runs -1 then 1, giving mirrored brows, cheeks and ears. The cheek uses explicit x
        // values because a box's x is its minimum corner: -4.7 spans -4.7 to -3.7 on the right,
        // and 3.7 spans 3.7 to 4.7 on the left.
        for (int side = -1; side <= 1; side += 2) {
            boolean mirror = side > 0;
            ModelRenderer brow = pivot(head, side * 2.2F, -5.8F, -4.6F, 0, 0, side * 0.38F);
            box(brow, BLACK, -2.2F, -0.6F, -0.5F, 4, 1, 1, 0.05F, mirror);
            box(brow, PURPLE, -2F, -1.2F, -0.3F, 4, 1, 1, -0.2F, mirror);
            box(head, SILVER, mirror ? 3.7F : -4.7F, -4.2F, -4.5F, 1, 3, 3, 0, mirror);
            // Each ear tilts back by -0.75 rad on X and outward by 0.45 rad times side on Z.
            ModelRenderer ear = pivot(head, side * 2.8F, -8F, 0.5F, -0.75F, 0, side * 0.45F);
            box(ear, BLACK, -1.5F, -1.5F, -0.5F, 3, 2, 1, 0.1F, mirror);
            box(ear, BLACK, -1F, -2.8F, -0.5F, 2, 1, 1, 0.05F, mirror);
            box(ear, BLACK, -0.5F, -3.7F, -0.5F, 1, 1, 1, 0, mirror);
            box(ear, GLOW, -0.5F, -4.3F, -0.4F, 1, 1, 1, -0.25F, mirror);
            box(ear, PURPLE, -1F, -2.2F, -0.75F, 2, 2, 1, -0.2F, mirror);
        }
        box(head, DARK, -2.2F, -1.4F, -4.85F, 4, 1, 1, 0.05F, false);
        box(head, SILVER, -1.6F, -0.9F, -4.95F, 1, 1, 1, -0.22F, false);
        box(head, SILVER, 0.6F, -0.9F, -4.95F, 1, 1, 1, -0.22F, false);

        box(body, BLACK, -3.5F, 1F, -2.9F, 7, 5, 1, 0, false);
        box(body, BLACK, -3F, 0.5F, -3.1F, 6, 1, 1, 0, false);
        box(body, PURPLE, -4.5F, -0.4F, -2.6F, 9, 1, 5, 0, false);
        // Four glowing pairs that converge while descending: i = 0 places them at x -3.3 and 2.3
        // at y 1.3, and i = 3 places them at -1.2 and 0.2 at y 4.3.
        for (int i = 0; i < 4; i++) {
            box(body, GLOW, -3.3F + i * 0.7F, 1.3F + i, -3.25F, 1, 1, 1, -0.3F, false);
            box(body, GLOW, 2.3F - i * 0.7F, 1.3F + i, -3.25F, 1, 1, 1, -0.3F, false);
        }
        // cx holds the claw x positions and cl their lengths; the loop indexes cl by cx.length, so
        // the two arrays must stay the same size. Claws at negative x tilt 0.3 rad and the others
        // tilt -0.3 rad, splaying them outward, and each silver tip sits at cl - 0.2, the end of
        // its claw.
        float[] cx = {-3F, -1.9F, 0.9F, 2F};
        int[] cl = {1, 2, 2, 1};
        for (int i = 0; i < cx.length; i++) {
            ModelRenderer claw = pivot(body, cx[i] + 0.5F, 1.6F, -3.3F, 0, 0, cx[i] < 0 ? 0.3F : -0.3F);
            box(claw, DARK, -0.5F, 0F, -0.5F, 1, cl[i], 1, -0.1F, false);
            box(claw, SILVER, -0.3F, cl[i] - 0.2F, -0.4F, 1, 1, 1, -0.32F, false);
        }
        box(body, GLOW, -0.8F, 1.7F, -3.6F, 2, 2, 1, -0.15F, false);
        box(body, DARK, -2.5F, 6.6F, -2.7F, 2, 1, 1, 0, false);
        box(body, DARK, 0.5F, 6.6F, -2.7F, 2, 1, 1, 0, false);
        box(body, DARK, -2.5F, 8.2F, -2.7F, 2, 1, 1, 0, false);
        box(body, DARK, 0.5F, 8.2F, -2.7F, 2, 1, 1, 0, false);
        box(body, SILVER, -4.5F, 10.3F, -2.6F, 9, 1, 5, 0.1F, false);
        box(body, GLOW, -1F, 9.9F, -3F, 2, 2, 1, 0, false);
        // Four back spines spaced 2.3 apart at y 1.2, 3.5, 5.8 and 8.1, each tilted -0.7 rad.
        for (int i = 0; i < 4; i++) {
            float y = 1.2F + i * 2.3F;
            ModelRenderer spine = pivot(body, 0, y, 2.4F, -0.7F, 0, 0);
            box(spine, PURPLE, -0.5F, -0.5F, 0, 1, 1, 2, 0, false);
            box(spine, GLOW, -0.4F, -0.4F, 1.6F, 1, 1, 1, -0.2F, false);
        }

        arm(rightArm, false);
        arm(leftArm, true);
        leg(rightLeg, false);
        leg(leftLeg, true);
    }

    private void arm(ModelRenderer part, boolean mirror) {
        // The boxes are laid out for the right arm; offset shifts the left arm's copy by 2, and
        // out is -1 on the right and +1 on the left. For example, spine pivots land at x -2.2 on
        // the right and 2.2 on the left.
        float offset = mirror ? 2F : 0F;
        float out = mirror ? 1F : -1F;
        box(part, BLACK, -3.5F + offset, -2.7F, -2.5F, 5, 2, 5, 0, mirror);
        box(part, PURPLE, -3F + offset, -3.2F, -2F, 4, 1, 4, 0, mirror);
        box(part, GLOW, -3.6F + offset, -1F, -2.6F, 5, 1, 5, -0.25F, mirror);
        for (int i = 0; i < 3; i++) {
            ModelRenderer spine = pivot(part, -1F + offset + out * 1.2F, -3F, -1.5F + i * 1.5F, 0, 0, out * 0.55F);
            box(spine, BLACK, -0.5F, -2.5F, -0.5F, 1, 3, 1, 0, mirror);
            box(spine, GLOW, -0.5F, -3.4F, -0.5F, 1, 1, 1, -0.2F, mirror);
        }
        box(part, SILVER, -3F + offset, 6.3F, -2F, 4, 3, 4, 0.35F, mirror);
        box(part, PURPLE, -3F + offset, 7.4F, -2F, 4, 1, 4, 0.45F, mirror);

        // The blade pivot lands at x -3.4 on the right arm and 3.4 on the left, and leans -0.15
        // rad times out.
        ModelRenderer blade = pivot(part, -1F + offset + out * 2.4F, 5F, 0, 0, 0, out * -0.15F);
        box(blade, SILVER, -0.5F, 0F, -0.5F, 1, 5, 1, -0.05F, mirror);
        box(blade, SILVER, -0.4F, -1.2F, -0.4F, 1, 1, 1, -0.2F, mirror);
        for (int i = 0; i < 3; i++) {
            // Three claws at x -2.2, -1.0 and 0.2 on the right arm; the +2 offset gives -0.2, 1.0
            // and 2.2 on the left, mirroring the right.
            ModelRenderer claw = pivot(part, -2.2F + offset + i * 1.2F, 9.6F, -1.8F, -0.35F, 0, 0);
            box(claw, SILVER, -0.5F, 0F, -0.5F, 1, 3, 1, -0.2F, mirror);
            box(claw, GLOW, -0.4F, 2.6F, -0.4F, 1, 1, 1, -0.32F, mirror);
        }
        box(part, PURPLE, -0.8F + offset, 3F, 1.9F, 1, 2, 1, 0, mirror);
    }

    private void leg(ModelRenderer part, boolean mirror) {
        box(part, BLACK, -2.5F, 3.8F, -2.7F, 5, 3, 1, 0, mirror);
        box(part, GLOW, -2F, 5F, -2.95F, 4, 1, 1, -0.3F, mirror);
        ModelRenderer spike = pivot(part, 0, 4.6F, -2.8F, -1.1F, 0, 0);
        box(spike, BLACK, -0.5F, -0.5F, -2F, 1, 1, 2, 0, mirror);
        box(spike, GLOW, -0.4F, -0.4F, -2.6F, 1, 1, 1, -0.2F, mirror);
        // The side plate spans -2.9 to -1.9 on the right leg and 1.9 to 2.9 on the left.
        box(part, DARK, mirror ? 1.9F : -2.9F, 1F, -1.5F, 1, 4, 3, 0, mirror);
        box(part, SILVER, -2F, 9.6F, -2F, 4, 1, 4, 0.35F, mirror);
        box(part, BLACK, -2F, 10.6F, -2.8F, 4, 1, 1, 0.1F, mirror);
    }

    /**
     * Creates an empty child renderer with its own pivot and rotation, attaches it to parent and
     * returns it, so the boxes placed on it turn around that point.
     */
    private ModelRenderer pivot(ModelRenderer parent, float x, float y, float z, float rx, float ry, float rz) {
        ModelRenderer piece = new ModelRenderer(this, 0, 0);
        piece.func_78793_a(x, y, z);
        piece.field_78795_f = rx;
        piece.field_78796_g = ry;
        piece.field_78808_h = rz;
        parent.func_78792_a(piece);
        return piece;
    }

    /**
     * inflate grows each side of the cube by its value while the texture still maps by w, h and d;
     * -0.3 on a 1-unit cube leaves 1 + 2 × (-0.3) = 0.4.
     */
    private void box(ModelRenderer parent, int[] uv, float x, float y, float z, int w, int h, int d,
                     float inflate, boolean mirror) {
        ModelRenderer cube = new ModelRenderer(this, uv[0], uv[1]);
        cube.field_78809_i = mirror;
        cube.func_78790_a(x, y, z, w, h, d, inflate);
        parent.func_78792_a(cube);
    }

    public void renderOn(ModelPlayer player, float scale) {
        // Angles are copied before any render call, so all six parts draw in the player's current
        // pose.
        func_178685_a(player.field_78116_c, head);
        func_178685_a(player.field_78115_e, body);
        func_178685_a(player.field_178723_h, rightArm);
        func_178685_a(player.field_178724_i, leftArm);
        func_178685_a(player.field_178721_j, rightLeg);
        func_178685_a(player.field_178722_k, leftLeg);
        head.func_78785_a(scale);
        body.func_78785_a(scale);
        rightArm.func_78785_a(scale);
        leftArm.func_78785_a(scale);
        rightLeg.func_78785_a(scale);
        leftLeg.func_78785_a(scale);
    }
}
