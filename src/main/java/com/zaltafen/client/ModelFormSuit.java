package com.zaltafen.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Suit models for the transformation forms, built from small boxes. taper()
 * chains shrinking cubes into spikes, strands and fringes; cloth() chains
 * plates that sway while the player walks.
 */
@SideOnly(Side.CLIENT)
public class ModelFormSuit extends ModelBase {

    // texture offsets of the suit's colour regions
    private static final int[] UV_0 = {0, 0};
    private static final int[] UV_1 = {64, 0};
    private static final int[] UV_2 = {0, 16};
    private static final int[] UV_3 = {64, 16};
    private static final int[] UV_4 = {0, 32};
    private static final int[] UV_5 = {64, 32};
    private static final int[] UV_6 = {0, 48};
    private static final int[] UV_7 = {64, 48};

    private final int form;
    private final ModelRenderer head, body, rightArm, leftArm, rightLeg, leftLeg;
    private ModelRenderer swing, finCore, wingL, spin;

    public ModelFormSuit(int form) {
        this.form = form;
        this.field_78090_t = 128;
        this.field_78089_u = 64;
        head = new ModelRenderer(this, 0, 0);
        body = new ModelRenderer(this, 0, 0);
        rightArm = new ModelRenderer(this, 0, 0);
        leftArm = new ModelRenderer(this, 0, 0);
        rightLeg = new ModelRenderer(this, 0, 0);
        leftLeg = new ModelRenderer(this, 0, 0);
        // Forms 2, 3 and 4 are built in three passes on the same six roots, while 6 to 9 use one
        // builder each. The default also catches 0, 1, 5, negatives and anything above 9.
        switch (form) {
            case 2:
                frost();
                frostMore();
                frostMicro();
                break;
            case 3:
                wish();
                wishMore();
                wishMicro();
                break;
            case 4:
                cyborg();
                cyborgMore();
                cyborgMicro();
                break;
            case 6:
                admin();
                break;
            case 7:
                demon();
                break;
            case 8:
                paladin();
                break;
            case 9:
                mage();
                break;
            default:
                // every other form wears the sand suit
                sand();
                sandMore();
                sandMicro();
                break;
        }
    }

    /** Frost suit: spiked crown, curved horns and a robe of hanging plates. */
    private void frost() {
        // --- head: frost crown with uneven peaks ---
        box(head, UV_0, -4.8f, -9.4f, -4.6f, 9, 2, 9, 0.25f, false);
        box(head, UV_6, -4.0f, -9.9f, -3.8f, 8, 1, 7, 0.0f, false);
        for (int i = 0; i < 16; i++) {
            double a = i * Math.PI * 2.0 / 16.0;
            float px = (float) Math.sin(a) * 4.6f;
            float pz = (float) Math.cos(a) * 4.6f;
            // Peaks that would land on the face are dropped. At radius 4.6 this removes i = 6 to
            // 10, where pz is -3.25 or lower and |px| is at most 3.25, leaving 11 peaks.
            if (pz < -3.2f && Math.abs(px) < 3.4f) continue; // keep the face free
            taper(head, (i % 3 == 0) ? UV_1 : UV_0, UV_0, px, -8.4f, pz, 0, (float) a, 0,
                    5 + i % 4, 0.7f, 0.4f, -0.30f, 0.07f, 0.0f, true, false);
        }
        // brow band and hanging plates over the lower face
        box(head, UV_0, -4.4f, -6.9f, -4.95f, 9, 1, 1, 0.15f, false);
        for (int i = 0; i < 5; i++) {
            taper(head, (i % 2 == 0) ? UV_0 : UV_1, UV_0, -2.4f + i * 1.2f, -0.6f, -4.5f, 0, 0, (i - 2) * 0.12f,
                    4 + i % 2, 0.7f, 0.3f, -0.30f, -0.07f, 0.0f, true, false);
        }
        for (int s = -1; s <= 1; s += 2) {
            boolean m = s > 0;
            // small spikes pointing up at the mouth
            taper(head, UV_2, UV_2, s * 2.0f, -1.4f, -4.7f, -0.15f, 0, s * -0.12f,
                    3, 0.6f, 0.15f, -0.36f, 0.0f, 0.0f, false, m);
            // horns curving up from the sides
            taper(head, UV_5, UV_2, s * 4.3f, -7.4f, -0.8f, 0, 0, s * 1.6f,
                    13, 0.7f, 0.45f, -0.30f, 0.17f, -s * 0.2f, false, m);
        }

        // --- body: layered winter robe ---
        box(body, UV_0, -5.0f, -0.9f, -3.2f, 10, 3, 6, 0.30f, false);   // shoulder mantle
        box(body, UV_6, -4.6f, -1.6f, -2.6f, 9, 1, 5, 0.0f, false);     // scarf
        for (int i = 0; i < 10; i++) {
            float px = -4.5f + i;
            // alternating plates front/back with jagged lengths
            taper(body, (i % 3 == 1) ? UV_1 : UV_0, UV_0, px, 2.0f, -3.3f, 0, 0, 0,
                    3 + (i * 7) % 4, 0.7f, 0.30f, -0.32f, -0.06f, 0.0f, true, false);
            taper(body, (i % 3 == 0) ? UV_1 : UV_0, UV_0, px, 2.0f, 3.3f, 0, 0, 0,
                    4 + (i * 5) % 4, 0.7f, 0.30f, -0.32f, 0.06f, 0.0f, true, false);
        }
        for (int i = 0; i < 9; i++) {
            float px = -4.0f + i;
            taper(body, UV_1, UV_0, px, 10.2f, -2.8f, 0, 0, 0, 3 + i % 2, 0.7f, 0.25f, -0.30f, -0.05f, 0.0f, true, false);
        }
        // crystals sticking out of the back
        float[][] cr = {{-2.5f, 1.5f, -0.4f}, {-1.0f, 1.0f, -0.1f}, {0.5f, 1.2f, 0.15f}, {2.0f, 1.8f, 0.4f}, {-1.8f, 4.0f, -0.3f}, {1.2f, 4.2f, 0.3f}};
        for (int i = 0; i < cr.length; i++) {
            // Each row of cr holds x, y and the sideways tilt (rz) of one crystal.
            taper(body, (i % 2 == 0) ? UV_7 : UV_4, UV_4, cr[i][0], cr[i][1], 3.2f, -0.9f, 0, cr[i][2],
                    4 + i % 3, 0.7f, 0.35f, -0.36f, 0.0f, 0.0f, false, false);
        }

        // --- arms: plated sleeves ---
        for (boolean m : new boolean[]{false, true}) {
            ModelRenderer arm = m ? leftArm : rightArm;
            // -1 + ox is the arm's centre line: -1 on the right arm and 1 on the left. s * d then
            // moves a part outward on either side.
            float ox = m ? 2.0f : 0.0f;
            float s = m ? 1.0f : -1.0f;
            box(arm, UV_0, -3.7f + ox, -2.9f, -2.7f, 5, 6, 5, 0.30f, m);
            for (int i = 0; i < 4; i++) {
                taper(arm, (i % 2 == 0) ? UV_0 : UV_1, UV_0, -1.0f + ox + s * 2.6f, 0.5f + i * 1.4f, -1.8f + i * 1.2f,
                        0, 0, s * -0.25f, 4, 0.7f, 0.25f, -0.32f, 0.0f, s * -0.05f, true, m);
            }
            box(arm, UV_1, -3.2f + ox, 5.0f, -2.2f, 4, 2, 4, 0.45f, m);  // cuff
            taper(arm, UV_7, UV_4, -1.0f + ox + s * 2.4f, 5.5f, 0, 0, 0, s * 0.9f, 4, 0.65f, 0.25f, -0.36f, 0.0f, -s * 0.1f, false, m);
            // claws
            for (int i = 0; i < 4; i++) {
                taper(arm, UV_2, UV_2, -2.6f + ox + i * 1.05f, 9.8f, -1.8f, -0.15f, 0, 0,
                        5, 0.60f, 0.15f, -0.38f, -0.25f, 0.0f, true, m);
            }
        }

        // --- legs: skirt plates, armored boots ---
        for (boolean m : new boolean[]{false, true}) {
            ModelRenderer leg = m ? leftLeg : rightLeg;
            float s = m ? 1.0f : -1.0f;
            box(leg, UV_0, -2.5f, 0.0f, -2.5f, 5, 6, 5, 0.10f, m);
            for (int i = 0; i < 4; i++) {
                taper(leg, (i % 2 == 0) ? UV_0 : UV_1, UV_0, -1.5f + i, 5.6f, -2.6f, 0, 0, 0,
                        3 + i % 2, 0.7f, 0.25f, -0.32f, -0.05f, 0.0f, true, m);
                taper(leg, UV_0, UV_0, s * 2.5f, 1.0f + i * 1.5f, -1.0f + i * 0.6f, 0, 0, s * -0.20f,
                        3, 0.7f, 0.20f, -0.32f, 0.0f, 0.0f, true, m);
            }
            box(leg, UV_1, -2.6f, 10.4f, -3.6f, 5, 2, 6, 0.10f, m);       // boot
            for (int i = 0; i < 3; i++) {
                taper(leg, UV_2, UV_2, -1.5f + i * 1.5f, 11.5f, -3.8f, -1.5f, 0, 0,
                        3, 0.60f, 0.12f, -0.36f, 0.25f, 0.0f, true, m);
            }
        }
    }

    /** Wish suit: pine sprigs, bows, bead garlands and a bent, tiered hat. */
    private void wish() {
        // --- head: tiered hat bending over to one side ---
        box(head, UV_1, -4.8f, -9.0f, -4.8f, 9, 2, 9, 0.15f, false);
        int[] star = {8, 7, 7, 6, 5, 5, 4, 3, 2};
        float[] bend = {0.03f, 0.09f, 0.12f, 0.14f, 0.16f, 0.18f, 0.19f, 0.19f, 0.18f}; // each tier bends a little further
        ModelRenderer seg = pivot(head, 0.0f, -8.6f, 0.0f, -0.08f, 0.0f, 0.0f);
        // star and bend must stay the same length, since bend is read with the index from star.
        // The tier bends add up to about 1.28 rad across the nine tiers.
        for (int i = 0; i < star.length; i++) {
            // The first tier sits on the hat pivot itself, and each later tier sits 1.15 higher.
            // Tiers are 2 tall, so neighbours overlap by 0.85.
            seg = pivot(seg, 0.0f, i == 0 ? 0.0f : -1.15f, 0.0f, 0.0f, 0.0f, bend[i]);
            float h = star[i] / 2.0f;
            box(seg, UV_0, -h, -2.0f, -h, star[i], 2, star[i], 0.05f, false);
        }
        // The tip hangs from the last tier so it sways from wherever the bent hat ends; renderOn
        // sets its angle.
        swing = pivot(seg, 0.0f, -2.2f, 0.0f, 0.0f, 0.0f, 0.0f);
        box(swing, UV_1, -1.5f, -2.6f, -1.5f, 3, 3, 3, 0.20f, false); // swinging tip
        // pine ring around the crown
        for (int i = 0; i < 6; i++) {
            double a = i * Math.PI / 3.0 + 0.3;
            pine(head, (float) Math.sin(a) * 4.3f, -7.0f, (float) -Math.cos(a) * 4.3f, 0.5f, (float) -a, 0.0f, false, false);
        }

        // --- body ---
        bow(body, 0.0f, 1.6f, -3.0f, true); // big bow at the collar
        // garlands across the front
        garlandFront(body, -4.2f, 1.0f, 4.2f, 1.0f, 3.4f, -2.9f, 12);
        garlandFront(body, -4.2f, 5.8f, 4.2f, 5.8f, 2.8f, -2.9f, 12);
        garlandFront(body, -4.2f, 9.2f, 4.2f, 9.6f, 1.6f, -2.9f, 10);
        garlandFront(body, -4.2f, 2.0f, 4.2f, 2.0f, 3.0f, 2.9f, 12); // across the back
        garlandFront(body, -4.2f, 7.0f, 4.2f, 7.0f, 2.6f, 2.9f, 12);
        // pine sprigs over the chest
        pine(body, -2.6f, 0.2f, -2.6f, 0.6f, 0.0f, 0.35f, true, false);
        pine(body, 2.6f, 0.2f, -2.6f, 0.6f, 0.0f, -0.35f, true, true);
        // and over the back
        pine(body, -2.2f, 0.5f, 2.6f, -0.6f, (float) Math.PI, -0.3f, true, false);
        pine(body, 2.2f, 0.5f, 2.6f, -0.6f, (float) Math.PI, 0.3f, true, true);
        pine(body, 0.0f, 0.2f, 2.7f, -0.5f, (float) Math.PI, 0.0f, true, false);
        // small bow at the hip
        bow(body, 3.2f, 9.5f, -2.8f, false);

        // --- arms ---
        for (boolean m : new boolean[]{false, true}) {
            ModelRenderer arm = m ? leftArm : rightArm;
            float ox = m ? 2.0f : 0.0f;
            float s = m ? 1.0f : -1.0f;
            // pine cap over the shoulder, leaning outward
            pine(arm, -1.0f + ox, -2.7f, 0.0f, 0.0f, 0.0f, s * 0.35f, true, m);
            pine(arm, -1.0f + ox + s * 1.8f, -1.5f, -1.6f, 0.4f, 0.0f, s * 0.9f, true, m);
            pine(arm, -1.0f + ox + s * 2.4f, 4.5f, 0.0f, 0f, (float) (Math.PI / 2) * s, s * 1.0f, true, m);
            garlandSide(arm, -1.0f + ox + s * 2.45f, 0.5f, 6.5f, 2.2f, 8);
            bow(arm, -1.0f + ox, 7.6f, -2.6f, false);
            // ribbon hanging down the outside of the arm
            taper(arm, UV_0, UV_0, -1.0f + ox + s * 2.3f, 1.5f, 0.5f, 0, 0, s * 0.12f, 6, 0.7f, -0.05f, -0.20f, 0.04f, s * -0.05f, true, m);
        }

        // --- legs ---
        for (boolean m : new boolean[]{false, true}) {
            ModelRenderer leg = m ? leftLeg : rightLeg;
            float s = m ? 1.0f : -1.0f;
            pine(leg, 0.0f, 3.8f, -2.4f, 0.45f, 0.0f, s * 0.15f, false, m); // sprig at the knee
            pine(leg, s * 1.6f, 9.4f, -1.4f, 0.35f, 0.0f, s * 0.5f, true, m); // sprig on the boot
            garlandFront(leg, -2.2f, 1.6f, 2.2f, 2.6f, 1.4f, -2.85f, 5);
            garlandFront(leg, -2.2f, 6.8f, 2.2f, 7.6f, 1.2f, -2.85f, 5);
            // ribbon down the outside of the leg with a knot at its end
            ModelRenderer cane = taper(leg, UV_0, UV_0, s * 2.2f, 5.5f, -1.0f, 0, 0, s * 0.18f, 6, 0.7f, -0.05f, -0.15f, 0.05f, s * -0.06f, true, m);
            // The knot goes on the pivot returned by taper, so it sits past the ribbon's last cube
            // and follows its bend.
            box(cane, UV_0, -0.5f, 0.0f, -0.5f, 1, 1, 1, 0.10f, m);
        }
    }

