/*
 * Builds and draws client-side biped armour models for each LavaArmorSet out of many small
 * cuboids, together with the texture that covers them. get hands out one cached pair of models per
 * set: a full suit and a leggings-only model. The constructor replaces every ModelBiped part, then
 * a per-set body builder and helmet builder hang boxes and rotated pivots from those parts. Each
 * box asks alloc for UV space, which packs the nets in call order and records a part for painting,
 * so buildImage and texture reproduce exactly the layout the constructor produced. Rendering goes
 * through the normal biped path, except for an invisible wearer of the hunter set, who gets two
 * blended passes.
 */
package com.zaltafen.client;

import com.zaltafen.accessory.LavaSet;
import com.zaltafen.item.LavaArmorSet;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ModelSetArmor extends ModelBiped {
    /**
     * Material indices. Each box stores one in its recorded ArmorSkin.Part so the painter can
     * colour that box's net. The builders pick them per box and reuse the same indices across all
     * sets.
     */
    static final int BASE = 0, PLATE = 1, HI = 2, LO = 3, TRIM = 4, GLOW = 5,
            GLOW_HI = 6, DARK = 7, ACC = 8, ACC_HI = 9,
            MESH = 10, BOOT = 11, BOOT_HI = 12, HEAD = 13;
    /**
     * Degrees-to-radians factor (π/180). pivot takes its angles in degrees and multiplies by this,
     * so an angle of 40 becomes about 0.698 radians.
     */
    private static final float DEG = 0.017453292F;

    /**
     * Builds both variants of a set on the first request and returns the cached one afterwards:
     * index 0 is the full suit, index 1 the leggings. Every wearer of a set therefore shares the
     * same boxes and the same dynamic texture.
     */
    public static ModelSetArmor get(LavaArmorSet set, boolean legs) {
        ModelSetArmor[] m = CACHE.computeIfAbsent(set, s -> new ModelSetArmor[]{
                new ModelSetArmor(s, false), new ModelSetArmor(s, true)});
        return m[legs ? 1 : 0];
    }

    /**
     * Takes the cloaked path only when all of these hold: the set is HUNTER, the entity is living
     * and invisible, and LavaSet.isWornSet reports the hunter set on it. The instanceof test comes
     * before the cast, so other entities never reach isWornSet. In every other case the model
     * renders once through ModelBiped.
     */
    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float age, float headYaw,
                             float headPitch, float scale) {
        boolean cloaked = set == LavaArmorSet.HUNTER && entity instanceof EntityLivingBase
                && entity.func_82150_aj()
                && LavaSet.isWornSet((EntityLivingBase) entity, LavaArmorSet.HUNTER);
        // The normal case returns right away, so none of the blend or colour state below is
        // touched.
        if (!cloaked) {
            super.func_78088_a(entity, limbSwing, limbSwingAmount, age, headYaw, headPitch, scale);
            return;
        }
        // invisible hunter: translucent pass, then an additive shimmer pass
        float shimmer = 0.5F + 0.5F * (float) Math.sin(age * 0.15F + entity.func_145782_y());
        // Blending is switched on and depth writes off for both passes, so the faint shell does
        // not hide what is drawn behind it. Both settings are restored at the end.
        GlStateManager.func_179147_l();
        GlStateManager.func_179132_a(false);
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        // First pass uses normal alpha blending with a pale blue tint. The shimmer value swings
        // between 0 and 1, and adding the entity id shifts its phase so cloaked wearers pulse out
        // of step. Alpha here runs from 0.18 to 0.26, for example 0.22 at shimmer 0.5.
        GlStateManager.func_179131_c(0.8F, 0.9F, 1.0F, 0.18F + 0.08F * shimmer);
        super.func_78088_a(entity, limbSwing, limbSwingAmount, age, headYaw, headPitch, scale);
        // Destination factor ONE makes the second pass add light over the first instead of
        // covering it. Its hue term uses a slower 0.07 rate that does not depend on the entity.
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        float hue = 0.5F + 0.5F * (float) Math.sin(age * 0.07F);
        // Red runs from 0.35 to 0.6 with hue, and alpha from 0.1 to 0.22 with shimmer; for
        // example, shimmer 0.5 gives alpha 0.16.
        GlStateManager.func_179131_c(0.35F + 0.25F * hue, 0.75F, 1.0F, 0.1F + 0.12F * shimmer);
        super.func_78088_a(entity, limbSwing, limbSwingAmount, age, headYaw, headPitch, scale);
        // Blend function, depth mask, blending and colour are put back in turn. Without the final
        // white colour, later draws would keep the tint and translucency of the last pass.
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179084_k();
        GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
    }

    /**
     * The set this instance was built for. It selects the cloak check, the body and helmet
     * builders, and the texture name.
     */
    private final LavaArmorSet set;
    /**
     * Every packed cuboid in allocation order. buildImage paints from this list, and texture puts
     * its size into the resource path.
     */
    private final List<ArmorSkin.Part> parts = new ArrayList<>();
    /**
     * Shelf-packer cursor: packU is the next free column, packV the top of the current row, and
     * packRow the tallest net placed in that row so far.
     */
    private int packU, packV, packRow;
    /**
     * Set once a net has failed to fit vertically and the packer has wrapped back to the top. Only
     * packInfo reads it.
     */
    private boolean overflow;
    /**
     * Location of the registered dynamic texture. It stays null until texture is first called.
     */
    private ResourceLocation skin;

    /**
     * super receives the packed texture size. Both branches then replace all seven stock parts
     * (head, headwear, body, both arms, both legs), so none of the stock boxes are drawn.
     */
    private ModelSetArmor(LavaArmorSet set, boolean legs) {
        super(0f, 0f, TEX_W, TEX_H);
        this.set = set;
        // A renderer with no boxes draws nothing, so the headwear layer disappears.
        this.field_178720_f = new ModelRenderer(this, 0, 0); // empty; hide base helm
        // Base material for each root limb. ULTIMA and FIRE use PLATE throughout. HUNTER and any
        // other set not named here take the default row.
        int[] c = switch (set) {
            // {head, body, arm, boot, hip band, greave}
            case TWILIGHT -> new int[]{PLATE, BASE, BASE, BOOT, BASE, BASE};
            case ULTIMA_TWILIGHT -> new int[]{PLATE, BASE, BASE, BOOT, BASE, BASE};
            case ANGEL -> new int[]{PLATE, BASE, BASE, BOOT, BASE, BASE};
            case ULTIMA, FIRE -> new int[]{PLATE, PLATE, PLATE, BOOT, PLATE, PLATE};
            default -> new int[]{PLATE, LO, LO, BOOT, LO, PLATE};
        };

        // The leggings model has only a hip band and greaves. The body box starts at y 7 and is 5
        // tall, and each leg box starts at the hip pivot and is 9 tall.
        if (legs) {
            // leggings model: head and arms stay empty
            field_78116_c = new ModelRenderer(this, 0, 0);
            // Arms are empty renderers at the origin. They get their shoulder points after the
            // branch.
            field_178723_h = new ModelRenderer(this, 0, 0);
            field_178724_i = new ModelRenderer(this, 0, 0);
            // limb places the box relative to the rotation point. Here the hip band spans x -4..4,
            // y 7..12 and z -2..2, inflated by 0.5 on every side.
            field_78115_e = limb(c[4], 0, 0, -4, 7, -2, 8, 5, 4, 0.5f);
            // Legs pivot at x ±1.9, y 12, the same points as the biped hips.
            field_178721_j = limb(c[5], -1.9f, 12, -2, 0, -2, 4, 9, 4, 0.45f);
            field_178722_k = limb(c[5], 1.9f, 12, -2, 0, -2, 4, 9, 4, 0.45f);
        } else {
            // The head is an empty root in the full model; helmet() later fills it with boxes.
            field_78116_c = new ModelRenderer(this, 0, 0);
            // This body box is the first allocation in the full model. Its net is 2*(8+4)=24 wide
            // and 4+12=16 tall, so it lands at UV (0,0).
            field_78115_e = limb(c[1], 0, 0, -4, 0, -2, 8, 12, 4, 0.9f);
            // The x offsets are -3 and -1, so each 4-wide arm box sits on the outer side of its
            // shoulder pivot. The right arm spans x -8..-4 in model space and the left spans 4..8.
            field_178723_h = limb(c[2], -5, 2, -3, -2, -2, 4, 8, 4, 0.55f);
            field_178724_i = limb(c[2], 5, 2, -1, -2, -2, 4, 8, 4, 0.55f);
            // Boot boxes start 6 below the hip pivot and are 6 tall, so they end at y 24.
            field_178721_j = limb(c[3], -1.9f, 12, -2, 6, -2, 4, 6, 4, 0.65f);
            field_178722_k = limb(c[3], 1.9f, 12, -2, 6, -2, 4, 6, 4, 0.65f);
        }
        // arm pivots at the shoulder
        field_178724_i.func_78793_a(5, 2, 0);
        // In the leggings branch the arms were created at the origin. These calls give both
        // variants the same shoulder points at x ±5, y 2.
        field_178723_h.func_78793_a(-5, 2, 0);

        // Decorations are attached only after every limb field is set, because the builders read
        // those fields as parents. ULTIMA_TWILIGHT and ANGEL build the same crested twilight body;
        // only their helmets differ.
        switch (set) {
            case TWILIGHT -> { if (legs) twilightLegs(false); else twilight(false); }
            case ULTIMA_TWILIGHT -> { if (legs) twilightLegs(true); else twilight(true); }
            case ULTIMA, FIRE -> { if (legs) ultimaLegs(); else ultima(); }
            case ANGEL -> { if (legs) twilightLegs(true); else twilight(true); }
            default -> { if (legs) hunterLegs(); else hunter(); }
        }
    }

    /**
     * Adds the twilight body decorations to the body, arms and boots. With ultima set, the accents
     * switch from GLOW to ACC_HI, shoulder spines and ankle wings are added, and the sole becomes
     * LO.
     */
    private void twilight(boolean ultima) {
        ModelRenderer h = field_78116_c, b = field_78115_e;
        int crest = ultima ? ACC_HI : GLOW;

        // helmet() chooses by the model's set, not by the ultima flag, so ANGEL gets its own
        // helmet from this call.
        helmet();

        // gorget:
        box(b, TRIM, 0, -1.6f, 0, 10, 1, 7);
        box(b, LO, 0, -0.9f, 0, 9, 1, 6, 0.1f);
        // breastplate:
        box(b, PLATE, 0, 0.3f, -3.3f, 8, 5, 1);
        box(b, HI, 0, 0.8f, -3.7f, 6, 4, 1);
        box(b, HI, 0, 1.3f, -4.0f, 4, 2, 1, -0.1f);
        // s takes the values -1 and then 1, so each pair is mirrored across x = 0.
        for (int s = -1; s <= 1; s += 2) {
            box(b, TRIM, s * 4.4f, 0, -3.2f, 1, 10, 1);
            box(b, BASE, s * 5.1f, 0.5f, 0, 1, 9, 5);
            box(b, PLATE, s * 2.6f, 1.0f, -4.1f, 2, 1, 1, -0.2f);
        }
        // tapering rows under the breastplate:
        for (int i = 0; i < 4; i++) {
            // Row widths come out as 7, 5, 3 and then 2 (7-6+1), narrowing downward. Each row sits
            // 1.2 lower than the last, starting at y 5.2.
            int w = 7 - i * 2 + (i == 3 ? 1 : 0);
            box(b, i % 2 == 0 ? PLATE : HI, 0, 5.2f + i * 1.2f, -3.3f, Math.max(1, w), 1, 1, 0.05f);
        }

        if (ultima) {
            box(b, TRIM, 0, 1.8f, -4.2f, 3, 3, 1, -0.1f);
            box(b, ACC_HI, 0, 2.3f, -4.5f, 2, 2, 1, -0.15f);
            box(b, GLOW_HI, 0, 2.6f, -4.8f, 1, 1, 1, -0.2f);
        } else {
            box(b, GLOW, 0, 1.7f, -4.3f, 1, 3, 1, -0.1f);
            box(b, GLOW, 0, 2.7f, -4.3f, 3, 1, 1, -0.1f);
            box(b, GLOW_HI, 0, 2.7f, -4.6f, 1, 1, 1, -0.2f);
        }
        // belt:
        box(b, TRIM, 0, 10.4f, 0, 10, 1, 6);
        box(b, crest, 0, 10.0f, -3.3f, 2, 2, 1);
        // back plate:
        box(b, PLATE, 0, 0.5f, 3.3f, 8, 8, 1);
        box(b, HI, 0, 1.5f, 3.7f, 6, 6, 1);
        box(b, HI, 0, 2.5f, 4.0f, 4, 4, 1, -0.1f);
        box(b, crest, 0, 1.0f, 4.2f, 1, 7, 1, -0.2f);

        // i = 0 is the right arm with s = -1, and i = 1 the left arm with s = +1, matching the
        // shoulder pivots at x -5 and 5.
        for (int i = 0; i < 2; i++) {
            ModelRenderer a = i == 0 ? field_178723_h : field_178724_i;
            float s = i == 0 ? -1 : 1;
            // shoulder cap:
            float c = s;
            // x here is in the arm's own space, whose origin is the shoulder pivot. c = s moves
            // each cap one unit outward, and s * 0.4 moves it a little further.
            box(a, BASE, c + s * 0.4f, -3.4f, 0, 6, 3, 6);
            box(a, PLATE, c + s * 0.4f, -4.2f, 0, 5, 1, 5);
            box(a, HI, c + s * 0.4f, -4.9f, 0, 3, 1, 3);
            box(a, crest, c + s * 0.4f, -0.6f, 0, 6, 1, 6, -0.25f); // hem
            // This pivot rolls 12 degrees outward on each side, and the boxes hung from it turn
            // with it.
            ModelRenderer p = pivot(a, c + s * 3.1f, -1.5f, 0, 0, 0, s * 12);
            box(p, TRIM, 0, 0, 0, 1, 3, 5);
            box(p, PLATE, s * 0.3f, 0.4f, 0, 1, 2, 4, -0.1f);
            if (ultima) {
                // Three spines sit at z -1.5, 0 and 1.5. The middle one (k = 1) is 3 tall in
                // ACC_HI; the outer two are 2 tall in GLOW.
                for (int k = 0; k < 3; k++) {
                    ModelRenderer sp = pivot(a, c + s * 1.0f, -4.4f, -1.5f + k * 1.5f,
                            0, 0, s * 28);
                    box(sp, k == 1 ? ACC_HI : GLOW, 0, -2 - k % 2, 0, 1, 2 + k % 2, 1, -0.05f);
                }
            }
            // forearm bracer:
            box(a, PLATE, c, 4.3f, 0, 5, 2, 5);
            box(a, crest, c, 4.8f, 0, 5, 1, 5, 0.15f);
            box(a, LO, c, 2.8f, 2.8f, 3, 2, 1);
        }
        // boots:
        for (int i = 0; i < 2; i++) {
            ModelRenderer l = i == 0 ? field_178721_j : field_178722_k;
            float s = i == 0 ? -1 : 1;
            // Boot boxes hang from the hip pivot at y 12. So y 5.3 is near the top of the boot
            // box, and 12.2 lies just below its bottom edge at the sole.
            box(l, BOOT_HI, 0, 5.3f, 0, 6, 1, 6);
            box(l, BOOT, 0, 10.3f, -3.0f, 5, 2, 2);
            box(l, BOOT_HI, 0, 10.8f, -3.8f, 3, 1, 1);
            box(l, ultima ? LO : PLATE, 0, 12.2f, -0.3f, 6, 1, 7, -0.05f);
            box(l, BOOT_HI, 0, 7.0f, -3.0f, 3, 3, 1);
            box(l, BOOT, 0, 10.0f, 3.0f, 3, 2, 1);
            if (ultima) {
                // The ultima ankle wing pitches back 25 degrees and rolls 30 degrees outward. Its
                // three pieces climb and move back in the pivot's space.
                ModelRenderer w = pivot(l, s * 2.9f, 8.5f, 0.5f, -25, 0, s * 30);
                box(w, TRIM, 0, -1.5f, 0, 1, 2, 2, -0.05f);
                box(w, ACC, 0, -3.3f, 0.6f, 1, 2, 2);
                box(w, ACC_HI, 0, -4.6f, 1.2f, 1, 2, 1, -0.1f);
            } else {
                box(l, PLATE, s * 2.9f, 7.5f, 0, 1, 3, 3, -0.05f);
            }
        }
    }

    /**
     * Builds the leggings decorations on the body and legs. The belt at y 7 lines up with the top
     * of the hip-band limb.
     */
    private void twilightLegs(boolean ultima) {
        int crest = ultima ? ACC_HI : GLOW;
        ModelRenderer b = field_78115_e;
        box(b, PLATE, 0, 7.0f, 0, 10, 2, 6);              // belt
        box(b, HI, 0, 7.2f, -3.2f, 8, 1, 1);
        box(b, TRIM, 0, 6.6f, -3.4f, 3, 3, 1, -0.1f);
        box(b, crest, 0, 7.1f, -3.8f, 2, 2, 1, -0.15f);
        for (int s = -1; s <= 1; s += 2)
            box(b, LO, s * 4.9f, 8.0f, 0, 1, 4, 5);       // side tassets
        for (int i = 0; i < 2; i++) {
            ModelRenderer l = i == 0 ? field_178721_j : field_178722_k;
            float s = i == 0 ? -1 : 1;
            // thigh plate:
            box(l, LO, 0, 0.5f, -2.8f, 4, 3, 1);
            box(l, TRIM, 0, 1.0f, -3.1f, 2, 2, 1, -0.1f);
            // knee guard:
            box(l, PLATE, 0, 4.0f, 0, 5, 2, 5);
            box(l, HI, 0, 4.4f, -2.7f, 3, 1, 1, 0.05f);
            box(l, HI, 0, 4.4f, 2.7f, 3, 1, 1, 0.05f);
            box(l, PLATE, 0, 4.6f, -3.2f, 2, 2, 1, -0.1f);
            // Outer thigh plate, mirrored by s to x ±2.7 from each leg pivot.
            box(l, LO, s * 2.7f, 0.5f, 0, 1, 3, 4);
            box(l, TRIM, 0, 7.6f, 0, 5, 1, 5);
        }
    }

    /**
     * Full body for ULTIMA and FIRE: a DARK chestplate framed by plates and glow studs, spiked
     * shoulders, and glowing boot bands.
     */
    private void ultima() {
        ModelRenderer h = field_78116_c, b = field_78115_e;
        helmet();
        // gorget:
        box(b, HI, 0, -1.6f, 0, 10, 1, 7);
        box(b, TRIM, 0, -0.9f, 0, 9, 1, 6, 0.1f);
        // chestplate:
        box(b, DARK, 0, 0.3f, -3.15f, 6, 9, 1);
        for (int s = -1; s <= 1; s += 2) {
            box(b, PLATE, s * 3.6f, 0.2f, -3.3f, 2, 10, 1);
            box(b, HI, s * 3.7f, 0.5f, -3.7f, 1, 7, 1, -0.05f);
            box(b, LO, s * 5.1f, 0.5f, 0, 1, 9, 5);
            // k from 0 to 3 moves x from 3.1 in to 0.7 and y from 0.4 down to 2.95, so each side
            // gets a row of studs slanting toward the centre.
            for (int k = 0; k < 4; k++) // diagonal glow studs
                box(b, GLOW, s * (3.1f - k * 0.8f), 0.4f + k * 0.85f, -3.55f, 1, 1, 1, -0.05f);
        }
        box(b, TRIM, 0, 3.4f, -3.7f, 3, 3, 1, -0.1f);
        box(b, GLOW_HI, 0, 3.8f, -4.0f, 2, 2, 1, -0.15f);
        box(b, PLATE, 0, 8.6f, -3.3f, 8, 2, 1);
        box(b, GLOW, 0, 9.0f, -3.6f, 4, 1, 1, -0.1f);
        // belt + back plate:
        box(b, TRIM, 0, 10.4f, 0, 10, 1, 6);
        box(b, PLATE, 0, 0.5f, 3.3f, 8, 8, 1);
        box(b, HI, 0, 1.5f, 3.7f, 6, 6, 1);
        box(b, GLOW, 0, 1.0f, 4.0f, 1, 7, 1, -0.2f);

        for (int i = 0; i < 2; i++) {
            ModelRenderer a = i == 0 ? field_178723_h : field_178724_i;
            float s = i == 0 ? -1 : 1;
            float c = s;
            box(a, LO, c + s * 0.4f, -3.4f, 0, 6, 3, 6);
            box(a, PLATE, c + s * 0.4f, -4.2f, 0, 5, 1, 5);
            box(a, HI, c + s * 0.4f, -4.9f, 0, 3, 1, 3);
            box(a, GLOW, c + s * 0.4f, -0.6f, 0, 6, 1, 6, -0.25f);
            // The shoulder spike rolls 40 degrees outward, steeper than the 12-degree pauldron
            // pivot added below it.
            ModelRenderer sp = pivot(a, c + s * 1.8f, -4.6f, 0, 0, 0, s * 40);
            box(sp, ACC, 0, -2.0f, 0, 2, 2, 2, -0.1f);
            box(sp, ACC_HI, 0, -3.5f, 0, 1, 2, 1);
            ModelRenderer p = pivot(a, c + s * 3.1f, -1.5f, 0, 0, 0, s * 12);
            box(p, PLATE, 0, 0, 0, 1, 3, 5);
            box(p, HI, s * 0.3f, 0.4f, 0, 1, 2, 4, -0.1f);
            // forearm bracer:
            box(a, PLATE, c, 4.3f, 0, 5, 2, 5);
            box(a, GLOW, c, 4.8f, 0, 5, 1, 5, 0.15f);
            box(a, TRIM, c, 2.8f, 2.8f, 3, 2, 1);
        }
        for (int i = 0; i < 2; i++) {
            ModelRenderer l = i == 0 ? field_178721_j : field_178722_k;
            box(l, BOOT_HI, 0, 5.3f, 0, 6, 1, 6);
            box(l, GLOW, 0, 7.2f, 0, 5, 1, 5, 0.2f);
            box(l, BOOT, 0, 10.3f, -3.0f, 5, 2, 2);
            box(l, GLOW_HI, 0, 10.8f, -4.1f, 3, 1, 1, -0.1f);
            box(l, LO, 0, 12.2f, -0.3f, 6, 1, 7, -0.05f);
            box(l, BOOT_HI, 0, 8.5f, -3.0f, 3, 2, 1);
            box(l, BOOT, 0, 10.0f, 3.0f, 3, 2, 1);
        }
    }

    /**
     * Leggings for ULTIMA and FIRE, with the same layout as the twilight leggings but different
     * materials and glow accents.
     */
    private void ultimaLegs() {
        ModelRenderer b = field_78115_e;
        box(b, HI, 0, 7.0f, 0, 10, 2, 6);                 // belt
        box(b, GLOW, 0, 7.3f, -3.3f, 4, 1, 1, 0.05f);
        box(b, TRIM, 0, 7.0f, -3.5f, 2, 2, 1, -0.1f);
        for (int s = -1; s <= 1; s += 2)
            box(b, LO, s * 4.9f, 8.0f, 0, 1, 4, 5);
        for (int i = 0; i < 2; i++) {
            ModelRenderer l = i == 0 ? field_178721_j : field_178722_k;
            float s = i == 0 ? -1 : 1;
            box(l, HI, 0, 0.3f, -2.8f, 4, 3, 1);
            box(l, PLATE, 0, 0.8f, -3.2f, 2, 2, 1, -0.05f);
            // The glow strip is offset by s, so it sits on the outer half of each thigh.
            box(l, GLOW, s * 1.0f, 2.4f, -2.7f, 1, 2, 1, -0.05f);
            box(l, HI, 0, 4.8f, -2.8f, 3, 3, 1);
            box(l, GLOW_HI, 0, 5.3f, -3.3f, 1, 2, 1, -0.1f);
            box(l, LO, s * 2.7f, 0.5f, 0, 1, 4, 4);
            box(l, TRIM, 0, 7.6f, 0, 5, 1, 5);
        }
    }

    /**
     * Default body, used for HUNTER and for every set the constructor's switch does not name. It
     * has split chest plates over a MESH centre, striped sides, spikes on the back and shoulders,
     * wrist blades and toe claws.
     */
    private void hunter() {
        ModelRenderer h = field_78116_c, b = field_78115_e;
        helmet();
        // gorget:
        box(b, LO, 0, -1.6f, 0, 10, 1, 7);
        box(b, TRIM, 0, -0.9f, 0, 9, 1, 6, 0.1f);
        box(b, MESH, 0, 5.0f, -3.1f, 4, 5, 1);
        box(b, MESH, 0, 8.0f, -3.3f, 2, 2, 1, -0.05f);
        for (int s = -1; s <= 1; s += 2) {
            box(b, PLATE, s * 2.3f, 0.2f, -3.3f, 4, 5, 1);
            box(b, HI, s * 2.3f, 0.7f, -3.7f, 3, 4, 1);
            box(b, HI, s * 2.0f, 1.2f, -4.0f, 2, 2, 1, -0.1f);
            box(b, LO, s * 2.4f, 4.9f, -3.4f, 3, 1, 1);
            // k parity alternates the stripes: even k uses ACC_HI or HI, odd k uses DARK. Front
            // stripes step 1.1 down from 5.6; side stripes step 2.0 down from 1.0.
            for (int k = 0; k < 4; k++) {
                box(b, k % 2 == 0 ? ACC_HI : DARK, s * 3.6f, 5.6f + k * 1.1f,
                        -3.3f, 2, 1, 1, -0.05f);
                box(b, k % 2 == 0 ? HI : DARK, s * 5.1f, 1.0f + k * 2.0f, 0,
                        1, 1, 5, 0.05f);
            }
        }
        // belt:
        box(b, LO, 0, 10.4f, 0, 10, 1, 6);
        box(b, ACC, 0, 9.8f, -3.4f, 2, 2, 1);
        box(b, DARK, 0, 10.3f, -3.9f, 1, 1, 1, -0.2f);
        // back plate:
        box(b, PLATE, 0, 0.5f, 3.3f, 8, 8, 1);
        box(b, HI, 0, 1.5f, 3.7f, 6, 6, 1);
        for (int k = 0; k < 4; k++) {                   // back spikes
            // Each back-spike pivot tilts -55 degrees about x and sits 2.1 below the one before,
            // running from y 1.3 to 7.6.
            ModelRenderer sp = pivot(b, 0, 1.3f + k * 2.1f, 4.0f, -55, 0, 0);
            box(sp, ACC, 0, -0.5f, 1, 1, 1, 2);
        }
        for (int i = 0; i < 2; i++) {
            ModelRenderer a = i == 0 ? field_178723_h : field_178724_i;
            float s = i == 0 ? -1 : 1;
            float c = s;
            // shoulder cap:
            box(a, LO, c + s * 0.4f, -3.4f, 0, 6, 3, 6);
            box(a, PLATE, c + s * 0.4f, -4.2f, 0, 5, 1, 5);
            box(a, HI, c + s * 0.4f, -4.9f, 0, 3, 1, 3);
            for (int k = 0; k < 3; k++)
                box(a, k % 2 == 0 ? HI : DARK, c + s * 2.9f, -2.8f + k * 1.1f,
                        0, 1, 1, 6, -0.05f);
            // shoulder spikes:
            for (int k = 0; k < 3; k++) {
                ModelRenderer sp = pivot(a, c + s * 1.3f, -4.6f, -1.5f + k * 1.5f,
                        0, 0, s * 40);
                box(sp, TRIM, 0, -1.5f, 0, 1, 2, 1);
                box(sp, ACC_HI, 0, -2.6f, 0, 1, 1, 1, -0.2f);
            }
            // bracer:
            box(a, PLATE, c, 4.3f, 0, 5, 2, 5);
            box(a, DARK, c, 4.8f, 0, 5, 1, 5, 0.15f);
            // wrist blade:
            ModelRenderer bl = pivot(a, c + s * 2.7f, 4.2f, -0.5f, -10, 0, 0);
            // The blade pivot is pitched -10 degrees, and all three blade boxes share that tilt.
            box(bl, ACC, 0, 0, 0, 1, 4, 1);
            box(bl, ACC_HI, 0, 3.6f, 0, 1, 2, 1, -0.2f);
            box(bl, ACC, 0, 0.5f, 1, 1, 3, 1, -0.05f);
            // The elbow fin pivots at z 2.6 at the back of the arm and is pitched 40 degrees.
            ModelRenderer el = pivot(a, c, 3.0f, 2.6f, 40, 0, 0);
            box(el, TRIM, 0, -0.5f, 0.8f, 1, 1, 2);
        }
        for (int i = 0; i < 2; i++) {
            ModelRenderer l = i == 0 ? field_178721_j : field_178722_k;
            float s = i == 0 ? -1 : 1;
            box(l, BOOT_HI, 0, 5.3f, 0, 6, 1, 6);
            box(l, BOOT_HI, 0, 6.5f, -3.0f, 3, 4, 1);
            box(l, HI, 0, 7.0f, -3.4f, 2, 2, 1, -0.05f);
            box(l, BOOT, 0, 10.3f, -3.0f, 5, 2, 2);
            box(l, DARK, 0, 12.2f, -0.3f, 6, 1, 7, -0.05f);
            // toe claws:
            for (int k = -1; k <= 1; k++) {
                // Three claws sit at x -1.5, 0 and 1.5 at the boot tip, each pitched 25 degrees.
                ModelRenderer cl = pivot(l, k * 1.5f, 11.2f, -3.8f, 25, 0, 0);
                box(cl, ACC, 0, 0, -1.0f, 1, 1, 2, -0.1f);
            }
            // The ankle spur rolls 60 degrees, its direction set by s.
            ModelRenderer sp = pivot(l, s * 2.8f, 9.0f, 0f, 0, 0, s * 60);
            box(sp, ACC, 0, -2.0f, 0, 1, 2, 1);
            box(l, BOOT, 0, 10.0f, 3.0f, 3, 2, 1);
        }
    }

    /**
     * Leggings for HUNTER and the other sets that fall to the default case.
     */
    private void hunterLegs() {
        ModelRenderer b = field_78115_e;
        box(b, LO, 0, 7.0f, 0, 10, 2, 6);                  // belt
        box(b, TRIM, 0, 6.8f, -3.4f, 2, 2, 1, -0.05f);
        box(b, HI, 0, 7.1f, -3.8f, 1, 1, 1, -0.1f);
        for (int s = -1; s <= 1; s += 2) {
            box(b, MESH, s * 3.4f, 7.4f, -3.2f, 2, 2, 1);
            box(b, LO, s * 4.9f, 8.0f, 0, 1, 4, 5);
        }
        for (int i = 0; i < 2; i++) {
            ModelRenderer l = i == 0 ? field_178721_j : field_178722_k;
            float s = i == 0 ? -1 : 1;
            // Three side stripes per leg alternate HI and DARK, each 1.2 below the last.
            for (int k = 0; k < 3; k++)
                box(l, k % 2 == 0 ? HI : DARK, s * 2.6f, 0.4f + k * 1.2f,
                        0, 1, 1, 4, 0.05f);
            // knee guard:
            box(l, MESH, 0, 4.2f, -2.7f, 3, 3, 1);
            box(l, PLATE, 0, 3.6f, -3.0f, 4, 1, 1);
            box(l, HI, 0, 4.8f, -3.2f, 1, 2, 1, -0.1f);
            // The knee spike pivot sits just in front of the knee guard at z -3.4 and is tilted 70
            // degrees about x.
            ModelRenderer sp = pivot(l, 0, 5.8f, -3.4f, -70, 0, 0);
            box(sp, ACC, 0, -0.5f, -1, 1, 1, 2);
            box(l, LO, s * 2.7f, 4.5f, 0, 1, 3, 4);
            box(l, TRIM, 0, 7.6f, 0, 5, 1, 5);
        }
    }

    // ── helmets ──────────────────────────────────────────────────────────────

    private void helmet() {
        // Only the full-body builders call this, so the leggings model never gets a helmet. HUNTER
        // and any set not listed here get helmetHunter.
        switch (set) {
            case TWILIGHT -> helmetTwilight(false);
            case ULTIMA_TWILIGHT -> helmetTwilight(true);
            case ULTIMA -> helmetUltima();
            case FIRE -> helmetFire();
            case ANGEL -> helmetAngel();
            case DEMON -> helmetDemon();
            case ENDER -> helmetEnder();
            case PREDATOR -> helmetPredator();
            default -> helmetHunter();
        }
    }

    /**
     * Shared helmet shell: crown, side walls, brow band and nape.
     * plate = main walls, hi = crown steps and brow, lo = brim and chin,
     * band = side and brow bands.
     */
    private void shell(int plate, int hi, int lo, int band) {
        ModelRenderer h = field_78116_c;
        // crown:
        box(h, plate, 0, -9.2f, 0.4f, 8, 1, 9);
        box(h, hi, 0, -9.8f, 0.5f, 6, 1, 7, -0.1f);
        box(h, hi, 0, -10.2f, 0.6f, 4, 1, 5, -0.15f);
        // Every side piece is added once for each s, so the shell is mirror-symmetric.
        for (int s = -1; s <= 1; s += 2) {
            box(h, plate, s * 4.5f, -8.2f, 0.5f, 1, 8, 9);          // side wall
            box(h, plate, s * 4.15f, -8.95f, 0.5f, 1, 1, 9, -0.12f); // crown seam
            box(h, band, s * 5.0f, -4.6f, 0.6f, 1, 1, 8, -0.32f);   // side band
            box(h, lo, s * 4.15f, -0.6f, 0.5f, 1, 1, 9, -0.2f);     // brim
            box(h, plate, s * 3.8f, -6.3f, -4.5f, 2, 6, 1);
            box(h, lo, s * 3.3f, -0.9f, -4.55f, 1, 1, 1, -0.12f);
            box(h, plate, s * 4.15f, -7.9f, -4.15f, 1, 7, 1, -0.12f);
        }
        // brow band:
        box(h, plate, 0, -8.2f, -4.5f, 8, 2, 1);
        box(h, hi, 0, -8.0f, -4.85f, 6, 1, 1, -0.15f);
        box(h, band, 0, -6.8f, -4.8f, 6, 1, 1, -0.32f);
        box(h, plate, 0, -8.95f, -4.15f, 8, 1, 1, -0.12f);
        // nape:
        box(h, plate, 0, -8.2f, 4.5f, 8, 8, 1);
        box(h, plate, 0, -8.95f, 4.85f, 8, 1, 1, -0.12f);
        box(h, lo, 0, -1.4f, 5.0f, 9, 2, 1, -0.05f);
    }

    /** Ridge along the crown with brow and tail spires. */
    private void ridge(int tex) {
        box(field_78116_c, tex, 0, -10.7f, 0.6f, 1, 1, 7, -0.05f); // ridge beam
        box(field_78116_c, tex, 0, -9.9f, -3.6f, 1, 2, 1, -0.05f); // brow spire
        box(field_78116_c, tex, 0, -9.9f, 4.9f, 1, 4, 1, -0.1f);   // tail spire
    }

    /** Small side wing on the helmet; s = ±1 side, a/b alternate materials. */
    private void wing(int s, int a, int b) {
        // The upper wing pivot is pitched -12, yawed -10·s and rolled 32·s degrees. Its feathers
        // alternate between a and b and step upward and back, from y -1.2 to -9.8.
        ModelRenderer w = pivot(field_78116_c, s * 5.3f, -6.0f, 1.0f, -12, s * -10, s * 32);
        box(w, TRIM, 0, -1.2f, 0, 2, 2, 2, -0.1f);
        box(w, a, 0, -4.0f, 0.3f, 1, 3, 3);
        box(w, b, 0, -6.6f, 1.0f, 1, 3, 3, -0.05f);
        box(w, a, 0, -8.6f, 1.8f, 1, 2, 2);
        box(w, b, 0, -9.8f, 2.4f, 1, 1, 1, -0.1f);
        // The second, shorter feather is rolled 62 degrees, so it fans out below the first.
        ModelRenderer w2 = pivot(field_78116_c, s * 5.3f, -4.0f, 1.8f, 15, 0, s * 62);
        box(w2, a, 0, -3.0f, 0, 1, 3, 2);
        box(w2, b, 0, -4.8f, 0.4f, 1, 2, 1, -0.05f);
    }

    /** Front/back/side band pair at one height — a closed coronet. */
    private void ring(int tex, float y, int height, float inflate) {
        ModelRenderer hd = field_78116_c;
        // Front and back bands are 9 wide at z ±4.6, and the side bands are 8 deep at x ±4.6, so
        // the four bands meet at the corners.
        box(hd, tex, 0, y, -4.6f, 9, height, 1, inflate);
        box(hd, tex, 0, y, 4.6f, 9, height, 1, inflate);
        for (int s = -1; s <= 1; s += 2)
            box(hd, tex, s * 4.6f, y, 0, 1, height, 8, inflate);
    }

    /**
     * Twilight helmet built on the shared shell with crest-coloured bands. The plain version adds
     * face plates, a fan of glowing spikes and a tail spine. The ultima version adds a pitched
     * visor, a neck guard and two wings per side.
     */
    private void helmetTwilight(boolean ultima) {
        ModelRenderer h = field_78116_c;
        int crest = ultima ? ACC_HI : GLOW;
        shell(PLATE, HI, LO, crest);
        if (!ultima) {
            for (int s = -1; s <= 1; s += 2) {
                box(h, PLATE, s * 2.55f, -5.6f, -4.75f, 3, 6, 1);
                box(h, HI, s * 3.6f, -5.4f, -5.05f, 1, 5, 1, -0.2f);
                for (int k = 0; k < 3; k++)
                    box(h, DARK, s * 2.3f, -3.6f + k * 1.1f, -5.05f, 1, 1, 1, -0.32f);
            }
            box(h, TRIM, 0, -0.9f, -4.75f, 3, 1, 1, -0.1f);
            // crest of fanned spikes along the crown:
            for (int k = 0; k < 6; k++) {
                // Spikes spread along z from -2.5 to 5.5 in steps of 1.6 and tilt from -20 to 50
                // degrees, so the crest fans open toward the back. For example, k = 3 gives z 2.3
                // and 22 degrees.
                ModelRenderer p = pivot(h, 0, -10.4f, -2.5f + k * 1.6f, -20 + k * 14, 0, 0);
                box(p, k % 2 == 0 ? GLOW : GLOW_HI, 0, -2.6f + k * 0.15f, 0, 1, 3, 1, 0.05f);
            }
            ModelRenderer tail = pivot(h, 0, -9.5f, 5.2f, 35, 0, 0);
            box(tail, GLOW, 0, 0, 0.3f, 1, 5, 1);
            box(tail, GLOW_HI, 0, 4.6f, 0.5f, 1, 2, 1, -0.1f);
        } else {
            // visor:
            ModelRenderer v = pivot(h, 0, -7.0f, -4.6f, -18, 0, 0);
            // The visor pivot sits at the brow, pitched -18 degrees. Its boxes are placed in the
            // pivot's own space.
            box(v, PLATE, 0, 0, -0.6f, 8, 2, 2);
            box(v, HI, 0, 0.2f, -1.6f, 6, 1, 1, -0.1f);
            box(v, crest, 0, 1.4f, -1.7f, 6, 1, 1, -0.3f);
            ModelRenderer tail = pivot(h, 0, -1.6f, 5.0f, 30, 0, 0);
            box(tail, PLATE, 0, 0, 0.4f, 8, 4, 1);
            box(tail, HI, 0, 3.6f, 0.6f, 6, 1, 1, -0.1f);
            box(tail, crest, 0, 1.2f, 1.0f, 6, 1, 1, -0.3f);
            // On each side: the small helmet wing, a larger swept wing with three stepped pieces,
            // and a cheek stud.
            for (int s = -1; s <= 1; s += 2) {
                wing(s, ACC, ACC_HI);
                ModelRenderer big = pivot(h, s * 5.2f, -8.0f, 2.5f, -25, s * -15, s * 18);
                box(big, ACC, 0, -5.0f, 0, 1, 5, 2);
                box(big, ACC_HI, 0, -8.5f, 0.8f, 1, 4, 2, -0.05f);
                box(big, ACC, 0, -10.6f, 1.6f, 1, 2, 1, -0.1f);
                box(h, ACC_HI, s * 3.2f, -1.6f, -5.0f, 1, 2, 1, -0.25f);
            }
        }
    }

    /** Rounded square layer: a square with its corners cut off. */
    private void roundLayer(ModelRenderer parent, int tex, float y, float cz,
                            int size, int height, float inflate) {
        // cut is size / 4, and at least 1. For size 10, cut is 2, giving a 10×6 E/W band, a 6×10
        // N/S band and an 8×8 core. Together they make a square with stepped corners.
        int cut = Math.max(1, size / 4);
        box(parent, tex, 0, y, cz, size, height, size - 2 * cut, inflate); // E/W band
        box(parent, tex, 0, y, cz, size - 2 * cut, height, size, inflate); // N/S band
        box(parent, tex, 0, y, cz, size - cut, height, size - cut, inflate); // core
    }

    /** Thin plate yawed by ry degrees, closing a helmet corner. */
    private ModelRenderer corner(ModelRenderer parent, int tex, float x, float y, float z,
                                 int width, int height, float ry) {
        // The plate is centred on the pivot in x and z and hangs down from it, so the yaw turns it
        // about its own middle.
        ModelRenderer c = pivot(parent, x, y, z, 0, ry, 0);
        box(c, tex, 0, 0, 0, width, height, 1);
        return c;
    }

    /**
     * ULTIMA helmet built from stepped round layers instead of the shared shell. It adds ear
     * discs, cheek guards, a glowing nose guard, a dome stripe and a five-segment curled horn on
     * each side.
     */
    private void helmetUltima() {
        ModelRenderer h = field_78116_c;
        // stepped dome:
        roundLayer(h, PLATE, -8.9f, 0.4f, 10, 1, 0);
        // Dome layers shrink from 10 to 8, 6 and 4 as they rise from y -8.9 to -10.8. The LO layer
        // below is deflated by 0.3 to form a rim.
        roundLayer(h, HI, -9.6f, 0.4f, 8, 1, 0);
        roundLayer(h, PLATE, -10.3f, 0.5f, 6, 1, 0);
        roundLayer(h, HI, -10.8f, 0.6f, 4, 1, -0.05f);
        roundLayer(h, LO, -8.15f, 0.4f, 10, 1, -0.3f);
        for (int s = -1; s <= 1; s += 2) {
            box(h, PLATE, s * 4.6f, -8.0f, 0.6f, 1, 8, 6);
            box(h, HI, s * 4.95f, -7.2f, 0.6f, 1, 1, 5, -0.3f);
            box(h, HI, s * 4.95f, -1.6f, 0.6f, 1, 1, 5, -0.3f);
            // Plates yawed ±45 degrees close the corners between the 6-deep side walls and the
            // back and brow.
            corner(h, PLATE, s * 3.75f, -8.0f, 3.75f, 4, 8, s * 45);
            corner(h, PLATE, s * 4.05f, -8.0f, -3.55f, 3, 8, s * -45);
            // ear disc:
            ModelRenderer ear = pivot(h, s * 5.2f, -4.6f, 0.6f, 0, 0, s * 90);
            // The ear pivot is rolled 90 degrees, so these layers, which roundLayer builds lying
            // flat, stand upright against the helmet side.
            roundLayer(ear, HI, -0.5f, 0, 4, 1, 0);
            roundLayer(ear, TRIM, -0.8f, 0, 2, 1, 0.05f);
            box(ear, GLOW, 0, -1.2f, 0, 1, 1, 1, -0.05f);
        }
        // back:
        box(h, PLATE, 0, -8.0f, 4.6f, 5, 8, 1);
        box(h, GLOW, 0, -8.0f, 5.0f, 1, 6, 1, -0.1f);
        // Three neck steps narrow from 5 to 4 to 3, each 0.9 lower and 0.2 further back than the
        // last.
        for (int k = 0; k < 3; k++)
            box(h, k % 2 == 0 ? LO : PLATE, 0, -2.0f + k * 0.9f, 5.0f + k * 0.2f, 5 - k, 1, 1, 0.05f);
        // brow:
        box(h, PLATE, 0, -8.0f, -4.6f, 6, 2, 1);
        box(h, HI, 0, -8.3f, -4.9f, 6, 1, 1, -0.2f);
        box(h, LO, 0, -6.3f, -4.7f, 7, 1, 1, -0.32f);
        // Four brow studs sit at x ±1.15 and ±2.3. k = 0 is skipped, which leaves the middle clear
        // for the nose guard.
        for (int k = -2; k <= 2; k++) {
            if (k != 0)
                box(h, TRIM, k * 1.15f, -7.3f, -5.05f, 1, 1, 1, -0.32f);
        }
        // cheek guards:
        for (int s = -1; s <= 1; s += 2) {
            box(h, PLATE, s * 3.4f, -6.3f, -4.6f, 1, 3, 1);
            ModelRenderer ch = pivot(h, s * 2.9f, -3.4f, -4.6f, 0, s * 10, 0);
            box(ch, PLATE, 0, 0, 0, 2, 3, 1);
            box(ch, GLOW, s * 0.2f, 0.6f, -0.3f, 1, 2, 1, -0.3f);
            box(ch, TRIM, s * -0.4f, 0.3f, -0.35f, 1, 1, 1, -0.33f);
            box(ch, TRIM, s * -0.4f, 2.0f, -0.35f, 1, 1, 1, -0.33f);
            box(ch, LO, 0, 2.6f, 0, 2, 1, 1, -0.15f);
        }
        // nose guard:
        box(h, GLOW, 0, -8.6f, -5.0f, 1, 6, 1, 0.05f);
        box(h, GLOW_HI, 0, -8.2f, -5.3f, 1, 4, 1, -0.3f);
        box(h, HI, 0, -2.9f, -5.0f, 1, 1, 1, -0.2f);
        // glowing stripe over the dome:
        box(h, GLOW, 0, -10.85f, 0.6f, 1, 1, 4, 0.03f);
        // Stripe lengths 4, 6, 8 and 10 match the dome layers, each placed 0.05 above its layer.
        box(h, GLOW, 0, -10.35f, 0.5f, 1, 1, 6, 0.03f);
        box(h, GLOW, 0, -9.65f, 0.4f, 1, 1, 8, 0.03f);
        box(h, GLOW, 0, -8.95f, 0.4f, 1, 1, 10, 0.03f);
        // curled horns, one chained segment per pivot:
        for (int s = -1; s <= 1; s += 2) {
            ModelRenderer h1 = pivot(h, s * 4.0f, -9.6f, 0.5f, 0, 0, s * 70);
            box(h1, ACC, 0, -3.0f, 0, 2, 3, 2, 0.15f);
            box(h1, ACC_HI, 0, -1.6f, 0, 2, 1, 2, 0.3f);
            // Each horn segment is a child of the previous pivot, so the rotations add up. The
            // base leans 70 degrees out, then each later joint turns back 45 to 55 degrees,
            // curling the horn over.
            ModelRenderer h2 = pivot(h1, 0, -2.8f, 0, 0, 0, s * -45);
            box(h2, ACC_HI, 0, -2.8f, 0, 2, 3, 2, 0.05f);
            box(h2, ACC, 0, -1.4f, 0, 2, 1, 2, 0.22f);
            ModelRenderer h3 = pivot(h2, 0, -2.6f, 0, -10, 0, s * -50);
            box(h3, ACC, 0, -2.6f, 0, 2, 3, 2, -0.1f);
            box(h3, ACC_HI, 0, -1.3f, 0, 2, 1, 2, 0.12f);
            ModelRenderer h4 = pivot(h3, 0, -2.4f, 0, 0, 0, s * -55);
            box(h4, ACC_HI, 0, -2.2f, 0, 1, 2, 1, 0.05f);
            ModelRenderer h5 = pivot(h4, 0, -1.9f, 0, 0, 0, s * -50);
            box(h5, ACC, 0, -1.5f, 0, 1, 2, 1, -0.2f);
            box(h, TRIM, s * 4.0f, -9.9f, 0.5f, 2, 1, 3, 0.1f);
        }
    }

    /**
     * Helmet for HUNTER and any set not listed in helmet(). It has an elongated crown, a tilted
     * mask with slanted glowing eyes and jointed mandibles, a six-spike crest, and nineteen
     * hanging tubes.
     */
    private void helmetHunter() {
        ModelRenderer h = field_78116_c;
        // elongated crown:
        box(h, PLATE, 0, -8.6f, 1.0f, 8, 1, 11);
        box(h, HI, 0, -9.3f, 1.5f, 6, 1, 10, -0.1f);
        box(h, HI, 0, -9.8f, 2.0f, 4, 1, 8, -0.15f);
        for (int s = -1; s <= 1; s += 2) {
            box(h, PLATE, s * 4.5f, -8.0f, 1.0f, 1, 7, 11);
            box(h, HI, s * 4.15f, -8.7f, 1.0f, 1, 1, 11, -0.12f);
            for (int k = 0; k < 3; k++)
                box(h, k % 2 == 0 ? HI : DARK, s * 5.1f, -6.8f + k * 1.4f, 0.5f, 1, 1, 5, -0.3f);
            box(h, LO, s * 4.2f, -0.8f, 1.0f, 1, 1, 10, -0.2f);
        }
        box(h, PLATE, 0, -8.0f, 6.5f, 8, 6, 1);
        box(h, LO, 0, -7.2f, 7.1f, 6, 4, 1);
        box(h, LO, 0, -1.6f, 5.4f, 9, 2, 1, -0.05f);
        // mask:
        ModelRenderer mk = pivot(h, 0, -8.3f, -4.6f, -9, 0, 0);
        // The mask pivot is pitched -9 degrees at the front of the crown. The eyes and mandibles
        // added later are children of mk, so they follow that tilt.
        box(mk, LO, 0, 0, -0.2f, 8, 8, 1);
        box(mk, HI, 0, 0.3f, -0.8f, 8, 1, 1, 0.05f);
        box(mk, PLATE, 0, 2.3f, -0.6f, 6, 2, 1, -0.05f);
        box(mk, PLATE, 0, 4.6f, -0.6f, 5, 2, 1, -0.05f);
        box(mk, HI, 0, 6.8f, -0.6f, 3, 1, 1, -0.1f);
        box(mk, DARK, 0, 2.6f, -0.9f, 1, 5, 1, -0.2f);
        box(h, LO, 0, -2.2f, -3.6f, 8, 3, 2);
        for (int s = -1; s <= 1; s += 2)
            box(h, LO, s * 4.0f, -6.0f, -3.8f, 1, 6, 2);
        for (int s = -1; s <= 1; s += 2) {
            box(mk, PLATE, s * 3.4f, -0.2f, -0.9f, 2, 1, 1, -0.1f);
            // slanted eye:
            ModelRenderer e = pivot(mk, s * 1.7f, 2.0f, -1.0f, 0, 0, s * -14);
            box(e, DARK, 0, -0.1f, 0, 3, 1, 1, -0.15f);
            box(e, GLOW, 0, 0, -0.45f, 3, 1, 1, -0.2f);
            box(e, GLOW_HI, s * -0.5f, 0.1f, -0.65f, 1, 1, 1, -0.3f);
            // mandible:
            ModelRenderer t1 = pivot(mk, s * 2.7f, 5.6f, -0.6f, -20, 0, s * -20);
            box(t1, LO, 0, 0, 0, 1, 2, 1);
            // The mandible is a chain of three pivots pitched -20, -40 and -50 degrees about x, so
            // each joint bends the tip further.
            ModelRenderer t2 = pivot(t1, 0, 1.8f, 0, -40, 0, 0);
            box(t2, ACC, 0, 0, -0.6f, 1, 1, 2, -0.05f);
            ModelRenderer t3 = pivot(t2, 0, 0, -1.4f, -50, 0, 0);
            box(t3, ACC_HI, 0, -0.8f, -0.5f, 1, 1, 1, -0.2f);
        }
        // crown spikes:
        for (int k = 0; k < 6; k++) {
            ModelRenderer sp = pivot(h, 0, -10.0f, -2.6f + k * 1.7f, -35, 0, 0);
            // Spikes k = 2 and 3 start 0.6 higher, so the middle of the crest stands tallest.
            box(sp, k % 2 == 0 ? ACC : HI, 0, -1.6f - (k != 2 && k != 3 ? 0 : 0.6f), 0, 1, 2, 1, -0.05f);
        }
        // hanging tubes: {x, y, z} of each root
        float[][] tubes = {{-3.2f, -8.6f, 6.2f}, {-1.6f, -8.9f, 6.6f}, {0.0f, -9.0f, 6.8f}, {1.6f, -8.9f, 6.6f},
                {3.2f, -8.6f, 6.2f}, {-3.6f, -6.8f, 7.0f}, {-2.2f, -7.0f, 7.5f}, {-0.7f, -7.1f, 7.6f},
                {0.7f, -7.1f, 7.6f}, {2.2f, -7.0f, 7.5f}, {3.6f, -6.8f, 7.0f}, {-2.9f, -4.8f, 7.0f},
                {-1.0f, -5.0f, 7.6f}, {1.0f, -5.0f, 7.6f}, {2.9f, -4.8f, 7.0f}, {-4.9f, -6.5f, 4.2f},
                {-5.0f, -4.6f, 3.4f}, {4.9f, -6.5f, 4.2f}, {5.0f, -4.6f, 3.4f}};
        // For each tube, len = 5 + (k*7) % 3, giving 5, 6 or 7. Front tubes pitch 14, 21 or 28
        // degrees and roll x*5. Side tubes (|x| > 4.5) pitch 8 and roll 14 against the sign of x.
        // For example, k = 1 gives x -1.6, len 6, rx 21 and rz -8.
        for (int k = 0; k < tubes.length; k++) {
            float x = tubes[k][0];
            boolean side = Math.abs(x) > 4.5f;
            int len = 5 + k * 7 % 3;
            float rx = side ? 8.0f : 14 + k % 3 * 7;
            float rz = side ? Math.signum(x) * -14.0f : x * 5.0f;
            ModelRenderer t1 = pivot(h, x, tubes[k][1], tubes[k][2], rx, 0, rz);
            box(t1, k % 4 == 0 ? LO : BASE, 0, 0, 0, 1, len, 1);
            box(t1, TRIM, 0, 1.2f + k % 2, 0, 1, 1, 1, 0.12f);
            // The second segment hangs from the end of the first, len - 0.3 down. It pitches a
            // further 10 degrees (6 for side tubes) and keeps 60% of the roll; for k = 1 that is y
            // 5.7 and rz -4.8.
            ModelRenderer t2 = pivot(t1, 0, len - 0.3f, 0, side ? 6.0f : 10.0f, 0, rz * 0.6f);
            box(t2, BASE, 0, 0, 0, 1, 4 + k % 2, 1, -0.06f);
            box(t2, k % 3 == 0 ? ACC_HI : ACC, 0, 3.2f + k % 2, 0, 1, 1, 1, 0.08f);
            // Tubes with k % 3 == 1 (k = 1, 4, 7 and so on) get an extra band on their lower
            // segment.
            if (k % 3 == 1)
                box(t2, TRIM, 0, 1.4f, 0, 1, 1, 1, 0.1f);
        }
    }

    /**
     * Demon helmet on the shared shell with GLOW bands. It adds a TRIM face plate with eyes,
     * slanted brows, nose, teeth and chin, four crown spikes, and curled horns.
     */
    private void helmetDemon() {
        ModelRenderer h = field_78116_c;
        shell(PLATE, HI, LO, GLOW);
        // face plate:
        box(h, TRIM, 0, -8.4f, -5.0f, 8, 8, 1);
        box(h, TRIM, 0, -7.6f, -5.45f, 8, 1, 1, 0.1f);
        for (int s = -1; s <= 1; s += 2) {
            // eye:
            box(h, DARK, s * 2.0f, -6.5f, -5.45f, 2, 2, 1, 0.08f);
            box(h, GLOW_HI, s * 2.0f, -5.9f, -5.8f, 1, 1, 1, -0.22f);
            box(h, GLOW, s * 2.0f, -6.1f, -5.62f, 1, 1, 1, -0.05f);
            // slanted brow:
            ModelRenderer br = pivot(h, s * 2.0f, -7.2f, -6.0f, 0, 0, s * -18);
            box(br, DARK, 0, 0, 0, 3, 1, 1, -0.2f);
            box(h, TRIM, s * 3.1f, -4.5f, -5.45f, 2, 1, 1, 0.05f);
            box(h, LO, s * 3.6f, -3.6f, -5.3f, 1, 2, 1, -0.15f);
            ModelRenderer cr = pivot(h, s * 1.0f, -8.3f, -5.6f, 0, 0, s * 30);
            box(cr, GLOW, 0, 0, 0, 1, 2, 1, -0.38f);
            box(h, TRIM, s * 2.4f, -2.7f, -5.75f, 1, 2, 1, -0.15f);
        }
        // nose and mouth:
        box(h, DARK, 0, -4.4f, -5.45f, 1, 2, 1, -0.05f);
        box(h, DARK, 0, -3.5f, -5.45f, 2, 1, 1, -0.12f);
        box(h, DARK, 0, -2.7f, -5.45f, 6, 2, 1, -0.05f);
        for (int k = -1; k <= 1; k++) { // teeth
            box(h, TRIM, k * 1.1f, -2.7f, -5.75f, 1, 1, 1, -0.25f);
            box(h, TRIM, k * 1.1f, -1.6f, -5.75f, 1, 1, 1, -0.25f);
        }
        box(h, TRIM, 0, -0.7f, -5.0f, 7, 1, 2);
        box(h, LO, 0, 0.1f, -4.2f, 6, 1, 3, -0.05f);
        // crown spikes:
        for (int k = 0; k < 4; k++) {
            // Spike tops sit at -2.2 + |k - 1.5| * 0.4, giving -1.6, -2.0, -2.0 and -1.6, so the
            // inner two reach higher. Pitch steps from -20 to 10 degrees.
            ModelRenderer sp = pivot(h, 0, -9.8f, -2.6f + k * 2.2f, -20 + k * 10, 0, 0);
            box(sp, k % 2 == 0 ? GLOW : DARK, 0, -2.2f + Math.abs(k - 1.5f) * 0.4f, 0, 1, 2, 1, -0.05f);
        }
        // curled horns, one chained segment per pivot:
        for (int s = -1; s <= 1; s += 2) {
            ModelRenderer h1 = pivot(h, s * 4.2f, -8.8f, 0.5f, 0, 0, s * 25);
            box(h1, DARK, 0, -2.6f, 0, 3, 3, 3, -0.1f);
            box(h1, GLOW, 0, -1.4f, 0, 3, 1, 3, 0.05f);
            // The horn chain rolls 25 and then 20 degrees outward, then -35, -45 and -40 degrees
            // back, so the tip curls over.
            ModelRenderer h2 = pivot(h1, 0, -2.5f, 0, 0, 0, s * 20);
            box(h2, ACC, 0, -3.0f, 0, 2, 3, 2);
            ModelRenderer h3 = pivot(h2, 0, -2.8f, 0, 0, 0, s * -35);
            box(h3, DARK, 0, -2.8f, 0, 2, 3, 2, -0.15f);
            ModelRenderer h4 = pivot(h3, 0, -2.6f, 0, 0, 0, s * -45);
            box(h4, ACC, 0, -2.2f, 0, 1, 2, 1);
            ModelRenderer h5 = pivot(h4, 0, -2.0f, 0, 0, 0, s * -40);
            box(h5, ACC_HI, 0, -1.4f, 0, 1, 2, 1, -0.2f);
        }
    }

    private void helmetEnder() {
        ModelRenderer h = field_78116_c;
        shell(PLATE, HI, LO, GLOW);
        // face plate with eye slit:
        box(h, PLATE, 0, -8.4f, -5.0f, 8, 8, 1);
        box(h, DARK, 0, -6.1f, -5.45f, 7, 1, 1, 0.05f);
        box(h, GLOW, 0, -6.1f, -5.7f, 6, 1, 1, -0.2f);
        box(h, GLOW_HI, 0, -6.1f, -5.85f, 2, 1, 1, -0.3f);
        box(h, LO, 0, -8.6f, -5.45f, 1, 2, 1, 0.05f);
        box(h, LO, 0, -4.8f, -5.45f, 1, 4, 1, 0.05f);
        for (int s = -1; s <= 1; s += 2) {
            // Glowing strips below the eye slit, each rolled 22 degrees with its direction set by
            // s.
            ModelRenderer rn = pivot(h, s * 2.6f, -4.6f, -5.55f, 0, 0, s * 22);
            box(rn, GLOW, 0, 0, 0, 1, 3, 1, -0.32f);
            box(h, HI, s * 2.6f, -2.0f, -5.4f, 3, 1, 1, -0.05f);
            box(h, GLOW, s * 4.55f, -6.5f, 0, 1, 1, 6, -0.32f);
            // swept-back horn:
            ModelRenderer r1 = pivot(h, s * 4.2f, -7.6f, 0, -30, 0, s * 35);
            box(r1, DARK, 0, -3.0f, 0, 2, 3, 2, 0.05f);
            box(r1, GLOW, 0, -1.6f, 0, 2, 1, 2, 0.12f);
            // The four horn segments pitch -30, -35, -45 and -40 degrees while the roll eases from
            // 35 to 0. Because each is chained to the last, the horn sweeps steadily backward.
            ModelRenderer r2 = pivot(r1, 0, -2.8f, 0, -35, 0, s * -15);
            box(r2, ACC, 0, -3.0f, 0, 2, 3, 2, -0.1f);
            ModelRenderer r3 = pivot(r2, 0, -2.8f, 0, -45, 0, s * -10);
            box(r3, DARK, 0, -2.6f, 0, 1, 3, 1);
            ModelRenderer r4 = pivot(r3, 0, -2.4f, 0, -40, 0, 0);
            box(r4, GLOW_HI, 0, -1.8f, 0, 1, 2, 1, -0.15f);
        }
        // gem on the crown:
        ModelRenderer gem = pivot(h, 0, -10.6f, -3.2f, 0, 45, 45);
        // The gem pivot is yawed and rolled 45 degrees, so the cube stands on a corner.
        box(gem, ACC_HI, 0, -1, 0, 2, 2, 2, -0.2f);
        box(gem, GLOW, 0, -0.6f, 0f, 1, 1, 1, 0.1f);
    }

    private void helmetPredator() {
        ModelRenderer h = field_78116_c;
        // mesh cap and back:
        box(h, MESH, 0, -8.9f, 0.8f, 9, 2, 9);
        box(h, MESH, 0, -7.2f, 4.3f, 9, 7, 1);
        for (int s = -1; s <= 1; s += 2) {
            box(h, MESH, s * 4.4f, -7.4f, 1.0f, 1, 6, 7);
            // hanging strands at the back:
            for (int k = 0; k < 3; k++) {
                // Strands sit 1.5, 2.7 and 3.9 from the centre, pitch 15, 20 and 25 degrees, and
                // grow 3, 4 and 5 long.
                ModelRenderer f = pivot(h, s * (1.5f + k * 1.2f), -1.0f, 4.6f,
                        15 + k * 5, 0, s * 8);
                box(f, MESH, 0, 0, 0, 1, 3 + k, 1, 0.05f);
            }
        }
        box(h, TRIM, 0, -9.4f, -2.0f, 8, 2, 6);
        box(h, TRIM, 0, -8.0f, -4.7f, 8, 3, 1);
        for (int s = -1; s <= 1; s += 2) {
            // eye:
            box(h, DARK, s * 2.2f, -7.2f, -5.0f, 2, 2, 1, 0.05f);
            box(h, GLOW, s * 2.2f, -6.7f, -5.25f, 1, 1, 1, -0.1f);
            box(h, GLOW_HI, s * 2.2f, -6.8f, -5.4f, 1, 1, 1, -0.3f);
            // The brow horn is pitched -25 degrees and rolled 30 degrees, its direction set by s.
            ModelRenderer br = pivot(h, s * 4.0f, -8.6f, -2.0f, -25, 0, s * 30);
            box(br, ACC, 0, -2.5f, 0, 2, 3, 2, -0.1f);
            box(br, ACC_HI, 0, -3.5f, 0, 1, 1, 1, -0.1f);
            box(h, TRIM, s * 3.6f, -5.4f, -3.0f, 1, 3, 4, -0.05f);
        }
        // snout:
        box(h, TRIM, 0, -6.0f, -6.4f, 4, 2, 3);
        box(h, DARK, 0, -5.6f, -7.95f, 2, 1, 1, -0.1f);
        box(h, TRIM, 0, -4.0f, -6.2f, 4, 1, 3, -0.05f);
        for (int s = -1; s <= 1; s += 2) {
            // upper and lower tusks:
            ModelRenderer up = pivot(h, s * 1.4f, -4.1f, -7.2f, 10, 0, 0);
            // The upper tusk box hangs down from its pivot. The lower tusk box starts at -1.6 and
            // rises to its pivot. The two are tilted 10 degrees in opposite directions.
            box(up, ACC_HI, 0, 0, 0, 1, 2, 1, -0.2f);
            ModelRenderer lo = pivot(h, s * 1.4f, -3.0f, -7.0f, -10, 0, 0);
            box(lo, ACC_HI, 0, -1.6f, 0, 1, 2, 1, -0.25f);
        }
    }

    private void helmetFire() {
        ModelRenderer h = field_78116_c;
        // Two coronets: a 3-tall PLATE ring at y -8.6 and a thin, deflated LO ring at -5.8.
        ring(PLATE, -8.6f, 3, 0);
        ring(LO, -5.8f, 1, -0.15f);
        // headband with a bar down the middle of the face:
        box(h, GLOW, 0, -7.6f, -5.0f, 7, 1, 1, -0.3f);
        box(h, GLOW, 0, -8.6f, -5.0f, 1, 5, 1, -0.1f);
        box(h, PLATE, 0, -4.2f, -5.0f, 1, 1, 1, -0.05f);
        for (int s = -1; s <= 1; s += 2) {
            // cheek guards:
            box(h, PLATE, s * 4.3f, -5.6f, -1.0f, 1, 5, 4);
            box(h, GLOW, s * 4.7f, -4.6f, -1.0f, 1, 3, 1, -0.3f);
            box(h, GLOW_HI, s * 5.0f, -7.6f, 1.0f, 1, 1, 6, -0.3f);
        }
        box(h, PLATE, 0, -9.0f, 0.4f, 8, 1, 8, -0.1f);
        // circle of flames leaning outward:
        for (int k = 0; k < 10; k++) {
            // Ten flames stand 36 degrees apart on a circle of radius 3.6. k = 0 sits at the front
            // (z -3.6), pitched 20; k = 5 sits at the back, pitched -20. The sin/cos tilt leans
            // each flame outward. Even k are 4 tall and odd k are 3.
            double ang = Math.PI * 2 * k / 10;
            float px = (float) Math.sin(ang) * 3.6f;
            float pz = (float) -Math.cos(ang) * 3.6f;
            int hgt = k % 2 == 0 ? 4 : 3;
            ModelRenderer fl = pivot(h, px, -9.0f, pz, (float) (Math.cos(ang) * 20), 0, (float) (Math.sin(ang) * 20));
            box(fl, ACC, 0, -hgt, 0, 1, hgt, 1, 0.08f);
            box(fl, ACC_HI, 0, -hgt - 1, 0, 1, 1, 1, -0.15f);
            box(fl, GLOW_HI, 0, -1.2f, 0, 1, 1, 1, 0.15f);
        }
        // central flame:
        ModelRenderer core = pivot(h, 0, -9.5f, 0.5f, 0, 45, 0);
        // The core pivot is yawed 45 degrees, so the central flame turns a corner to the front.
        box(core, ACC, 0, -5, 0, 2, 5, 2);
        box(core, ACC_HI, 0, -7.0f, 0, 1, 2, 1);
    }

    private void helmetAngel() {
        ModelRenderer h = field_78116_c;
        ring(ACC, -7.4f, 1, -0.2f);
        box(h, HI, 0, -8.4f, -4.8f, 3, 1, 1, -0.15f);
        box(h, GLOW, 0, -8.2f, -5.1f, 1, 1, 1, -0.05f);
        // Heights step with |k|: the centre spike's top is at -10.2, its neighbours at -9.6, and
        // the ends at -9.0.
        for (int k = -2; k <= 2; k++)                      // spike crown
            box(h, k == 0 ? ACC_HI : ACC, k * 1.6f, -9.0f - (2 - Math.abs(k)) * 0.6f, -4.75f, 1, 2, 1, -0.25f);
        // halo:
        box(h, ACC, 0, -12.6f, -3.0f, 4, 1, 1, -0.2f);
        // The halo is a flat loop of 1-tall bars at y -12.6: front and back bars 4 wide, side bars
        // 4 deep, and four corner cubes at x ±2.6 closing the gaps.
        box(h, ACC, 0, -12.6f, 4.0f, 4, 1, 1, -0.2f);
        for (int s = -1; s <= 1; s += 2) {
            box(h, ACC, s * 3.5f, -12.6f, 0.5f, 1, 1, 4, -0.2f);
            box(h, ACC, s * 2.6f, -12.6f, -2.1f, 1, 1, 1, -0.2f);
            box(h, ACC, s * 2.6f, -12.6f, 3.1f, 1, 1, 1, -0.2f);
            box(h, HI, s * 4.6f, -7.6f, -2.0f, 1, 2, 1, -0.2f);
            wing(s, ACC_HI, HI);
            // large swept-back wing:
            ModelRenderer l1 = pivot(h, s * 4.9f, -7.0f, 2.0f, -20, s * -20, s * 40);
            // The large wing pivot is pitched -20, yawed -20·s and rolled 40·s degrees. Its three
            // boxes climb to about 12.4 above the pivot.
            box(l1, HI, 0, -5.0f, 0, 1, 5, 3);
            box(l1, ACC_HI, 0, -9.0f, 0.6f, 1, 4, 3, -0.05f);
            box(l1, HI, 0, -11.4f, 1.4f, 1, 3, 2, -0.1f);
        }
    }

    private static int u(int m) {
        return m % 4 * 64;
    }

    private static int v(int m) {
        return m / 4 * 32;
    }

    /**
     * Creates a root part with packed UVs. The offsets place the box relative to the rotation
     * point (posX, posY, 0), whereas box centres on x and z. Unlike box, the result is returned
     * rather than attached to a parent.
     */
    private ModelRenderer limb(int tex, float posX, float posY, float offX, float offY, float offZ,
                               int width, int height, int depth, float inflate) {
        int[] uv = alloc(tex, width, height, depth);
        ModelRenderer part = new ModelRenderer(this, uv[0], uv[1]);
        part.func_78790_a(offX, offY, offZ, width, height, depth, inflate);
        part.func_78793_a(posX, posY, 0);
        return part;
    }

    // ── cube helper: box centred on cx/cz, top at y, attached to parent ─────
    private void box(ModelRenderer parent, int tex, float cx, float y, float cz, int width, int height, int depth) {
        box(parent, tex, cx, y, cz, width, height, depth, 0);
    }

    /**
     * Allocates UV space first, so a box's texture position depends on how many boxes were built
     * before it. The origin is cx - width/2, cz - depth/2, so width 10 at cx 0 spans x -5..5. y is
     * the top edge, since model y grows downward.
     */
    private void box(ModelRenderer parent, int tex, float cx, float y, float cz, int width, int height, int depth, float inflate) {
        int[] uv = alloc(tex, width, height, depth);
        ModelRenderer part = new ModelRenderer(this, uv[0], uv[1]);
        part.func_78790_a(cx - width / 2f, y, cz - depth / 2f, width, height, depth, inflate);
        parent.func_78792_a(part);
    }

    /**
     * Adds an empty child transform. Boxes and pivots attached to it are drawn at (x, y, z) and
     * rotated by rx, ry and rz, given in degrees. Chaining pivots builds jointed shapes such as
     * horns, where each joint inherits every earlier rotation.
     */
    private ModelRenderer pivot(ModelRenderer parent, float x, float y, float z, float rx, float ry, float rz) {
        ModelRenderer part = new ModelRenderer(this, 0, 0);
        part.func_78793_a(x, y, z);
        part.field_78795_f = rx * DEG;
        part.field_78796_g = ry * DEG;
        part.field_78808_h = rz * DEG;
        parent.func_78792_a(part);
        return part;
    }

    // ── dynamic texture management (ArmorSkin packer) ────────────────────────
    static final int TEX_W = 256, TEX_H = 128, PX = 4;
    /**
     * One pair of models per set, filled by get and kept for the life of the class. Each set's
     * boxes and dynamic texture are therefore built once.
     */
    private static final Map<LavaArmorSet, ModelSetArmor[]> CACHE = new EnumMap<>(LavaArmorSet.class);

    /**
     * Packs each cuboid's UV net row by row into the texture and records the
     * part for painting. When the texture is full, the overflow flag is set
     * and packing restarts at the top-left corner.
     */
    private int[] alloc(int tex, int width, int height, int depth) {
        // A box's net is two widths plus two depths across, and depth plus height down. For
        // example, a 10×1×7 box needs 34 by 8.
        int uvWidth = 2 * (width + depth);
        int uvHeight = depth + height;
        // When the row is full, packing moves below the tallest net so far with a 1-pixel gap;
        // packV 0 with packRow 8 gives a new packV of 9.
        if (packU + uvWidth > TEX_W) {
            packU = 0;
            packV += packRow + 1;
            packRow = 0;
        }
        // This check runs after the row wrap, so a net that fits across but not downward still
        // sets the flag.
        if (packV + uvHeight > TEX_H) {
            overflow = true;
            packU = 0;
            packV = 0;
            packRow = 0;
        }
        // The position is captured before the cursor moves. The recorded Part carries the same
        // coordinates and the material, so the painted image matches the UVs the renderer was
        // given.
        int[] uv = {packU, packV};
        parts.add(new ArmorSkin.Part(packU, packV, width, height, depth, tex));
        // Each net is followed by a 1-pixel gap. packRow keeps the tallest net in the row for the
        // next wrap.
        packU += uvWidth + 1;
        packRow = Math.max(packRow, uvHeight);
        return uv;
    }

    /**
     * Passes the set's name, the packed parts and the texture size to ArmorSkin.paint. It reads
     * parts exactly as the builders left them in the constructor.
     */
    public BufferedImage buildImage() {
        return ArmorSkin.paint(set.name, parts, TEX_W, TEX_H, PX);
    }

    /**
     * Diagnostic summary. packV + packRow is the bottom edge of the current row; for example,
     * packV 111 with packRow 9 reports v=120/128.
     */
    public String packInfo() {
        return parts.size() + " parts, used v=" + (packV + packRow) + "/" + TEX_H + (overflow ? " OVERFLOW" : "");
    }

    /**
     * The image is built and registered on the first call, and the same location is returned
     * afterwards. The path joins the set name with the part count.
     */
    public ResourceLocation texture() {
        if (skin == null) {
            skin = new ResourceLocation("zaltafen", "dynamic/armor_" + set.name + "_" + parts.size());
            // Uploads the painted image as a DynamicTexture through the texture manager under the
            // skin location.
            Minecraft.func_71410_x().func_110434_K().func_110579_a(skin,
                    new DynamicTexture(buildImage()));
        }
        return skin;
    }
}
