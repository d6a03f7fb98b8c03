package com.zaltafen.client;

import com.zaltafen.accessory.AccessoryType;
import com.zaltafen.accessory.ItemCosmetic;
import com.zaltafen.init.ModItems;
import com.zaltafen.module.Modules;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Renders the player's equipped cosmetics on their body. */
@SideOnly(Side.CLIENT)
public class LayerAccessories implements LayerRenderer<AbstractClientPlayer> {

    private static final ModelWings WINGS = new ModelWings();

    /** A plain head-cube model used as the pet. */
    private static final ModelRenderer PET_HEAD = petHead();

    /** A plain 8x8x8 head cube on a 64x32 texture. */
    private static ModelRenderer petHead() {
        ModelBase holder = new ModelBase() {};
        // The texture size is set on the holder before the ModelRenderer is built, because the
        // renderer reads it from the holder when constructed.
        holder.field_78090_t = 64;
        holder.field_78089_u = 32;
        ModelRenderer r = new ModelRenderer(holder, 0, 0);
        // The corners at -4 with size 8 centre the cube on the origin, so the pet's later rotation
        // spins it in place.
        r.func_78789_a(-4, -4, -4, 8, 8, 8);
        return r;
    }
    private final RenderPlayer renderer;

    public LayerAccessories(RenderPlayer renderer) { this.renderer = renderer; }

    /** Draws an item stack as its 3D model. */
    private static void item(ItemStack stack) {
        Minecraft.func_71410_x().func_175599_af().func_181564_a(
                stack, ItemCameraTransforms.TransformType.NONE);
    }

    @Override
    public boolean func_177142_b() { return false; }