    /** a small pine sprig on its own pivot */
    private void pine(ModelRenderer parent, float x, float y, float z, float rx, float ry, float rz, boolean snow, boolean mirror) {
        ModelRenderer node = pivot(parent, x, y, z, rx, ry, rz);
        box(node, UV_7, -0.5f, -0.2f, -0.5f, 1, 1, 1, -0.2f, mirror); // stem
        // branch tiers
        box(node, UV_6, -2.0f, 0.0f, -1.0f, 4, 1, 2, 0.05f, mirror);
        box(node, UV_3, -2.6f, 0.7f, -1.2f, 5, 1, 2, 0.0f, mirror);
        box(node, UV_3, -1.6f, 1.5f, -0.9f, 3, 1, 2, -0.05f, mirror);
        box(node, UV_6, -0.6f, 2.2f, -0.6f, 1, 1, 1, -0.05f, mirror);
        if (snow) {
            box(node, UV_1, -1.8f, -0.5f, -0.9f, 4, 1, 2, -0.2f, mirror);
            box(node, UV_1, 0.6f, 0.35f, -0.9f, 1, 1, 1, -0.3f, mirror);
        }
    }

    /** a two-loop bow with hanging ribbons, parent is the knot's mount */
    private void bow(ModelRenderer parent, float x, float y, float z, boolean big) {
        ModelRenderer knot = pivot(parent, x, y, z, 0, 0, 0);
        int w = big ? 2 : 1;
        box(knot, UV_0, -w / 2.0f, -w / 2.0f, -0.6f, w, w, 1, 0.1f, false);
        for (int s = -1; s <= 1; s += 2) {
            ModelRenderer loop = pivot(knot, s * w / 2.0f, 0.0f, 0, 0, 0, s * -0.35f);
            // For the left loop the box spans x -(w + 1) to 0, and for the right loop 0 to w + 1.
            // Each loop therefore reaches outward from its own pivot at the knot's edge.
            box(loop, UV_0, s > 0 ? 0.0f : -(w + 1f), -w / 2.0f - 0.5f, -0.5f, w + 1, w + 1, 1, 0.0f, s > 0);
            // Ribbon length 3 * w + 1 gives 7 cubes on the big bow and 4 on the small one.
            taper(knot, UV_0, UV_0, s * 0.4f, w / 2.0f, 0, 0, 0, s * -0.35f, 3 * w + 1,
                    0.65f, 0.0f, -0.18f, 0.0f, s * 0.08f, true, s > 0);
        }
    }

    /** a sagging bead garland along the front or back plane */
    private void garlandFront(ModelRenderer parent, float x0, float y0, float x1, float y1, float sag, float z, int beads) {
        // Beads are pushed away from the body, toward -z on the front and +z on the back, so they
        // sit outside the string.
        float side = z < 0 ? -0.35f : 0.35f; // beads sit outside the string
        for (int i = 0; i < beads; i++) {
            // Sampling at bead centres keeps every bead off the exact end points. A beads value of
            // 0 or less draws nothing.
            float t = (i + 0.5f) / beads;
            float x = x0 + (x1 - x0) * t;
            // The sag is a parabola that reaches sag at t = 0.5. With 12 beads and sag 3.4, the
            // end beads drop about 0.54 and the two middle beads about 3.38.
            float y = y0 + (y1 - y0) * t + sag * 4f * t * (1 - t);
            box(parent, UV_6, x - 0.5f, y - 0.5f, z - 0.5f, 1, 1, 1, -0.32f, false);
            box(parent, (i % 2 == 0) ? UV_4 : UV_5, x - 0.5f, y - 0.1f, z + side - 0.5f, 1, 1, 1, -0.22f, false);
        }
    }

    /** a bead garland running front to back along a side */
    private void garlandSide(ModelRenderer parent, float x, float y0, float y1, float sag, int beads) {
        for (int i = 0; i < beads; i++) {
            float t = (i + 0.5f) / beads;
            float y = y0 + (y1 - y0) * t;
            float z = -2.0f + 4.0f * t + 0.0f * sag;
            // The garland drops at most 0.4 * sag at its middle, for example 0.88 for sag 2.2. z
            // runs from -2 at the front to 2 at the back.
            float sx = sag * 4f * t * (1 - t) * 0.4f;
            box(parent, (i % 2 == 0) ? UV_4 : UV_5, x - 0.5f, y + sx - 0.5f, z - 0.5f, 1, 1, 1, -0.22f, false);
        }
    }

    /** Cyborg suit: visor, antenna, chest reactor, backpack and a pincer hand. */
    private void cyborg() {
        // --- head: visor, vents and sensor band ---
        box(head, UV_1, -4.4f, -8.6f, -4.4f, 9, 2, 9, 0.0f, false);
        box(head, UV_0, -1.0f, -9.4f, -4.2f, 2, 1, 8, 0.0f, false); // top vent
        box(head, UV_3, -4.6f, -5.6f, -4.7f, 9, 2, 1, 0.0f, false); // dark visor
        box(head, UV_4, -3.8f, -5.3f, -5.0f, 8, 1, 1, 0.05f, false); // sensor band
        box(head, UV_2, -2.5f, -2.6f, -4.7f, 5, 2, 1, 0.0f, false); // grille mouth
        for (int i = 0; i < 3; i++) {
            box(head, UV_3, -1.8f + i * 1.4f, -2.4f, -4.95f, 1, 1, 1, -0.25f, false);
        }
        for (int s = -1; s <= 1; s += 2) {
            boolean m = s > 0;
            box(head, UV_0, m ? 4.0f : -5.4f, -6.5f, -2.5f, 1, 4, 5, 0.1f, m); // cheek plates
            box(head, UV_4, m ? 4.3f : -5.3f, -5.4f, -1.0f, 1, 1, 1, 0.0f, m); // side LEDs
        }
        // antenna with a lit tip
        swing = pivot(head, 3.2f, -8.6f, 2.5f, -0.2f, 0.0f, 0.15f);
        // The antenna chain hangs from swing so renderOn can sway it; the light below is placed on
        // the returned tip pivot.
        ModelRenderer ant = taper(swing, UV_2, UV_2, 0, 0, 0, 0, 0, 0, 9, 0.7f, -0.12f, -0.32f, 0.05f, 0.0f, false, false);
        box(ant, UV_4, -0.5f, -0.6f, -0.5f, 1, 1, 1, 0.0f, false);

        // cables trailing down the back of the head
        for (int s = -1; s <= 1; s += 2) {
            taper(head, UV_6, UV_6, s * 2.5f, -1.5f, 3.8f, 0.2f, 0, 0, 10, 0.75f, -0.15f, -0.15f, 0.16f, 0.0f, true, s > 0);
        }

        // --- body: exposed core in the chest ---
        box(body, UV_0, -3.8f, 0.4f, -2.9f, 8, 6, 1, 0.0f, false);      // chest plate front
        box(body, UV_3, -1.6f, 1.6f, -3.4f, 3, 3, 1, 0.0f, false);      // core casing
        box(body, UV_4, -1.0f, 2.1f, -3.8f, 2, 2, 1, 0.0f, false);      // glowing reactor
        box(body, UV_5, -2.0f, 1.3f, -3.2f, 4, 1, 1, -0.2f, false);     // casing rim
        box(body, UV_5, -2.0f, 4.3f, -3.2f, 4, 1, 1, -0.2f, false);
        for (int i = 0; i < 3; i++) {
            box(body, UV_2, -2.8f, 7.0f + i * 1.5f, -2.8f, 6, 1, 1, 0.0f, false); // armor ribs
        }
        box(body, UV_7, -4.5f, 6.2f, -2.6f, 1, 1, 5, 0.0f, false);      // side strips
        box(body, UV_7, 3.5f, 6.2f, -2.6f, 1, 1, 5, 0.0f, false);
        box(body, UV_1, -3.5f, 1.0f, 2.0f, 7, 8, 3, 0.0f, false);       // backpack
        box(body, UV_4, -2.5f, 3.0f, 4.6f, 1, 4, 1, 0.0f, false);       // light strip
        for (int s = -1; s <= 1; s += 2) {
            box(body, UV_2, s * 2.2f - 0.75f, -2.5f, 3.2f, 2, 4, 2, 0.0f, s > 0); // back vents
            box(body, UV_3, s * 2.2f - 0.75f, -3.0f, 3.2f, 2, 1, 2, 0.1f, s > 0); // vent caps
        }
        box(body, UV_6, 1.2f, 3.0f, 4.6f, 1, 5, 1, 0.0f, false);

        // --- arms: jointed, with cable runs ---
        for (boolean m : new boolean[]{false, true}) {
            ModelRenderer arm = m ? leftArm : rightArm;
            float ox = m ? 2.0f : 0.0f;
            float s = m ? 1.0f : -1.0f;
            box(arm, UV_0, -3.6f + ox, -2.8f, -2.6f, 5, 3, 5, 0.0f, m);   // shoulder module
            box(arm, UV_7, -3.6f + ox, -1.2f, -2.7f, 5, 1, 1, 0.0f, m);   // sensor strip
            box(arm, UV_5, -1.5f + ox + s * 2.0f, 0.5f, 1.2f, 1, 5, 1, 0.0f, m); // cable run
            box(arm, UV_0, -1.5f + ox + s * 2.0f, 4.0f, 1.2f, 1, 3, 1, -0.15f, m);
            box(arm, UV_2, -3.0f + ox, 6.0f, -2.0f, 4, 4, 4, 0.30f, m);   // forearm joint
            box(arm, UV_6, -1.5f + ox, 2.0f, -2.3f, 1, 4, 1, 0.0f, m);    // hydraulic piston
        }
        box(rightArm, UV_1, -3.6f, 7.0f, -3.2f, 3, 3, 3, 0.0f, false);  // hand
        box(rightArm, UV_3, -3.1f, 7.5f, -5.4f, 2, 2, 3, 0.0f, false);  // pincer
        box(rightArm, UV_4, -2.6f, 8.0f, -5.6f, 1, 1, 1, 0.0f, false);

        // --- legs: knee guards, hydraulic lines ---
        for (boolean m : new boolean[]{false, true}) {
            ModelRenderer leg = m ? leftLeg : rightLeg;
            box(leg, UV_0, -2.5f, 3.5f, -2.8f, 5, 3, 1, 0.0f, m);          // knee guard
            box(leg, UV_4, -0.5f, 4.5f, -3.1f, 1, 1, 1, -0.1f, m);         // knee light
            box(leg, UV_5, m ? 1.8f : -2.8f, 6.5f, -1.0f, 1, 4, 1, 0.0f, m); // hydraulic line
            box(leg, UV_1, -2.2f, 10.2f, -3.2f, 4, 2, 5, 0.2f, m);         // foot
        }
    }

