/*
 * Draws the press sphere entity as two nested boxy balls of radius 3 and 5 model pixels, tinted
 * from the entity's packed RGB colour. The balls sit 0.30 above the entity's origin, spin slowly
 * about y and x with its tick age, and pulse in scale. They are drawn unlit, full-bright and
 * additively. An inner matrix push confines the pulse to the balls, and the outer pop undoes the
 * placement and the spin before the base renderer runs.
 */
package com.zaltafen.client;

import com.zaltafen.entity.EntityPressSphere;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Renders the press sphere as a layered ball of light - a hot core and a
 * translucent shell, both in the entity's colour, with a slow pulse and a spin.
 */
@SideOnly(Side.CLIENT)
public class RenderPressSphere extends Render<EntityPressSphere> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("zaltafen", "textures/entity/press_sphere.png");

    private final Ball core;
    private final Ball shell;

    public RenderPressSphere(RenderManager manager) {
        super(manager);
        // At 0.0625 blocks per pixel, the core has a radius of 0.1875 blocks and the shell 0.3125.
        this.core = new Ball(3);
        this.shell = new Ball(5);
        this.field_76989_e = 0.0F;
    }

    @Override
    public void func_76986_a(EntityPressSphere entity, double x, double y, double z, float entityYaw, float partialTicks) {
        float time = entity.field_70173_aa + partialTicks;
        int color = entity.getColor();
        // Unpacks 0xRRGGBB into floats from 0 to 1; for example, 0xFF8000 gives 1.0, about 0.502
        // and 0.0. The masks drop any bits above 24.
        float r = ((color >> 16) & 0xFF) / 255.0F;
        float g = ((color >> 8) & 0xFF) / 255.0F;
        float b = (color & 0xFF) / 255.0F;

        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(x, y + 0.30, z);
        // The balls turn 4 degrees per tick about y, so one full turn takes 90 ticks, and 2.5
        // degrees per tick about x.
        GlStateManager.func_179114_b(time * 4.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(time * 2.5F, 1.0F, 0.0F, 0.0F);

        this.func_180548_c(entity);     // bind the texture
        GlStateManager.func_179140_f(); // emissive - unlit
        // full bright
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);
        GlStateManager.func_179147_l();
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        GlStateManager.func_179132_a(false); // no depth writes, so the translucent layers don't hide each other

        // The scale swings between 0.92 and 1.08, one cycle about 21 ticks (2π/0.3).
        float pulse = 1.0F + 0.08F * (float) Math.sin(time * 0.3F);
        GlStateManager.func_179094_E();
        GlStateManager.func_179152_a(pulse, pulse, pulse);

        // the core - hot, almost white
        GlStateManager.func_179131_c(Math.min(1.0F, r + 0.4F), Math.min(1.0F, g + 0.4F), Math.min(1.0F, b + 0.4F), 1.0F);
        this.core.render();
        // the shell - the colour, translucent
        GlStateManager.func_179131_c(r, g, b, 0.45F);
        this.shell.render();

        // This pop removes only the pulse scale. The outer pop further down must still follow the
        // state resets, so that pushes and pops stay paired.
        GlStateManager.func_179121_F();
        GlStateManager.func_179132_a(true);
        // The usual alpha blend is put back before blending is disabled, and lighting, turned off
        // above, is turned on again.
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        GlStateManager.func_179084_k();
        GlStateManager.func_179145_e();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179121_F();

        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityPressSphere entity) {
        return TEXTURE;
    }

    /** One ball of the two - a rounded shape built from three crossed boxes. */
    private static class Ball extends ModelBase {

        private final ModelRenderer part;

        Ball(int radius) {
            this.field_78090_t = 64;
            this.field_78089_u = 64;
            int d = radius * 2;
            int c = radius - 1;
            int e = d - 2;
            this.part = new ModelRenderer(this, 0, 0);
            // Three crossed boxes, each a full diameter along one axis and two pixels narrower on
            // the others. For radius 5, each spans -5 to 5 along its long axis and -4 to 4 across
            // it.
            this.part.func_78789_a(-radius, -c, -c, d, e, e);
            this.part.func_78789_a(-c, -radius, -c, e, d, e);
            this.part.func_78789_a(-c, -c, -radius, e, e, d);
        }

        void render() {
            this.part.func_78785_a(0.0625F);
        }
    }
}