    @Override
    public void func_177141_a(AbstractClientPlayer p, float swing, float strength, float partial,
                              float age, float yaw, float pitch, float scale) {
        if (p.func_82150_aj()) return; // nothing is drawn while invisible
        ModelPlayer m = renderer.func_177087_b();
        boolean sneak = p.func_70093_af();

        // While sneaking, every piece attached to the body is shifted by 0.2 to follow the pose.

        // Crown - a ring of flames that follows the head; sits higher and wider over a helmet.
        ItemStack crown = ClientAccessories.get(p, AccessoryType.CROWN);
        // A crown in the crown slot wins. The helmet module only fills in when that slot is empty.
        if (crown.func_190926_b() && Modules.has(p.func_184582_a(EntityEquipmentSlot.HEAD), "crown"))
            crown = new ItemStack(ModItems.COSMETICS[5]); // helmet with the crown module -> show the crown
        // The instanceof test also rejects an empty stack, and it guards the cast below.
        if (crown.func_77973_b() instanceof ItemCosmetic) {
            GlStateManager.func_179094_E();
            if (sneak) GlStateManager.func_179109_b(0.0F, 0.2F, 0.0F);
            m.field_78116_c.func_78794_c(0.0625F); // inherit the head's transform
            // Any helmet at all, not just one with the module, lifts and widens the ring.
            boolean armored = !p.func_184582_a(EntityEquipmentSlot.HEAD).func_190926_b();
            renderCrownRing(((ItemCosmetic) crown.func_77973_b()).variant, age, armored);
            GlStateManager.func_179121_F();
        }

        // Hat - a per-variant model and texture attached to the head.
        ItemStack hat = ClientAccessories.get(p, AccessoryType.HAT);
        if (!hat.func_190926_b()) {
            GlStateManager.func_179094_E();
            if (sneak) GlStateManager.func_179109_b(0.0F, 0.2F, 0.0F);
            m.field_78116_c.func_78794_c(0.0625F);
            String variant = hat.func_77973_b().getRegistryName().func_110623_a();
            // The colour is reset so a tint left by an earlier draw does not carry onto the hat.
            GlStateManager.func_179131_c(1, 1, 1, 1);
            renderer.func_110776_a(new ResourceLocation("zaltafen", "textures/entity/hat_" + variant + ".png"));
            // Culling off so both sides of the hat's faces are drawn.
            GlStateManager.func_179129_p();
            ModelHats.get(variant).render(age, 0.0625F);
            // Push and pop save only the transform, so culling, lighting and blending are restored
            // by hand before leaving.
            GlStateManager.func_179089_o();
            GlStateManager.func_179121_F();
        }

        // Shield - carried on the left arm, but only while the offhand is empty.
        ItemStack shield = ClientAccessories.get(p, AccessoryType.SHIELD);
        // The shield is hidden while the offhand holds anything, so two items are never drawn on
        // the same arm.
        if (!shield.func_190926_b() && p.func_184592_cb().func_190926_b()) {
            GlStateManager.func_179094_E();
            if (sneak) GlStateManager.func_179109_b(0.0F, 0.2F, 0.0F);
            m.field_178724_i.func_78794_c(0.0625F); // inherit the left arm's transform
            GlStateManager.func_179109_b(0.23F, 0.38F, 0.0F); // move it into place on the arm
            GlStateManager.func_179114_b(90.0F, 0, 1, 0);     // turn it sideways
            // The negative Y scale mirrors the item vertically, which is why culling is not needed
            // here to see its faces.
            GlStateManager.func_179152_a(0.6F, -0.6F, 0.6F);  // smaller, flipped vertically
            item(shield);
            GlStateManager.func_179121_F();
        }

        // Pet - a little head cube bobbing and turning beside the player.
        ItemStack pet = ClientAccessories.get(p, AccessoryType.PET);
        if (pet.func_77973_b() instanceof ItemCosmetic) {
            renderer.func_110776_a(new ResourceLocation("zaltafen",
                    "textures/entity/pet_" + ((ItemCosmetic) pet.func_77973_b()).variant + ".png"));
            GlStateManager.func_179094_E();
            // The bob is ±0.06, with a period of 2π/0.1, about 63 ticks.
            float bob = MathHelper.func_76126_a(age * 0.1F) * 0.06F;
            // The pet is not attached to a body part, so the sneak offset is added into this
            // translate instead of applied separately.
            GlStateManager.func_179109_b(0.7F, -0.45F + bob + (sneak ? 0.2F : 0.0F), 0.1F);
            // The yaw swings ±40° over 2π/0.03, about 209 ticks.
            GlStateManager.func_179114_b(MathHelper.func_76126_a(age * 0.03F) * 40.0F, 0, 1, 0);
            GlStateManager.func_179152_a(0.55F, 0.55F, 0.55F);
            GlStateManager.func_179131_c(1, 1, 1, 1);
            PET_HEAD.func_78785_a(0.0625F);
            GlStateManager.func_179121_F();
        }

        // Wings - attached to the body; hidden when an elytra is worn.
        boolean elytra = p.func_184582_a(EntityEquipmentSlot.CHEST).func_77973_b() == Items.field_185160_cR;
        ItemStack wings = ClientAccessories.get(p, AccessoryType.WINGS);
        if (wings.func_77973_b() instanceof ItemCosmetic && !elytra) {
            renderer.func_110776_a(new ResourceLocation("zaltafen",
                    "textures/entity/wings_" + ((ItemCosmetic) wings.func_77973_b()).variant + ".png"));
            GlStateManager.func_179094_E();
            if (sneak) GlStateManager.func_179109_b(0.0F, 0.2F, 0.0F);
            m.field_78115_e.func_78794_c(0.0625F);
            GlStateManager.func_179131_c(1, 1, 1, 1);
            // flight state: creative flying or elytra gliding
            WINGS.render(age, p.field_71075_bZ.field_75100_b || p.func_184613_cA(), 0.0625F);
            GlStateManager.func_179121_F();
        }

        // Cloak - drawn with the vanilla cape pose so it follows running, sprinting and
        // sneaking like a cape, using our texture; hidden when an elytra is worn.
        ItemStack cloak = ClientAccessories.get(p, AccessoryType.CLOAK);
        if (cloak.func_77973_b() instanceof ItemCosmetic && !elytra) {
            renderer.func_110776_a(new ResourceLocation("zaltafen",
                    "textures/entity/cloak_" + ((ItemCosmetic) cloak.func_77973_b()).variant + ".png"));
            renderCape(p, partial, m);
        }
    }

    /**
     * Flame-ring crown: a ring of crossed upright planes circling the head, each showing
     * the flame texture and gently varying in height over time.
     */
    private void renderCrownRing(String variant, float age, boolean armored) {
        renderer.func_110776_a(new ResourceLocation("zaltafen", "textures/entity/crown_flame_" + variant + ".png"));

        // Flames are fully bright (max lightmap, lighting off).
        float lx = OpenGlHelper.lastBrightnessX, ly = OpenGlHelper.lastBrightnessY;
        // The lightmap values saved above are put back at the end, so pieces drawn later keep the
        // player's own lighting.
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);
        GlStateManager.func_179140_f();   // lighting off
        GlStateManager.func_179129_p();   // cull off: both faces of each plane
        GlStateManager.func_179147_l();
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        GlStateManager.func_179131_c(1, 1, 1, 1);

        Tessellator tes = Tessellator.func_178181_a();
        BufferBuilder buf = tes.func_178180_c();
        // Mode 7 is GL_QUADS, so each plane below needs exactly four vertices.
        buf.func_181668_a(7, DefaultVertexFormats.field_181707_g);