    /** Sand suit: wrapped headscarf with side wings and lappets, beaded tunic and wrapped limbs. */
    private void sand() {
        // --- head: wrapped scarf with seams and an eye band ---
        box(head, UV_1, -4.7f, -9.0f, -4.7f, 9, 2, 9, 0.20f, false);
        for (int i = 0; i < 4; i++) {
            box(head, UV_2, -4.2f + i * 2.4f, -9.4f, -4.4f, 1, 1, 9, -0.3f, false); // wrap seams
        }
        box(head, UV_1, -4.7f, -7.0f, -4.95f, 9, 1, 1, 0.12f, false);       // eye band
        dot(head, UV_4, 0, -6.5f, -5.2f, -0.20f, false);                     // band gem
        for (int s = -1; s <= 1; s += 2) {
            boolean m = s > 0;
            // scarf wings flaring over the ears
            ModelRenderer wing = pivot(head, s * 4.6f, -7.4f, 0.4f, 0f, 0f, s * -0.32f);
            for (int i = 0; i < 6; i++)
                box(wing, (i % 2 == 0) ? UV_1 : UV_2, -0.5f, i, -3.6f - i * 0.15f, 1, 1, 7 + (i > 2 ? 1 : 0), 0.05f, m);
            // lappets hanging beside the face
            ModelRenderer lap = pivot(head, s * 3.6f, -1.6f, -2.2f, -0.08f, 0f, s * -0.05f);
            for (int i = 0; i < 7; i++)
                box(lap, (i % 2 == 0) ? UV_1 : UV_2, -1f, i * 0.95f, -0.8f, 2, 1, 2, 0.02f + i * 0.03f, m);
            dot(lap, UV_1, 0, 7f, 0, 0.15f, m);                              // lappet tip
            dot(head, UV_4, s * 1.7f, -4.3f, -4.95f, -0.28f, m);              // eye
        }
        taper(head, UV_2, UV_1, 0, -4.6f, 4.4f, 0.15f, 0, 0, 7, 0.85f, 0.30f, 0.0f, 0.06f, 0.0f, true, false); // scarf tail
        box(head, UV_1, -1.0f, -8.6f, -5.3f, 2, 2, 1, -0.05f, false);       // wrap knot
        taper(head, UV_1, UV_1, 0, -8.4f, -5.5f, -0.25f, 0, 0, 4, 0.60f, 0.05f, -0.20f, 0.32f, 0.0f, false, false); // knot end
        dot(head, UV_6, -0.35f, -8.0f, -5.75f, -0.38f, false);
        dot(head, UV_6, 0.35f, -8.0f, -5.75f, -0.38f, false);

        // slanted cloth strips across the face
        ModelRenderer stripe = pivot(head, 0.0f, -2.6f, -4.85f, 0.0f, 0.0f, 0.18f);
        box(stripe, UV_0, -4.6f, -0.5f, -0.5f, 9, 1, 1, -0.18f, false);
        stripe = pivot(head, 0.0f, -1.6f, -4.9f, 0.0f, 0.0f, -0.14f);
        box(stripe, UV_3, -4.6f, -0.5f, -0.5f, 9, 1, 1, -0.2f, false);
        stripe = pivot(head, 0.0f, -5.6f, -4.9f, 0.0f, 0.0f, -0.08f);
        box(stripe, UV_0, -4.6f, -0.5f, -0.5f, 9, 1, 1, -0.2f, false);

        // short beaded beard
        ModelRenderer beard = pivot(head, 0.0f, -0.2f, -4.4f, -0.15f, 0.0f, 0.0f);
        for (int i = 0; i < 4; i++) {
            box(beard, (i % 2 == 0) ? UV_2 : UV_1, -0.5f, i * 0.9f, -0.5f, 1, 1, 1, 0.22f - i * 0.04f, false);
        }

        // loose strap hanging from the face wrap
        cloth(head, UV_3, -3.4f, -2.0f, -4.4f, 1, 2, 3, 0.05f);

        // --- body: woven tunic, bead rows, wrapped sashes ---
        box(body, UV_1, -4.8f, -0.3f, -3.1f, 10, 2, 6, 0.20f, false);    // collar
        box(body, UV_2, -4.4f, 1.6f, -3.15f, 9, 1, 1, -0.05f, false);
        box(body, UV_6, -3.8f, 2.4f, -3.2f, 8, 1, 1, -0.12f, false);
        // bead necklace hanging in a curve
        for (int i = 0; i < 7; i++) {
            float x = -3.0f + i;
            // Larger y is lower here. The middle bead (i = 3) hangs 0.5 below the line and the end
            // beads about 0.11, giving a sag of roughly 0.39.
            dot(body, (i % 2 == 0) ? UV_1 : UV_4, x, 3.2f + (float) Math.cos((i - 3) * 0.45f) * 0.5f, -3.25f, -0.28f, false);
        }
        for (int i = 0; i < 8; i++) {
            dot(body, UV_1, -3.5f + i, 1.6f, 2.6f, -0.30f, false);
        }

        // pendant
        box(body, UV_2, -1.0f, 4.4f, -3.4f, 2, 2, 1, 0.05f, false);
        dot(body, UV_5, 0, 3.95f, -3.35f, -0.20f, false);
        dot(body, UV_4, 0, 3.2f, -3.45f, -0.15f, false);

        for (int s = -1; s <= 1; s += 2) {
            taper(body, UV_1, UV_2, s * 1.2f, 5.0f, -3.3f, 0, 0, s * -1.25f, 4, 0.75f, -0.05f, -0.30f, 0.0f, s * 0.08f, false, s > 0);
        }
        // slanted wraps around front and back
        for (int i = 0; i < 3; i++) {
            ModelRenderer panel = pivot(body, 0.0f, 5.6f + i * 1.4f, -2.35f, 0.0f, 0.0f, (i % 2 == 0) ? 0.32f : -0.28f);
            box(panel, (i % 2 == 0) ? UV_0 : UV_3, -5.5f, -0.5f, -0.5f, 11, 1, 1, -0.22f, false);
            panel = pivot(body, 0.0f, 3.5f + i * 2.0f, 2.35f, 0.0f, 0.0f, (i % 2 == 0) ? -0.30f : 0.26f);
            box(panel, (i % 2 == 0) ? UV_3 : UV_0, -5.5f, -0.5f, -0.5f, 11, 1, 1, -0.22f, false);
        }
        // belt with a buckle gem
        box(body, UV_1, -4.4f, 8.6f, -2.6f, 9, 2, 5, 0.15f, false);
        dot(body, UV_4, 0, 9.6f, -2.95f, -0.05f, false);

        // striped apron below the belt
        ModelRenderer flap = pivot(body, 0.0f, 10.4f, -2.75f, -0.12f, 0.0f, 0.0f);
        for (int i = 0; i < 5; i++) box(flap, (i % 2 == 0) ? UV_1 : UV_2, -2.5f + i, 0.0f, -0.5f, 1, 5, 1, -0.05f, false);
        box(flap, UV_1, -2.5f, 4.6f, -0.5f, 5, 1, 1, 0.0f, false);          // apron hem
        // cross and bead ring on the back
        box(body, UV_1, -0.5f, 3.2f, 2.3f, 1, 5, 1, 0.05f, false);
        box(body, UV_1, -2.0f, 3.0f, 2.3f, 4, 1, 1, 0.05f, false);
        for (int i = 0; i < 8; i++) {
            double a = i * Math.PI / 4;
            dot(body, UV_1, (float) Math.sin(a) * 0.9f, 1.6f - (float) Math.cos(a) * 0.9f, 2.8f, -0.22f, false);
        }
        dot(body, UV_4, 0.0f, 1.6f, 2.85f, -0.25f, false);
        cloth(body, UV_0, -2.2f, 9.8f, 2.6f, 1, 2, 5, 0.2f);       // back tails
        cloth(body, UV_3, 1.8f, 9.4f, 2.6f, 1, 2, 6, 0.15f);
        cloth(body, UV_0, 0.2f, 2.0f, 2.9f, 1, 2, 4, 0.1f);

        // --- arms: shoulder wraps, wound sleeves, cuffs ---
        for (boolean m : new boolean[]{false, true}) {
            ModelRenderer arm = m ? leftArm : rightArm;
            float ox = m ? 2.0f : 0.0f;
            float s = m ? 1.0f : -1.0f;
            box(arm, UV_1, -3.4f + ox, -2.6f, -2.5f, 4, 2, 5, 0.25f, m);       // shoulder wrap
            box(arm, UV_2, -3.4f + ox, -0.8f, -2.5f, 4, 1, 5, 0.30f, m);       // shoulder tie
            dot(arm, UV_4, -1f + ox + s * 2.3f, -1.6f, 0f, -0.15f, m);        // shoulder pin
            box(arm, UV_1, -3.0f + ox, 2.2f, -2.0f, 4, 1, 4, 0.32f, m);
            dot(arm, UV_6, -1f + ox + s * 2.3f, 2.7f, 0f, -0.22f, m);
            // slanted wraps around the forearm
            for (int i = 0; i < 4; i++) {
                ModelRenderer strap = pivot(arm, -1f + ox, 4.4f + i * 1.25f, 0f, 0f, 0f, s * ((i % 2 == 0) ? 0.22f : -0.22f));
                box(strap, (i % 2 == 0) ? UV_0 : UV_3, -2.5f, -0.5f, -2.5f, 5, 1, 5, -0.2f, m);
            }
            box(arm, UV_1, -3.0f + ox, 8.6f, -2.0f, 4, 2, 4, 0.36f, m); // wrist cuff
            box(arm, UV_2, -3.0f + ox, 9.1f, -2.0f, 4, 1, 4, 0.42f, m);
            cloth(arm, UV_3, -1f + ox + s * 2.3f, 6.5f, 0.5f, 1, 2, 4, 0.15f);
        }

        // --- legs: slanted wraps, knee pad, sandals ---
        for (boolean m : new boolean[]{false, true}) {
            ModelRenderer leg = m ? leftLeg : rightLeg;
            float s = m ? 1.0f : -1.0f;
            // wraps from hip to ankle; the third is left out for the knee pad
            for (int i = 0; i < 6; i++) if (i != 2) {
                // The wraps sit at y 1.2, 2.95, 6.45, 8.2 and 9.95. The skipped 4.7 leaves room
                // for the knee pad at 4.0 to 6.0.
                ModelRenderer tier = pivot(leg, 0.0f, 1.2f + i * 1.75f, 0.0f, 0.0f, 0.0f, (i % 2 == 0) ? 0.18f * s : -0.18f * s);
                box(tier, (i % 2 == 0) ? UV_0 : UV_3, -2.5f, -0.5f, -2.5f, 5, 1, 5, -0.2f, m);
            }
            box(leg, UV_1, -2f, 4.0f, -2.75f, 4, 2, 1, 0.1f, m); // knee pad
            dot(leg, UV_4, 0f, 5f, -3f, -0.22f, m);
            cloth(leg, UV_0, s * 1.2f, 8.2f, 2.1f, 1, 2, 2, 0.1f);
            box(leg, UV_5, -2f, 10.9f, -2.4f, 4, 1, 1, 0.1f, m);
            box(leg, UV_1, -2.1f, 11.6f, -2.8f, 4, 1, 5, 0.12f, m);
        }
    }

    private void frostMore() {
    }

    private void wishMore() {
    }