        int n = 10;
        // Higher and wider when a helmet is worn so the flames clear it.
        float radius = armored ? 0.38F : 0.34F;
        // Up is negative Y in the head's space, so a more negative base sits higher.
        float base = armored ? -0.56F : -0.47F;
        float w = 0.20F;                               // plane width
        for (int i = 0; i < n; i++) {
            // With n = 10 the flames are 36° apart.
            double a = 2 * Math.PI * i / n;
            float cx = (float) Math.cos(a) * radius;
            float cz = (float) Math.sin(a) * radius;
            // per-flame height wobble
            float h = 0.30F * (1.0F + 0.12F * MathHelper.func_76126_a(age * 0.35F + i * 1.7F));
            // The wobble keeps h between 0.264 and 0.336. The offset i * 1.7 puts neighbouring
            // flames out of phase. Subtracting h raises the top.
            float top = base - h;
            float tx = (float) -Math.sin(a), tz = (float) Math.cos(a); // tangent plane
            float rx = (float) Math.cos(a), rz = (float) Math.sin(a);  // radial plane
            // Order: bottom-left, bottom-right, top-right, top-left.
            float[][] planes = {{tx, tz}, {rx, rz}};
            // Each flame is two crossed planes, one tangent and one radial, so it shows from any
            // angle with culling off.
            for (float[] d : planes) {
                // Half the plane width on each side of the centre, 0.1 each way.
                float dx = d[0] * w / 2, dz = d[1] * w / 2;
                // V = 1 at the base and V = 0 at the top, so the texture stands upright.
                buf.func_181662_b(cx - dx, base, cz - dz).func_187315_a(0.0, 1.0).func_181675_d();
                buf.func_181662_b(cx + dx, base, cz + dz).func_187315_a(1.0, 1.0).func_181675_d();
                buf.func_181662_b(cx + dx, top,  cz + dz).func_187315_a(1.0, 0.0).func_181675_d();
                buf.func_181662_b(cx - dx, top,  cz - dz).func_187315_a(0.0, 0.0).func_181675_d();
            }
        }
        tes.func_78381_a();

        GlStateManager.func_179084_k();   // blend off
        GlStateManager.func_179089_o();   // re-enable culling
        GlStateManager.func_179145_e();   // lighting back on for the rest of the layer
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, lx, ly);
    }

    /**
     * Re-implementation of the vanilla cape transform with our texture already bound.
     */
    private static void renderCape(AbstractClientPlayer p, float pt, ModelPlayer m) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(0.0F, 0.0F, 0.125F);
        // d0 to d2 are per-axis differences of values interpolated by the partial tick pt.
        double d0 = p.field_71091_bM + (p.field_71094_bP - p.field_71091_bM) * (double) pt - (p.field_70169_q + (p.field_70165_t - p.field_70169_q) * (double) pt);
        double d1 = p.field_71096_bN + (p.field_71095_bQ - p.field_71096_bN) * (double) pt - (p.field_70167_r + (p.field_70163_u - p.field_70167_r) * (double) pt);
        double d2 = p.field_71097_bO + (p.field_71085_bR - p.field_71097_bO) * (double) pt - (p.field_70166_s + (p.field_70161_v - p.field_70166_s) * (double) pt);
        float f = p.field_70760_ar + (p.field_70761_aq - p.field_70760_ar) * pt;
        // 0.017453292 is π/180 and converts degrees to radians.
        double d3 = MathHelper.func_76126_a(f * 0.017453292F);
        double d4 = -MathHelper.func_76134_b(f * 0.017453292F);
        float f1 = (float) d1 * 10.0F;
        // The lift from vertical motion is kept between -6° and 32°.
        f1 = MathHelper.func_76131_a(f1, -6.0F, 32.0F);
        float f2 = (float) (d0 * d3 + d2 * d4) * 100.0F;
        float f3 = (float) (d0 * d4 - d2 * d3) * 100.0F;

        // The backward term is clamped at zero, so the cape never swings forward through the body.
        if (f2 < 0.0F) f2 = 0.0F;

        float f4 = p.field_71107_bF + (p.field_71109_bG - p.field_71107_bF) * pt;
        // The walking sway adds up to 32° scaled by f4. It is 0 when f4 is 0.
        f1 += MathHelper.func_76126_a((p.field_70141_P + (p.field_70140_Q - p.field_70141_P) * pt) * 6.0F) * 32.0F * f4;

        // Sneaking tilts the cape a further 25° to clear the bent body.
        if (p.func_70093_af()) f1 += 25.0F;

        // Standing still gives f1 = f2 = 0, which leaves a 6° tilt.
        GlStateManager.func_179114_b(6.0F + f2 / 2.0F + f1, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(f3 / 2.0F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179114_b(-f3 / 2.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(180.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179131_c(1, 1, 1, 1);
        m.func_178728_c(0.0625F); // draws the player model's cape box
        GlStateManager.func_179121_F();
    }

}