    /** Extra cyborg detail: shoulder module, chest slats, back ports, claws, hip pods and a second antenna. */
    private void cyborgMore() {
        // shoulder module on the left arm with a grid of lights
        box(leftArm, UV_1, 0.5f, -6.2f, -2.0f, 4, 3, 4, 0f, true);
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
                // A 2 by 2 grid of lights, 1.6 apart across and 1.3 apart down.
                box(leftArm, UV_4, 1.2f + i * 1.6f, -5.8f + j * 1.3f, -2.4f, 1, 1, 1, -0.15f, true);
            }
        }
        box(leftArm, UV_7, 0.5f, -3.4f, -2.1f, 4, 1, 1, -0.1f, true);

        // slats on both sides of the chest
        for (int i = 0; i < 3; i++) {
            box(body, UV_3, -3.6f, 1.4f + i * 1.2f, -3.05f, 2, 1, 1, -0.3f, false);
            box(body, UV_3, 1.6f, 1.4f + i * 1.2f, -3.05f, 2, 1, 1, -0.3f, false);
        }
        // ports with lights low on the back
        for (int s = -1; s <= 1; s += 2) {
            box(body, UV_2, s * 2.0f - 1.0f, 8.5f, 2.5f, 2, 2, 2, 0f, s > 0);
            box(body, UV_4, s * 2.0f - 0.5f, 10.4f, 3.0f, 1, 1, 1, 0f, s > 0);
        }
        for (boolean m : new boolean[]{false, true}) {
            ModelRenderer arm = m ? leftArm : rightArm;
            float ox = m ? 2.0f : 0.0f;
            box(arm, UV_4, -1.5f + ox, 3.8f, 1.9f, 1, 1, 1, 0f, m);
            // three claws at the hand
            for (int i = 0; i < 3; i++) taper(arm, UV_0, UV_0, -2.2f + ox + i * 1.2f, 9.8f, -1.6f, -0.2f, 0, 0, 4, 0.65f, 0.05f, -0.36f, -0.25f, 0.0f, true, m);
        }
        // pods on the outside of the hips
        for (boolean m : new boolean[]{false, true}) {
            ModelRenderer leg = m ? leftLeg : rightLeg;
            box(leg, UV_1, m ? 1.9f : -2.9f, 0.5f, -1.5f, 1, 3, 3, 0f, m);
            box(leg, UV_7, m ? 2.0f : -2.9f, 1.2f, -1.8f, 1, 1, 1, -0.1f, m);
        }
        // jaw vents
        box(head, UV_0, -3.5f, -1.0f, -4.6f, 2, 2, 1, 0f, false);
        box(head, UV_0, 1.5f, -1.0f, -4.6f, 2, 2, 1, 0f, false);
        // second, shorter antenna
        ModelRenderer ant = taper(head, UV_2, UV_2, -3.2f, -8.6f, 2.5f, -0.3f, 0, -0.20f, 6, 0.7f, -0.15f, -0.33f, 0.06f, 0.0f, false, false);
        box(ant, UV_4, -0.5f, -0.6f, -0.5f, 1, 1, 1, -0.1f, false);
    }

    /** Admin suit: hooded skull mask, orbiting spirits, chained robe and a scythe on the back. */
    private void admin() {
        // Each rnd call below draws the next value from this one seeded sequence, in program
        // order. Adding, removing or reordering any call here, or taper or dot calls that use rnd,
        // changes every rag length, tilt and mote drawn after it.
        Random rnd = new Random(13); // fixed seed, so the ragged edges look the same every time

        // --- head: skull mask ---
        box(head, UV_2, -4.2f, -8.3f, -4.55f, 8, 1, 1, 0.05f, false);
        box(head, UV_2, -4.3f, -7.3f, -4.75f, 9, 1, 1, 0.08f, false);
        box(head, UV_2, -0.7f, -6.3f, -4.65f, 1, 2, 1, 0.10f, false);
        for (int s = -1; s <= 1; s += 2) {
            boolean m = s > 0;
            box(head, UV_2, m ? 3.4f : -4.4f, -6.3f, -4.6f, 1, 3, 1, 0.05f, m);
            box(head, UV_2, m ? 0.9f : -4.1f, -4.1f, -4.85f, 3, 1, 1, 0.12f, m); // cheekbone
            box(head, UV_2, m ? 3.4f : -4.4f, -4.6f, -4.0f, 1, 2, 4, 0.05f, m);
            // glowing eyes
            dot(head, UV_4, s * 2.05f, -5.2f, -4.35f, -0.22f, m);
            dot(head, UV_4, s * 2.05f, -5.2f, -4.35f, 0.05f, m);
            box(head, UV_2, m ? 0.5f : -1.5f, -3.2f, -4.55f, 1, 1, 1, -0.1f, m);
        }
        // upper teeth
        box(head, UV_2, -2.9f, -3.0f, -4.6f, 6, 1, 1, 0.05f, false);
        for (int i = 0; i < 6; i++) box(head, UV_2, -2.6f + i * 1.0f, -2.25f, -4.8f, 1, 1, 1, -0.3f, false);
        // open jaw with lower teeth
        ModelRenderer jaw = pivot(head, 0f, -2f, -2f, 0.12f, 0f, 0f);
        box(jaw, UV_2, -3.0f, 0.4f, -2.6f, 6, 1, 1, 0.08f, false);
        box(jaw, UV_2, -3.4f, -0.2f, -2.2f, 1, 2, 3, 0f, false);
        box(jaw, UV_2, 2.4f, -0.2f, -2.2f, 1, 2, 3, 0f, true);
        for (int i = 0; i < 6; i++) box(jaw, UV_2, -2.6f + i * 1.0f, -0.15f, -2.8f, 1, 1, 1, -0.3f, false);

        // cracks in the mask
        box(head, UV_5, 1.4f, -8.3f, -4.95f, 1, 3, 1, -0.4f, false);
        box(head, UV_5, 1.9f, -7.0f, -5.05f, 1, 1, 1, -0.38f, false);
        box(head, UV_5, -3.1f, -4.0f, -5.1f, 1, 1, 1, -0.38f, false);

        // --- hood with ragged edges ---
        box(head, UV_0, -4.6f, -8.9f, -4.4f, 9, 1, 9, 0.15f, false);
        // short fringe over the brow
        for (int i = 0; i < 8; i++) {
            taper(head, UV_0, UV_3, -3.9f + i * 1.1f, -8.3f, -4.55f, -0.15f, 0, 0,
                    1 + (i * 5) % 3, 0.60f, 0.18f, -0.25f, 0.00f, 0.0f, true, false);
        }
        // long rags down the back
        for (int i = 0; i < 9; i++) {
            float px = -4.2f + i * 1.05f;
            // Back rags are 9 to 13 cubes long, each with a small random tilt and twist.
            taper(head, (i % 3 == 1) ? UV_3 : UV_0, UV_3, px, -8.6f, 4.6f, 0.12f + rnd.nextFloat() * 0.1f, 0, px * 0.01f,
                    9 + rnd.nextInt(5), 0.85f, 0.45f, -0.10f, 0.02f, (rnd.nextFloat() - 0.5f) * 0.06f, true, false);
        }
        // rags down the sides
        for (int s = -1; s <= 1; s += 2) {
            boolean m = s > 0;
            for (int i = 0; i < 7; i++) {
                float pz = -3.6f + i * 1.2f;
                taper(head, (i % 2 == 0) ? UV_0 : UV_3, UV_3, s * 4.75f, -8.4f, pz, 0, 0, -s * (0.10f + rnd.nextFloat() * 0.08f),
                        5 + rnd.nextInt(5), 0.85f, 0.45f, -0.10f, (rnd.nextFloat() - 0.5f) * 0.05f, -s * 0.015f, true, m);
            }
        }

        // --- spirits circling at waist height, turned by renderOn ---
        ModelRenderer orbit = pivot(head, 0f, 3f, 0f, 0f, 0f, 0f);
        spin = orbit;
        for (int i = 0; i < 4; i++) {
            double a = i * Math.PI / 2;
            // i % 2 * 3f is evaluated as (i % 2) * 3, so the four spirits alternate between
            // heights -1.5 and 1.5 at 90 degree steps on a radius of 10.
            ModelRenderer tail = pivot(orbit, (float) Math.sin(a) * 10f, i % 2 * 3f - 1.5f,
                    (float) Math.cos(a) * 10f, 0f, (float) a, 0f);
            dot(tail, UV_4, 0, 0f, 0f, 0.20f, false); // glowing core
            dot(tail, UV_4, 0, 0f, 0f, -0.25f, false);
            // trailing wisp
            ModelRenderer tip = pivot(tail, 0, 0f, 0f, 0f, 0f, (float) Math.PI / 2);
            taper(tip, UV_4, UV_5, 0f, 0.6f, 0f, 0f, 0f, 0f, 5, 0.60f, 0f, -0.38f, 0f, 0.08f, true, false);
        }

        // --- body: robe with a ragged collar ---
        box(body, UV_0, -4.5f, -0.3f, -2.5f, 9, 10, 5, 0.30f, false); // robe mass
        box(body, UV_3, -5f, -0.6f, -2.9f, 10, 2, 6, 0.20f, false);   // collar
        for (int i = 0; i < 10; i++) {
            float px = -4.6f + i * 1.02f;
            taper(body, (i % 2 == 0) ? UV_0 : UV_3, UV_3, px, 1.2f, -3.2f, -0.05f, 0, 0, 2 + rnd.nextInt(3),
                    0.8f, 0.4f, -0.15f, 0.00f, 0.00f, true, false);
            taper(body, (i % 2 == 0) ? UV_3 : UV_0, UV_3, px, 1.2f, 3.2f, 0.05f, 0, 0, 3 + rnd.nextInt(4),
                    0.8f, 0.4f, -0.15f, 0.00f, 0.00f, true, false);
        }

        // chains crossing the chest and a chain belt
        chain(-3.8f, 0.8f, -3.0f, -0.62f, 9);
        chain(3.8f, 0.8f, -3.0f, 0.62f, 9);
        for (int i = 0; i < 9; i++) {
            boolean c = i % 2 == 0;
            box(body, UV_6, -4.2f + i * 0.95f, 9.0f, -2.95f, c ? 2 : 1, 1, 1, c ? -0.20f : -0.15f, false);
        }
        // padlock hanging from the belt
        ModelRenderer warrant = pivot(body, 2.6f, 9.6f, -3.05f, 0f, 0f, 0.10f);
        box(warrant, UV_6, -0.5f, 0f, -0.5f, 1, 1, 1, -0.25f, false);
        box(warrant, UV_6, -1f, 0.7f, -0.5f, 2, 2, 1, 0f, false);
        dot(warrant, UV_4, 0f, 1.6f, -0.6f, -0.38f, false);

        // long ragged skirt front and back
        for (int i = 0; i < 11; i++) {
            float px = -4.3f + i * 0.86f;
            taper(body, (i % 3 == 0) ? UV_3 : UV_0, UV_5, px, 9.4f, -2.75f, -0.07f, 0, 0, 11 + rnd.nextInt(5),
                    0.90f, 0.45f, -0.05f, (rnd.nextFloat() - 0.5f) * 0.04f, (rnd.nextFloat() - 0.5f) * 0.04f, true, false);
            taper(body, (i % 3 == 1) ? UV_3 : UV_0, UV_5, px, 9.4f, 2.75f, 0.07f, 0, 0, 12 + rnd.nextInt(5),
                    0.90f, 0.45f, -0.05f, (rnd.nextFloat() - 0.5f) * 0.04f, (rnd.nextFloat() - 0.5f) * 0.04f, true, false);
        }
        // and on both sides
        for (int s = -1; s <= 1; s += 2) {
            for (int i = 0; i < 5; i++) {
                float pz = -2f + i;
                taper(body, (i % 2 == 0) ? UV_0 : UV_3, UV_5, s * 4.7f, 9.4f, pz, 0, 0, -s * 0.07f,
                        11 + rnd.nextInt(5), 0.90f, 0.45f, -0.05f, (rnd.nextFloat() - 0.5f) * 0.04f, -s * 0.01f, true, s > 0);
            }
        }

        // mist of motes around the feet
        for (int i = 0; i < 16; i++) {
            // Motes are scattered in a ring with radius 2.5 to 6, squashed to 0.7 in z, and at y
            // 21 to 24.5 around the feet. Every fourth mote is a small 0.4-wide light; the rest
            // are 1.2 to 2.2 wide.
            double a = rnd.nextDouble() * Math.PI * 2;
            float dr = 2.5f + rnd.nextFloat() * 3.5f;
            float dy = 21f + rnd.nextFloat() * 3.5f;
            dot(body, (i % 4 == 0) ? UV_4 : UV_5,
                (float) Math.cos(a) * dr, dy, (float) Math.sin(a) * dr * 0.7f,
                (i % 4 == 0) ? -0.3f : (0.10f + rnd.nextFloat() * 0.5f), false);
        }

        // scythe slung across the back
        ModelRenderer scythe = pivot(body, 0f, 5.5f, 3.4f, 0f, 0f, 0.55f);
        box(scythe, UV_7, -0.5f, -15f, -0.5f, 1, 15, 1, 0.05f, false); // upper shaft
        box(scythe, UV_7, -0.5f, 0f, -0.5f, 1, 10, 1, 0.05f, false);   // lower shaft
        for (int i = 0; i < 3; i++) box(scythe, UV_6, -0.5f, -6f + i * 6f, -0.5f, 1, 1, 1, 0.15f, false); // bands
        box(scythe, UV_6, -0.5f, -15.6f, -0.5f, 1, 1, 1, 0.35f, false); // head cap
        // Fifteen cubes with tw 0.12 curl the blade about 1.68 rad beyond its starting -1.35. Its
        // width tapers from 2.5 to 0.4, and the tip light sits past the last cube.
        ModelRenderer hook = taper(scythe, UV_1, UV_1, 0.4f, -15.2f, 0f, 0f, 0f, -1.35f, 15, 0.80f, 0.75f, -0.30f, 0f, 0.12f, false, false);
        dot(hook, UV_4, 0, -0.3f, 0, -0.3f, false); // blade tip

        // ribbon hanging from the scythe head
        taper(scythe, UV_3, UV_5, 0f, -14.5f, 0.4f, 0f, 0f, 0.2f, 5, 0.6f, 0f, -0.3f, 0f, 0.05f, true, false);
        // --- arms: wide ragged sleeves and bony fingers ---
        for (boolean m : new boolean[]{false, true}) {
            ModelRenderer arm = m ? leftArm : rightArm;
            float ox = m ? 2.0f : 0.0f;
            float s = m ? 1.0f : -1.0f;
            box(arm, UV_0, -3.3f + ox, -2.3f, -2.3f, 5, 7, 5, 0.25f, m);
            // rags all around the sleeve opening
            for (int i = 0; i < 12; i++) { double ang = i * Math.PI * 2 / 12; float ex = -1.0f + ox + (float) Math.sin(ang) * 2.6f, ez = (float) Math.cos(ang) * 2.6f;
                taper(arm, (i % 3 == 0) ? UV_3 : UV_0, UV_3, ex, 4.4f, ez, (float) Math.cos(ang) * 0.12f, 0, -(float) Math.sin(ang) * 0.12f, 5 + rnd.nextInt(4), 0.85f, 0.42f, -0.15f, 0.0f, 0.0f, true, m); }
            for (int i = 0; i < 4; i++) {
                taper(arm, UV_2, UV_2, -2.4f + ox + i * 0.95f, 10.6f, -1f, -0.1f, 0f, (i - 1.5f) * 0.06f,
                        4, 0.6f, -0.22f, -0.38f, -0.2f, 0f, true, m);
            }
            dot(arm, UV_2, -1f + ox + s * 1.6f, 10.4f, -1.6f, -0.2f, m); // thumb
        }
    }

    /** a chain of alternating links hanging from the body */
    private void chain(float x, float y, float z, float rz, int n) {
        ModelRenderer node = pivot(body, x, y, z, 0f, 0f, rz);
        for (int i = 0; i < n; i++) {
            // every second link is thinner and tucked up
            if (i % 2 == 0) {
                box(node, UV_1, -0.5f, i * 1.0f, -0.5f, 1, 1, 1, -0.12f, false);
            } else {
                // Odd links sit 0.2 higher and are 0.4 wide, against 0.76 for even links, so the
                // chain looks interlocked at 1-unit spacing.
                box(node, UV_1, -0.5f, i * 1.0f - 0.2f, -0.5f, 1, 1, 1, -0.30f, false);
            }
        }
    }

    /** Demon suit: horns, cracked plates, bat wings, a tail and spiked limbs. */
    private void demon() {
        // --- head: horns, glowing eyes, fangs ---
        for (int s = -1; s <= 1; s += 2) {
            boolean m = s > 0;
            // large curved horns and smaller front horns
            taper(head, UV_2, UV_5, s * 3.8f, -7.4f, -0.8f, 0f, 0f, s * 1.05f,
                    15, 0.72f, 0.60f, -0.32f, -0.04f, -s * 0.15f, false, m);
            // The front horns are 5 cubes with a slight backward curl, against 15 for the main
            // horns.
            taper(head, UV_2, UV_5, s * 2.0f, -8.3f, -2.6f, 0.35f, 0f, s * 0.30f, 5, 0.60f, 0.20f, -0.35f, -0.06f, 0f, false, m);
            // eyes with a glow around them
            dot(head, UV_4, s * 2.0f, -4.9f, -4.75f, -0.22f, m);
            dot(head, UV_4, s * 2.0f, -4.9f, -4.75f, 0.02f, m);
            // fangs
            taper(head, UV_2, UV_2, s * 1.6f, -1.6f, -4.55f, 0f, 0f, -s * 0.1f, 3, 0.55f, 0f, -0.38f, 0f, 0f, true, m);
            // side plates
            box(head, UV_1, m ? 3.9f : -4.9f, -6.6f, -4.3f, 1, 5, 5, -0.05f, m);
            // spikes along the side plates
            for (int i = 0; i < 3; i++) {
                taper(head, UV_5, UV_4, s * 4.8f, -6.0f + i * 1.5f, -2f + i * 1.6f, 0f, 0f, s * 1.4f,
                        3, 0.5f, 0.12f, -0.38f, 0f, 0f, false, m);
            }
        }
        box(head, UV_5, -4.4f, -7.0f, -4.75f, 9, 1, 1, 0.08f, false); // brow band
        // spikes along the brow
        for (int i = 0; i < 5; i++) {
            taper(head, UV_5, UV_4, -3.2f + i * 1.6f, -8.4f, -3.8f, -0.3f, 0f, (i - 2) * 0.15f,
                    3 + (i == 2 ? 1 : 0), 0.55f, 0.15f, -0.38f, 0f, 0f, false, false);
        }

        // --- body: cracked plates, glowing chest, belt ---
        box(body, UV_1, -4.4f, 0.3f, -2.8f, 9, 8, 1, 0.08f, false);
        box(body, UV_1, -4.4f, 0.3f, 1.8f, 9, 8, 1, 0.08f, false);
        // cracks in the chest plate
        float[][] cracks = {{-2.6f, 1.4f, 0.7f}, {-1.4f, 3.4f, -0.5f}, {2.2f, 1.8f, -0.6f}, {1.2f, 4.2f, 0.4f}, {-2.8f, 5.8f, -0.3f}, {2.6f, 6.0f, 0.5f}};
        for (float[] c : cracks) {
            ModelRenderer cr = pivot(body, c[0], c[1], -2.95f, 0f, 0f, c[2]);
            box(cr, UV_7, -0.5f, -1f, -0.5f, 1, 2, 1, -0.32f, false);
        }
        // chest boss with a glowing centre
        box(body, UV_6, -1.5f, 2.4f, -3.1f, 3, 3, 1, -0.1f, false);
        dot(body, UV_4, 0, 3.9f, -3.4f, 0.05f, false);
        // belt, buckle and loincloth strips
        box(body, UV_5, -4.6f, 8.4f, -2.6f, 9, 2, 5, 0.18f, false);
        box(body, UV_6, -1f, 8.2f, -2.95f, 2, 2, 1, 0f, false);
        for (int i = 0; i < 6; i++) {
            float px = -3.2f + i * 1.3f;
            taper(body, UV_0, UV_5, px, 10.2f, -2.7f, -0.06f, 0f, 0f, 5, 0.80f, 0.35f, -0.1f, 0f, 0f, true, false);
        }

        // --- wings: membrane columns with bone ribs ---
        for (int s = -1; s <= 1; s += 2) {
            boolean m = s > 0;
            ModelRenderer wing = pivot(body, s * 1.4f, 2.2f, 2.6f, 0.15f, -s * 0.5f, 0f);
            for (int i = 0; i < 13; i++) {
                // upper edge rises then falls; every fourth column is notched at the bottom
                float top = -2.5f - (i < 8 ? i * 0.75f : 6.0f - (i - 8) * 0.9f);
                // The bottom edge rises 0.35 per column. Columns 3, 7 and 11 lose another 1.2,
                // which gives the notch.
                float bot = 4.0f - i * 0.35f + ((i % 4 == 3) ? -1.2f : 0f);
                // The left wing grows toward +x and the right toward -x. The -1 keeps a right
                // column's box in [-i - 1, -i], matching the left wing's [i, i + 1].
                float px = m ? (float) i : -(float) i - 1f;
                float h = bot - top;
                // Heights are rounded to whole cubes and kept between 1 and 15. Example: column 8
                // spans -8.5 to 1.2, so h = 9.7 and ih = 10; column 0 gives 6.5, which rounds to
                // 7.
                int ih = Math.max(1, Math.round(h));
                if (ih > 15) ih = 15;

                box(wing, UV_3, px, top, -0.5f, 1, ih, 1, -0.05f, m);
                // bone along the top edge
                box(wing, UV_2, px, top - 0.6f, -0.5f, 1, 1, 1, 0.12f, m);
                // Ribs fall on columns 4, 8 and 12 only.
                if (i % 4 == 0 && i > 0) {
                    box(wing, UV_2, px, top, -0.55f, 1, ih, 1, -0.30f, m); // rib
                }
            }
            // claw at the wing tip
            taper(wing, UV_2, UV_5, s * 8.5f, -8.6f, 0f, 0f, 0f, s * 0.5f, 3, 0.55f, 0.1f, -0.38f, 0f, 0f, false, m);
        }

        // --- tail with a spade tip ---
        ModelRenderer tail = taper(body, UV_0, UV_0, 0f, 10.0f, 2.4f, 0.7f, 0f, 0f, 16,
                0.8f, 0.45f, 0.0f, -0.07f, 0.03f, true, false);
        // The spade attaches to the pivot past the sixteenth tail cube, so it follows the tail's
        // full curl.
        box(tail, UV_5, -1f, 0f, -0.5f, 2, 2, 1, 0f, false);
        dot(tail, UV_4, 0, 1f, -0.6f, -0.30f, false);
        taper(tail, UV_5, UV_4, 0f, 1.8f, 0f, 0f, 0f, 0f, 2, 0.5f, 0.15f, -0.36f, 0.0f, 0.0f, true, false);

        // --- arms: spiked pauldrons, bracers, claws ---
        for (boolean m : new boolean[]{false, true}) {
            ModelRenderer arm = m ? leftArm : rightArm;
            float ox = m ? 2.0f : 0.0f;
            float s = m ? 1.0f : -1.0f;
            box(arm, UV_1, -3.6f + ox, -2.8f, -2.8f, 6, 3, 6, 0.08f, m);
            box(arm, UV_7, -3.6f + ox, 0f, -2.8f, 6, 1, 6, -0.30f, m);
            for (int i = 0; i < 4; i++) {
                taper(arm, UV_5, UV_4, -1f + ox + s * 1.6f, -2.8f, -1.8f + i * 1.2f, (i - 1.5f) * 0.12f, 0f,
                        s * (0.35f + i * 0.08f), (i == 1 || i == 2) ? 6 : 4, 0.6f, 0.28f, -0.36f, 0f, s * 0.04f, false, m);
            }
            // bracer with outward spikes
            box(arm, UV_1, -3.1f + ox, 5.0f, -2.1f, 4, 5, 4, 0.25f, m);
            for (int i = 0; i < 2; i++) {
                taper(arm, UV_5, UV_4, -1f + ox + s * 2.4f, 5.6f + i * 1.8f, 0.5f, -0.6f, 0f, s * 1.1f,
                        3, 0.5f, 0.12f, -0.38f, 0f, 0f, false, m);
            }
            // knuckle studs and claws
            for (int i = 0; i < 4; i++) {
                dot(arm, UV_4, -2.6f + ox + i * 1.05f, 9.4f, -2.45f, -0.34f, m);
                taper(arm, UV_5, UV_5, -2.6f + ox + i * 1.05f, 10.2f, -1.5f, -0.20f, 0f, 0f,
                        3, 0.55f, -0.05f, -0.38f, -0.30f, 0f, true, m);
            }
        }

        // --- legs: greaves with knee and side spikes ---
        for (boolean m : new boolean[]{false, true}) {
            ModelRenderer leg = m ? leftLeg : rightLeg;
            float s = m ? 1.0f : -1.0f;
            box(leg, UV_0, -2.4f, 0f, -2.4f, 5, 6, 5, 0.15f, m);
            box(leg, UV_1, -2.2f, 4.3f, -2.9f, 4, 2, 1, 0.08f, m); // knee plate
            taper(leg, UV_5, UV_4, 0f, 4.9f, -3f, 1.3f, 0f, 0f, 4, 0.55f, 0.25f, -0.36f, -0.12f, 0f, false, m); // knee spike
            // shin plate
            box(leg, UV_1, -2.2f, 6.4f, -2.6f, 4, 4, 1, 0.05f, m);
            box(leg, UV_7, -1.5f, 7.4f, -2.85f, 3, 1, 1, -0.35f, m);
            // side spike
            taper(leg, UV_5, UV_4, s * 2.4f, 7.0f, 0f, 0f, 0f, s * 1.2f, 3, 0.50f, 0.15f, -0.38f, 0f, 0f, false, m);
            box(leg, UV_5, -2.4f, 10.4f, -2.9f, 5, 2, 5, 0.12f, m);
            box(leg, UV_5, -0.5f, 10.6f, -3.1f, 1, 2, 1, 0f, m);
        }
    }

    /** Paladin suit: crested helm with a halo, plate armour, tabard, sword, cape and feathered wings. */
    private void paladin() {
        // --- head: domed helm with a crest ---
        int[] plume = {9, 9, 8, 7, 5};
        for (int i = 0; i < plume.length; i++) {
            float h = plume[i] / 2.0f;
            // Tiers are 1 tall but only 0.7 apart, so they overlap by 0.3. Their widths run 9, 9,
            // 8, 7, 5.
            box(head, UV_0, -h, -8.4f - i * 0.7f, -h, plume[i], 1, plume[i], 0.08f, false);
        }
        box(head, UV_1, -0.5f, -11.6f, -3.5f, 1, 1, 8, 0.05f, false); // crest ridge
        box(head, UV_1, -4.6f, -7.6f, -4.6f, 9, 1, 9, 0.02f, false); // brow band
        for (int s = -1; s <= 1; s += 2) {
            boolean m = s > 0;
            // visor halves, angled to a point
            ModelRenderer vis = pivot(head, s * 0.1f, -4.2f, -4.4f, 0f, -s * 0.3f, 0);
            box(vis, UV_0, m ? 0.0f : -4.4f, -3.0f, -0.6f, 4, 3, 1, 0.02f, m);
            box(vis, UV_0, m ? 0.0f : -4.4f, 0.6f, -0.6f, 4, 3, 1, 0.02f, m);
            for (int i = 0; i < 3; i++) {
                box(vis, UV_5, m ? 1.4f + i * 0.9f : -2.4f - i * 0.9f, 1.4f, -0.8f, 1, 2, 1, -0.38f, m); // breathing slits
            }
            // side plate
            box(head, UV_0, m ? 3.9f : -4.9f, -7.0f, -3.6f, 1, 7, 8, 0.05f, m);
            // rivets
            for (int i = 0; i < 3; i++) {
                dot(head, UV_1, s * 4.6f, -6.0f + i * 2.2f, -3.2f, -0.32f, m);
            }
        }
        // cross on the visor
        box(head, UV_1, -0.5f, -7.4f, -5.1f, 1, 7, 1, -0.2f, false);
        box(head, UV_1, -2.5f, -5.6f, -5.0f, 5, 1, 1, -0.3f, false);

        // plume falling back from the crest
        for (int i = 0; i < 9; i++) {
            float x = -1f + (i % 3) * 1f;
            // i % 3 picks x at -1, 0 or 1, and the integer division i / 3 picks rows at z 0.5, 1.7
            // and 2.9. Lengths run 14 to 16.
            taper(head, (i % 4 == 1) ? UV_3 : UV_6, UV_6, x, -11.4f, 0.5f + (i / 3) * 1.2f, -1.3f + i * 0.04f, 0, x * 0.05f,
                    14 + i % 3, 0.8f, 0.32f, 0.02f, -0.14f, x * 0.01f, false, false);
        }
        // halo above the head, turned by renderOn
        spin = pivot(head, 0f, -13.5f, 0f, 0f, 0f, 0f);
        for (int i = 0; i < 20; i++) { double a = i * Math.PI * 2 / 20;
            // ry = a lays each 2-long shard along the ring rather than across it: 20 shards, 18
            // degrees apart, on a radius of 5.6.
            ModelRenderer shard = pivot(spin, (float) Math.sin(a) * 5.6f, 0f, (float) Math.cos(a) * 5.6f, 0f, (float) a, 0f);
            box(shard, (i % 4 == 0) ? UV_4 : UV_1, -1f, -0.5f, -0.5f, 2, 1, 1, (i % 4 == 0) ? 0.02f : -0.20f, false); }

        // --- body: gorget ---
        box(body, UV_0, -4.6f, -0.7f, -2.9f, 9, 2, 6, 0.15f, false);
        box(body, UV_1, -4.6f, 0.9f, -2.9f, 9, 1, 6, -0.12f, false);

        // breastplate halves angled to a ridge
        for (int s = -1; s <= 1; s += 2) {
            ModelRenderer half = pivot(body, s * 0.1f, 1.6f, -2.6f, 0f, -s * 0.18f, 0f);
            box(half, UV_0, s > 0 ? 0.0f : -4.5f, 0.0f, -0.6f, 4, 5, 1, 0.08f, s > 0);
        }
        box(body, UV_1, -0.5f, 1.4f, -3.35f, 1, 5, 1, -0.22f, false); // centre ridge
        dot(body, UV_4, 0f, 3.4f, -3.5f, -0.12f, false);                  // medallion
        // ring of studs around the medallion
        for (int i = 0; i < 8; i++) { double a = i * Math.PI / 4;
            dot(body, UV_1, (float) Math.cos(a) * 1.2f, 3.4f + (float) Math.sin(a) * 1.2f, -3.3f, -0.34f, false); }

        // overlapping plates below the breastplate
        for (int i = 0; i < 3; i++) {
            box(body, UV_0, -4.2f + i * 0.15f, 6.6f + i * 0.9f, -2.85f + i * 0.05f, 8, 1, 1, 0.10f, false);
            box(body, UV_1, -4.2f + i * 0.15f, 7.3f + i * 0.9f, -2.95f + i * 0.05f, 8, 1, 1, -0.38f, false);
        }

        box(body, UV_0, -4.4f, 0.3f, 1.8f, 9, 8, 1, 0.08f, false); // back plate
        box(body, UV_7, -4.6f, 9.2f, -2.6f, 9, 1, 5, 0.20f, false); // belt

        box(body, UV_1, -1f, 9.0f, -2.95f, 2, 2, 1, -0.05f, false); // buckle

        // faulds hanging from the belt
        for (int i = 0; i < 4; i++) {
            ModelRenderer rosette = pivot(body, -3.3f + i * 2.2f, 10.1f, -2.6f, -0.1f, 0f, 0f);
            box(rosette, UV_0, -1f, 0f, -0.5f, 2, 2, 1, 0.05f, false);
            box(rosette, UV_1, -1f, 1.6f, -0.5f, 2, 1, 1, -0.30f, false);  // trim
        }
        // tabard with a cross
        box(body, UV_2, -2f, 10.0f, -3.05f, 4, 6, 1, -0.10f, false);
        box(body, UV_1, -0.5f, 10.6f, -3.25f, 1, 4, 1, -0.28f, false);
        box(body, UV_1, -1.5f, 11.6f, -3.25f, 3, 1, 1, -0.32f, false);
        box(body, UV_1, -2f, 15.6f, -3.05f, 4, 1, 1, -0.20f, false);  // hem

        // sword at the hip
        ModelRenderer sword = pivot(body, 4.6f, 9.6f, -0.6f, 0.25f, 0f, -0.12f);
        box(sword, UV_5, -0.5f, 0f, -0.5f, 1, 9, 1, 0.12f, false); // blade
        box(sword, UV_1, -0.5f, 8.6f, -0.5f, 1, 1, 1, 0.15f, false); // tip
        box(sword, UV_1, -1.5f, -0.6f, -0.5f, 3, 1, 1, -0.05f, false); // crossguard
        box(sword, UV_7, -0.5f, -2.6f, -0.5f, 1, 2, 1, -0.05f, false); // grip
        dot(sword, UV_1, 0f, -3f, 0f, 0.05f, false);                   // pommel

        // cape with trimmed edges
        ModelRenderer[] cloak = cloth(body, UV_2, 0f, 0.4f, 2.9f, 9, 4, 5, 0.12f);
        for (ModelRenderer s : cloak) {
            box(s, UV_1, -4.5f, 0f, 0.35f, 1, 4, 1, -0.30f, false);
            box(s, UV_1, 3.5f, 0f, 0.35f, 1, 4, 1, -0.30f, false);
        }
        // cloak[4] is the last of the five plates made above; fewer than five would throw here.
        box(cloak[4], UV_1, -4.5f, 3.4f, 0.35f, 9, 1, 1, -0.20f, false); // hem

        // wings of layered feathers fanning out from the back
        for (int s = -1; s <= 1; s += 2) {
            boolean m = s > 0;
            ModelRenderer wing = pivot(body, s * 2.2f, 2.2f, 3.6f, -0.25f, -s * 0.45f, 0);
            for (int i = 0; i < 10; i++) {
                // Feather roots step s * 1 across and 0.75 up per index.
                float bx = s * 0.8f * i * 1.25f, by = -0.6f * i * 1.25f;
                dot(wing, UV_3, bx, by, 0.4f, 0.35f, m);
                if (i % 2 == 0) dot(wing, UV_1, bx, by - 0.4f, -0.10f, -0.20f, m);
                // Turning by about 2.65 rad makes the upward-growing feathers point down and
                // outward. Each further feather turns 0.11 less, ending near 1.66 rad at i = 9.
                float rz = s * (2.65f - i * 0.11f);
                // long flight feather, lighter tipped toward the wing end, over a short covert
                feather(wing, UV_3, i > 5 ? UV_1 : UV_3, bx, by, 0.6f, rz, 6 + Math.round(i * 1.15f), 0.95f, s * 0.02f, m);
                feather(wing, UV_3, UV_3, bx, by, -0.1f, rz + s * 0.12f, 3 + i / 3, 0.9f, 0.0f, m);
            }
            box(wing, UV_1, -1f, -1f, -0.9f, 2, 2, 2, 0f, m); // wing root
        }

        // --- arms: layered pauldrons, elbow fans, gauntlets ---
        for (boolean m : new boolean[]{false, true}) {
            ModelRenderer arm = m ? leftArm : rightArm;
            float ox = m ? 2.0f : 0.0f;
            float s = m ? 1.0f : -1.0f;
            for (int r = 0; r < 4; r++) {
                ModelRenderer plate = pivot(arm, -1f + ox + s * (1f + r * 0.3f), -3f + r * 1.25f, 0f, 0f, 0f, s * (0.28f + r * 0.10f));
                box(plate, UV_0, -2.8f, 0f, -3f, 6, 2, 6, 0.06f - r * 0.04f, m);
                box(plate, UV_1, -2.8f, 1.55f, -3f, 6, 1, 6, -0.30f, m);     // trim
                dot(plate, UV_1, s * 2.4f, 0.8f, -2.6f, -0.33f, m);
            }
            box(arm, UV_0, -3f + ox, 3.2f, -2f, 4, 2, 4, 0.30f, m);
            ModelRenderer fan = pivot(arm, -1f + ox + s * 2.3f, 4.2f, 0f, 0f, 0f, s * 0.2f);
            box(fan, UV_0, -0.5f, -1.3f, -1.3f, 1, 3, 3, 0f, m);        // elbow fan
            dot(fan, UV_1, s * 0.4f, 0.2f, 0f, -0.2f, m);
            box(arm, UV_0, -3f + ox, 5.6f, -2f, 4, 3, 4, 0.30f, m);      // vambrace
            box(arm, UV_1, -3f + ox, 5.6f, -2f, 4, 1, 4, 0.38f, m);
            box(arm, UV_0, -3f + ox, 8.6f, -2f, 4, 2, 4, 0.35f, m);      // gauntlet
            for (int i = 0; i < 4; i++) {
                box(arm, UV_0, -2.9f + ox + i * 0.95f, 10.2f, -2.3f, 1, 2, 1, -0.15f, m); // fingers
            }
            for (int i = 0; i < 4; i++) {
                dot(arm, UV_1, -2.5f + ox + i * 0.95f, 9.6f, -2.5f, -0.35f, m); // knuckles
            }
        }

        // --- legs: tassets, knee fans, greaves, sabatons ---
        for (boolean m : new boolean[]{false, true}) {
            ModelRenderer leg = m ? leftLeg : rightLeg;
            float s = m ? 1.0f : -1.0f;
            box(leg, UV_0, -2.4f, 0.4f, -2.6f, 5, 4, 1, 0.08f, m);
            box(leg, UV_1, -2.4f, 3.9f, -2.75f, 5, 1, 1, -0.3f, m);
            box(leg, UV_0, -2.2f, 4.3f, -3.0f, 4, 2, 1, 0.15f, m);       // knee cop
            ModelRenderer fan = pivot(leg, s * 2.4f, 5.2f, -1.2f, 0f, 0f, s * 0.15f);
            box(fan, UV_0, -0.5f, -1.2f, -1.2f, 1, 3, 3, 0f, m);
            dot(leg, UV_4, 0f, 5.3f, -3.3f, -0.28f, m);
            box(leg, UV_0, -2.2f, 6.4f, -2.7f, 4, 4, 1, 0.08f, m);       // greave
            box(leg, UV_1, -0.5f, 6.4f, -2.95f, 1, 4, 1, -0.3f, m);
            for (int i = 0; i < 3; i++) {
                box(leg, UV_0, -2.2f, 10.3f + i * 0.6f, -3.2f - i * 0.3f, 4, 1, 3 + i, 0.1f, m); // sabaton steps
            }
            box(leg, UV_1, -2.2f, 10.2f, -3.3f, 4, 1, 1, -0.25f, m);
        }
    }

    /** a feather of n segments, thinning toward the tip and curling by cur at each step */
    private void feather(ModelRenderer parent, int[] k, int[] tip, float x, float y, float z, float rz, int n, float h, float cur, boolean m) {
        ModelRenderer seg = pivot(parent, x, y, z, 0f, 0f, rz);
        for (int i = 0; i < n; i++) {
            // A single segment keeps t = 0. Width eases from 0.15 to -0.3, so the 2-wide boxes
            // shrink from 2.3 to 1.4.
            float t = n == 1 ? 0f : (float) i / (n - 1);
            float wid = 0.15f - 0.45f * t;
            box(seg, (i == n - 1) ? tip : k, -1f, -1f, -0.5f, 2, 1, 1, Math.max(-0.4f, wid), m);
            // Each segment hangs from the previous one, so cur adds up along the feather.
            seg = pivot(seg, 0f, -h, 0f, 0f, 0f, cur);
        }
    }

    /** Mage suit: long hair and beard, standing collar, orbiting books, layered robe, bell sleeves and an orb. */
    private void mage() {
        // --- head: cap and circlet ---
        box(head, UV_6, -4.4f, -8.7f, -4.4f, 9, 2, 9, 0.12f, false);
        box(head, UV_1, -4.6f, -7.0f, -4.6f, 9, 1, 9, 0.08f, false); // circlet
        dot(head, UV_4, 0f, -6.5f, -4.95f, 0f, false);  // circlet gem
        dot(head, UV_1, 0f, -6.5f, -4.85f, 0.20f, false); // gem setting
        for (int s = -1; s <= 1; s += 2) {
            boolean m = s > 0;
            box(head, UV_6, m ? 0.6f : -3.6f, -5.9f, -4.75f, 3, 1, 1, -0.05f, m); // eyebrows
            taper(head, UV_6, UV_6, s * 3.2f, -5.7f, -4.6f, 0f, 0f, s * 1.2f, 3, 0.55f, 0.1f, -0.30f, 0f, 0f, false, m);
            // moustache
            taper(head, UV_6, UV_6, s * 0.8f, -2.8f, -4.8f, 0f, 0f, -s * 1.2f, 5, 0.6f, 0.2f, -0.25f, 0f, s * 0.2f, true, m);
            // hair down the sides
            for (int i = 0; i < 5; i++) {
                taper(head, UV_6, UV_6, s * 4.6f, -7.6f, -2.6f + i * 1.5f, 0f, 0f, -s * 0.05f, 7 + i % 3,
                        0.85f, 0.4f, 0f, 0.02f, 0f, true, m);
            }
        }
        // long beard, longest in the middle
        for (int i = 0; i < 7; i++) {
            float x = -2.4f + i * 0.8f;
            // The lengths run 9, 11, 13, 15, 13, 11, 9 from left to right.
            taper(head, UV_6, UV_6, x, -1.8f, -4.5f, -0.12f, 0f, x * -0.03f, 9 + (3 - Math.abs(i - 3)) * 2,
                    0.8f, 0.45f, -0.2f, 0.03f, x * 0.008f, true, false);
        }
        // hair down the back
        for (int i = 0; i < 8; i++) {
            taper(head, UV_6, UV_6, -3.9f + i * 1.1f, -8f, 4.6f, 0.1f, 0f, 0f, 9 + i % 3,
                    0.85f, 0.45f, 0.05f, 0.01f, 0f, true, false);
        }
        // fanned standing collar behind the head
        for (int i = 0; i < 7; i++) {
            float x = -4.5f + i * 1.5f;
            ModelRenderer b = pivot(body, x, -0.2f, 2.9f, -0.3f, 0f, (i - 3) * 0.16f);
            // outer panels are shorter
            box(b, UV_0, -0.75f, -6.0f + Math.abs(i - 3) * 0.7f, -0.5f, 2, 6, 1, -0.05f, false);
            box(b, UV_1, -0.75f, -6.4f + Math.abs(i - 3) * 0.7f, -0.5f, 2, 1, 1, -0.20f, false);
            dot(b, UV_4, 0.25f, -4.0f + Math.abs(i - 3) * 0.7f, -0.6f, -0.35f, false);
        }
        // books and motes orbiting the body, turned by renderOn
        spin = pivot(head, 0f, 6.0f, 0f, 0f, 0f, 0f);
        for (int i = 0; i < 3; i++) { double a = i * Math.PI * 2 / 3;
            // The heights come out as -2, 0 and 2 for books 0, 1 and 2, placed 120 degrees apart
            // on a radius of 11.
            ModelRenderer bk = pivot(spin, (float) Math.sin(a) * 11f, ((i == 1) ? 0f : 2 * (i - 1)), (float) Math.cos(a) * 11f, 0.3f, (float) a, 0.20f);
            box(bk, UV_5, -2f, -0.5f, -1.5f, 4, 1, 3, 0f, false);        // cover
            box(bk, UV_3, -1.8f, -1.2f, -1.3f, 4, 1, 3, -0.15f, false); // pages
            dot(bk, UV_4, 0f, -1.6f, 0f, -0.30f, false);
            dot(bk, UV_1, -1.8f, -0.5f, 0f, -0.30f, false);
        }
        for (int i = 0; i < 6; i++) { double a = i * Math.PI * 2 / 6 + 0.5;
            dot(spin, UV_4, (float) Math.sin(a) * 8f, -3f + i % 3, (float) Math.cos(a) * 8f, -0.25f, false); }  // orbiting motes

        // --- body: robe with layered mantle ---
        box(body, UV_0, -4.5f, -0.3f, -2.5f, 9, 10, 5, 0.28f, false);
        for (int r = 0; r < 2; r++) {
            box(body, UV_0, -5.2f + r * 0.2f, -0.6f + r * 1.6f, -3f, 10, 2, 6, 0.20f - r * 0.10f, false);
            box(body, UV_1, -5.2f + r * 0.2f, 1.0f + r * 1.6f, -3f, 10, 1, 6, -0.20f, false); // trim
        }
        // front panel with studded borders
        box(body, UV_2, -1f, 0f, -2.95f, 2, 10, 1, -0.05f, false);
        for (int s = -1; s <= 1; s += 2) {
            box(body, UV_1, s * 1.3f - 0.5f, 3.0f, -3.1f, 1, 7, 1, -0.20f, s > 0);
            for (int i = 0; i < 4; i++) {
                dot(body, UV_4, s * 1.3f, 3.6f + i * 1.7f, -3.35f, -0.38f, s > 0);
            }
        }
        box(body, UV_2, -4.6f, 8.4f, -2.6f, 9, 2, 5, 0.25f, false); // sash
        // sash ends
        taper(body, UV_2, UV_1, 3f, 9.6f, -2.9f, 0f, 0f, -0.15f, 6, 0.8f, 0.3f, 0f, 0f, -0.03f, true, false);
        taper(body, UV_2, UV_1, 2f, 9.6f, -2.9f, 0f, 0f, 0.05f, 5, 0.8f, 0.3f, 0f, 0f, 0f, true, false);
        // scroll tucked into the sash
        ModelRenderer rule = pivot(body, -3.2f, 8.0f, -3f, 0f, 0f, 0.4f);
        box(rule, UV_3, -0.5f, -1.5f, -0.5f, 1, 4, 1, 0.15f, false);
        box(rule, UV_6, -0.5f, -1.9f, -0.5f, 1, 1, 1, 0.25f, false);
        // Every plate of this cape is returned, so the lining and trim loop below covers all six.
        ModelRenderer[] robe = cloth(body, UV_0, 0f, 0.3f, 2.9f, 9, 4, 6, 0.08f); // cape

        // lining and edge trim on every cape segment, studs along the last one
        for (ModelRenderer s : robe) { box(s, UV_2, -4.5f, 0f, -0.35f, 9, 4, 1, -0.30f, false); box(s, UV_1, -4.5f, 0f, 0.35f, 1, 4, 1, -0.30f, false); box(s, UV_1, 3.5f, 0f, 0.35f, 1, 4, 1, -0.30f, false); }
        // robe[5] is the sixth and last plate, so the cloth call above must keep n at 6 or more.
        for (int i = 0; i < 5; i++) { dot(robe[5], UV_4, -3.2f + i * 1.6f, 3f, 1f, -0.35f, false); }

        // --- arms: bell sleeves ---
        for (boolean m : new boolean[]{false, true}) {
            ModelRenderer arm = m ? leftArm : rightArm;
            float ox = m ? 2.0f : 0.0f;
            box(arm, UV_0, -3.3f + ox, -2.4f, -2.4f, 5, 6, 5, 0.22f, m);
            ModelRenderer sleeve = pivot(arm, -1f + ox, 3.4f, 0f, 0.08f, 0f, 0f);
            box(sleeve, UV_0, -3f, 0f, -3f, 6, 6, 6, 0.10f, m);
            box(sleeve, UV_2, -2.6f, 5.6f, -2.6f, 5, 1, 5, 0f, m); // lining at the opening
            box(sleeve, UV_1, -3f, 5.2f, -3f, 6, 1, 6, 0.2f, m);   // cuff trim
            for (int i = 0; i < 4; i++) { dot(sleeve, UV_4, -1.8f + i * 1.2f, 5.7f, -3.35f, -0.36f, m); }
        }
        // glowing orb held in the right hand
        ModelRenderer orb = pivot(rightArm, -1f, 12.6f, -0.5f, 0f, 0f, 0f);
        dot(orb, UV_4, 0f, 0f, 0f, 0.55f, false);
        dot(orb, UV_4, 0f, 0f, 0f, 0.10f, false);
        for (int i = 0; i < 3; i++) {
            double a = i * Math.PI * 2 / 3;
            taper(orb, UV_7, UV_7, (float) Math.cos(a) * 1.1f, -0.9f, (float) Math.sin(a) * 1.1f, 0f, 0f, 0f, 2, 0.5f, -0.10f, -0.35f, 0f, 0f, true, false);
        }

        // --- legs: robe skirt with studded hem ---
        for (boolean m : new boolean[]{false, true}) {
            ModelRenderer leg = m ? leftLeg : rightLeg;
            box(leg, UV_0, -2.4f, 0f, -2.4f, 5, 6, 5, 0.30f, m);
            box(leg, UV_0, -2.4f, 6.0f, -2.4f, 5, 6, 5, 0.32f, m);
            box(leg, UV_1, -2.4f, 10.4f, -2.4f, 5, 1, 5, 0.42f, m);
            for (int i = 0; i < 3; i++) { dot(leg, UV_4, -1.3f + i * 1.3f, 11.3f, -2.95f, -0.36f, m); }
        }
    }

    private void sandMore() {
    }

    /** a single 1x1x1 cube centred on x, y, z */
    private void dot(ModelRenderer parent, int[] k, float x, float y, float z, float th, boolean mirror) {
        // The 0.5 shifts make x, y, z the cube's centre rather than its corner; th works as
        // inflate in box.
        box(parent, k, x - 0.5f, y - 0.5f, z - 0.5f, 1, 1, 1, th, mirror);
    }

    private void frostMicro() {
    }

    /** Fine wish detail: baubles, hanging cones, needle tufts and a collar bead. */
    private void wishMicro() {
        float[][] pearls = {{-2.5f, 3.6f}, {1.8f, 3.9f}, {-1.0f, 8.0f}, {2.8f, 7.6f}, {-3.2f, 7.2f}};
        int[][] color = {UV_0, UV_2, UV_2, UV_0, UV_5};
        // pearls and color must stay the same length, since color is read with each pearl's index.
        for (int i = 0; i < pearls.length; i++) {
            // bauble: cap, ball and highlight
            dot(body, UV_6, pearls[i][0], pearls[i][1] - 0.6f, -3.2f, -0.38f, false);
            dot(body, color[i], pearls[i][0], pearls[i][1], -3.3f, 0.05f, false);
            dot(body, UV_1, pearls[i][0] - 0.25f, pearls[i][1] - 0.25f, -3.75f, -0.4f, false);
        }
        for (int s = -1; s <= 1; s += 2) {
            ModelRenderer drip = pivot(body, s * 3.4f, 10.3f, -2.4f, 0f, 0f, s * 0.25f);
            for (int i = 0; i < 3; i++) box(drip, UV_7, -0.5f, i * 0.7f, -0.5f, 1, 1, 1, 0.15f - i * 0.15f, s > 0);
        }
        // needle tufts along the outside of arms and legs
        for (boolean m : new boolean[]{false, true}) {
            ModelRenderer arm = m ? leftArm : rightArm;
            ModelRenderer leg = m ? leftLeg : rightLeg;
            float ox = m ? 2.0f : 0.0f;
            float s = m ? 1.0f : -1.0f;
            for (int i = 0; i < 5; i++) {
                taper(arm, UV_3, UV_3, -1.0f + ox + s * 2.2f, 0.8f + i * 1.9f, -1.6f + (i % 3) * 1.4f,
                        0f, 0f, s * 1.3f, 3, 0.55f, -0.15f, -0.38f, 0f, 0f, false, m);
                taper(leg, UV_3, UV_3, s * 2.2f, 1.0f + i * 2.0f, -1.4f + (i % 3) * 1.3f,
                        0f, 0f, s * 1.4f, 2, 0.55f, -0.15f, -0.38f, 0f, 0f, false, m);
            }
        }

        dot(body, UV_4, 0f, 0.2f, -3.3f, 0.05f, false);
        dot(body, UV_2, -0.6f, 0.2f, -3.25f, -0.25f, false);
        dot(body, UV_2, 0.6f, 0.2f, -3.25f, -0.25f, false);
    }

    /** Fine cyborg detail: panel lights, side sensors, hip lights, back cables and thigh slats. */
    private void cyborgMicro() {
        for (boolean m : new boolean[]{false, true}) {
            ModelRenderer arm = m ? leftArm : rightArm;
            float ox = m ? 2.0f : 0.0f;
            for (int i = 0; i < 5; i++) dot(arm, UV_0, -3.1f + ox + i, -1.0f, -2.75f, -0.33f, m);
            for (int i = 0; i < 3; i++) dot(arm, UV_3, -2.6f + ox + i * 1.1f, 9.9f, -2.45f, -0.30f, m);
            dot(arm, UV_4, -1.5f + ox, 0.5f, -2.7f, -0.30f, m);
        }
        for (int s = -1; s <= 1; s += 2) {
            dot(head, UV_4, s * 4.9f, -4.8f, -4.6f, -0.3f, s > 0);
            dot(head, UV_7, s * 4.9f, -3.8f, -4.6f, -0.3f, s > 0);
            for (int i = 0; i < 3; i++) dot(body, (i == 1) ? UV_7 : UV_4, s * 3.4f, 5.0f + i * 0.6f, -3.0f, -0.35f, s > 0);
        }
        // cables from the backpack
        for (int s = -1; s <= 1; s += 2)
            taper(body, UV_6, UV_6, s * 3.2f, 2.0f, 2.6f, 0f, 0f, s * 1.2f, 7, 0.6f, -0.15f, -0.15f, 0f, -s * 0.18f, false, s > 0);
        for (boolean m : new boolean[]{false, true}) {
            ModelRenderer leg = m ? leftLeg : rightLeg;
            for (int i = 0; i < 3; i++) box(leg, UV_3, -1.5f, 7.0f + i * 0.8f, -2.75f, 3, 1, 1, -0.38f, m);
        }
    }

    private void sandMicro() {
    }

    /**
     * A chain of n unit cubes, each on a pivot one step further along (down or up),
     * inflation easing from hub to padShift; flow and tw bend every step.
     * Returns the pivot just past the last cube.
     */
    private ModelRenderer taper(ModelRenderer parent, int[] k, int[] tip, float x, float y, float z,
                                float rx, float ry, float rz, int n, float h, float hub, float padShift,
                                float flow, float tw, boolean down, boolean mirror) {
        // Every cube hangs on its own pivot, and each next pivot is a child of the one before. The
        // flow and tw bends therefore add up: cube i sits about i * flow and i * tw past the
        // starting angle. Example: 13 cubes with flow 0.17 curl the last one about 2.04 rad.
        ModelRenderer seg = pivot(parent, x, y, z, rx, ry, rz);
        float dir = down ? 1.0f : -1.0f;
        for (int i = 0; i < n; i++) {
            // n == 1 would divide by zero here; a single cube gets t = 0 and keeps hub. Example
            // with n = 5, hub 0.4 and padShift -0.3: the widths run 0.4, 0.225, 0.05, -0.125,
            // -0.3, so cube edges run from 1.8 down to 0.4.
            float t = n == 1 ? 0f : (float) i / (n - 1);
            float wid = hub + (padShift - hub) * t;
            // Only the last cube takes the tip texture, and only when tip is not null. Going up, a
            // cube spans y -1 to 0 so it grows away from its pivot.
            box(seg, (i == n - 1 && tip != null) ? tip : k, -0.5f, down ? 0f : -1f, -0.5f, 1, 1, 1, wid, mirror);
            // Steps of h below 1 make neighbouring cubes overlap. With h = 0.7 they share 0.3 and
            // the chain shows no gaps when bent.
            seg = pivot(seg, 0f, dir * h, 0f, flow, 0f, tw);
        }
        // The returned pivot sits one step past the last cube and carries the full bend. Knots,
        // lights and blade tips attached to it land at the very end of the chain.
        return seg;
    }

    /** a chain of hanging plates that sways in renderOn */
    private ModelRenderer[] cloth(ModelRenderer parent, int[] k, float x, float y, float z, int w, int hLen, int n, float cur) {
        ModelRenderer[] s = new ModelRenderer[n];
        ModelRenderer seg = parent;
        for (int i = 0; i < n; i++) {
            // The first plate starts at x, y, z with tilt cur. Each later plate hangs hLen below
            // the one before, so the plates meet edge to edge.
            s[i] = pivot(seg, i == 0 ? x : 0f, i == 0 ? y : hLen, i == 0 ? z : 0f,
                    i == 0 ? cur : 0.04f, 0f, 0f);
            // Plates hang downward and backward from their pivot, spanning y 0 to hLen and z 0 to
            // 1.
            box(s[i], k, -w / 2.0f, 0f, 0f, w, hLen, 1, 0f, false);
            seg = s[i];
        }
        // Every plate chain is registered here so renderOn can animate it; chains added to a root
        // other than body still sway the same way.
        cloths.add(s);
        return s;
    }

    /**
     * This initializer runs before the constructor body, so the list already exists when the form
     * builders called from the constructor reach cloth().
     */
    private final List<ModelRenderer[]> cloths = new ArrayList<>();

    /** an empty child placed at x, y, z with the given rotation */
    private ModelRenderer pivot(ModelRenderer parent, float x, float y, float z, float rx, float ry, float rz) {
        ModelRenderer r = new ModelRenderer(this, 0, 0);
        // Angles are in radians and are taken relative to the parent. This is why chains of pivots
        // in taper, cloth and feather bend cumulatively.
        r.func_78793_a(x, y, z);
        r.field_78795_f = rx;
        r.field_78796_g = ry;
        r.field_78808_h = rz;
        parent.func_78792_a(r);
        return r;
    }

    private void box(ModelRenderer parent, int[] k, float x, float y, float z,
                     int w, int h, int d, float inflate, boolean mirror) {
        // Each box gets its own part so it can carry its own texture offset and mirror flag; k
        // needs at least two entries.
        ModelRenderer c = new ModelRenderer(this, k[0], k[1]);
        // Mirroring is stored on the part before the box is added, because it is read while the
        // box is built.
        c.field_78809_i = mirror;
        // inflate moves every face out by that much, so a w-wide box ends up w + 2 * inflate wide.
        // Example: a unit cube at -0.38 is 0.24 wide, and at -0.5 it would collapse to nothing.
        c.func_78790_a(x, y, z, w, h, d, inflate);
        parent.func_78792_a(c);
    }

    /**
     * Copies the player's limb angles onto the suit, animates the swinging,
     * spinning and cloth parts, then renders it.
     */
    public void renderOn(ModelPlayer p, float age, float scale) {
        // Poses are copied first and animated parts set next, so everything drawn below shows this
        // frame's pose. Each root then draws its own children, including the swinging and spinning
        // pivots.
        func_178685_a(p.field_78116_c, head);
        func_178685_a(p.field_78115_e, body);
        func_178685_a(p.field_178723_h, rightArm);
        func_178685_a(p.field_178724_i, leftArm);
        func_178685_a(p.field_178721_j, rightLeg);
        func_178685_a(p.field_178722_k, leftLeg);
        // swing is set only by wish and cyborg; every other form leaves it null. It replaces the
        // start angle from construction, so the cyborg antenna's 0.15 tilt is gone after the first
        // frame. One full sway takes 2π / 0.12, about 52 age units, and swings plus or minus 0.25
        // rad.
        if (swing != null) {
            swing.field_78808_h = MathHelper.func_76126_a(age * 0.12f) * 0.25f;
        }
        // how far the legs are swinging while walking
        float suspended = Math.abs(p.field_178721_j.field_78795_f);
        if (finCore != null) finCore.field_78795_f = 0.08f + suspended * 0.6f + MathHelper.func_76126_a(age * 0.08f) * 0.03f;
        if (wingL != null) {
            wingL.field_78795_f = 0.15f + suspended * 0.5f + MathHelper.func_76126_a(age * 0.15f) * 0.08f;
            wingL.field_78808_h = MathHelper.func_76126_a(age * 0.11f) * 0.06f;
        }
        // spin is set only by admin, paladin and mage. The angle is computed from age rather than
        // added to each frame, so skipped frames do not drift. One turn takes 2π / 0.04, about 157
        // age units.
        if (spin != null) {
            spin.field_78796_g = age * 0.04f;
        }
        for (ModelRenderer[] s : cloths) {
            // first plate follows the legs, the rest ripple behind it
            s[0].field_78795_f = 0.10f + suspended * 0.55f + MathHelper.func_76126_a(age * 0.08f) * 0.03f;
            for (int i = 1; i < s.length; i++) {
                // Later plates share the leg term at 0.22 and lag 0.7 rad per plate in the sine,
                // so a wave runs down the chain. Because each plate hangs from the one before, the
                // angles add: standing still, five trailing plates add about 0.25 rad of fold.
                s[i].field_78795_f = 0.05f + suspended * 0.22f +
                        MathHelper.func_76126_a(age * 0.1f - i * 0.7f) * 0.06f;
            }
        }
        head.func_78785_a(scale);
        body.func_78785_a(scale);
        rightArm.func_78785_a(scale);
        leftArm.func_78785_a(scale);
        rightLeg.func_78785_a(scale);
        leftLeg.func_78785_a(scale);
    }
}
