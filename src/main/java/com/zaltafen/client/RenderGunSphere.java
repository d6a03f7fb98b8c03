/*
 * Draws a gun shot entity as three nested boxy balls of radius 2, 3 and 5 model pixels, all spun
 * about y and x by tick age and scaled by a shared pulse. The entity's kind picks one base colour
 * that tints every ball, with alpha falling from core to halo. The balls are drawn unlit,
 * full-bright and additively, with no depth writes. Every GL setting changed for the balls is put
 * back before the base renderer runs.
 */
package com.zaltafen.client;

import com.zaltafen.entity.EntityGunSphere;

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
 * Renders the gun's shots as a layered, spinning ball of light - a hot core,
 * a translucent shell and a faint tilted halo - violet for the ender kind,
 * gold otherwise.
 */
@SideOnly(Side.CLIENT)
public class RenderGunSphere extends Render<EntityGunSphere> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("zaltafen", "textures/entity/press_sphere.png");

    /**
     * At 0.0625 blocks per pixel, these radii are 0.125, 0.1875 and 0.3125 blocks.
     */
    private final Ball core = new Ball(2);
    private final Ball shell = new Ball(3);
    private final Ball halo = new Ball(5);

    public RenderGunSphere(RenderManager manager) {
        super(manager);
        this.field_76989_e = 0.0F;
    }

    @Override
    public void func_76986_a(EntityGunSphere entity, double x, double y, double z, float entityYaw, float partialTicks) {
        // Ticks lived plus the partial tick, so the spin and the pulse move smoothly between
        // ticks.
        float time = entity.field_70173_aa + partialTicks;
        // Only kind 1 counts as ender; every other value gets gold.
        boolean ender = entity.getKind() == 1;
        // violet for the ender kind, gold otherwise
        float r = ender ? 0.65F : 1.0F;
        float g = ender ? 0.20F : 0.45F;
        float b = ender ? 1.0F : 0.08F;

        GlStateManager.func_179094_E();
        // Centres the balls at half the entity's height above its origin.
        GlStateManager.func_179137_b(x, y + entity.field_70131_O * 0.5, z);
        // The balls turn 18 degrees per tick about y and 11 about x, so one full turn about y
        // takes 20 ticks.
        GlStateManager.func_179114_b(time * 18.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(time * 11.0F, 1.0F, 0.0F, 0.0F);

        this.func_180548_c(entity);
        GlStateManager.func_179140_f();
        // The current lightmap coordinates are saved so they can be restored after the full-bright
        // draw.
        float lx = OpenGlHelper.lastBrightnessX;
        float ly = OpenGlHelper.lastBrightnessY;
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);
        GlStateManager.func_179147_l();
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        // With depth writes off, the three translucent layers don't hide each other.
        GlStateManager.func_179132_a(false);

        // The scale swings between 0.88 and 1.12, one cycle about 8 ticks (2π/0.8).
        float pulse = 1.0F + 0.12F * (float) Math.sin(time * 0.8F);
        GlStateManager.func_179152_a(pulse, pulse, pulse);

        // the core - hot, almost white
        GlStateManager.func_179131_c(Math.min(1.0F, r + 0.5F), Math.min(1.0F, g + 0.5F), Math.min(1.0F, b + 0.5F), 1.0F);
        this.core.render();
        // the shell - the colour, translucent
        GlStateManager.func_179131_c(r, g, b, 0.60F);
        this.shell.render();
        // the halo - tilted 45 degrees, faint
        GlStateManager.func_179114_b(45.0F, 0.0F, 0.0F, 1.0F);
        GlStateManager.func_179131_c(r, g, b, 0.22F);
        this.halo.render();

        GlStateManager.func_179132_a(true);
        // The usual alpha blend is put back before blending is disabled, so later draws are not
        // additive.
        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        GlStateManager.func_179084_k();
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, lx, ly);
        GlStateManager.func_179145_e();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179121_F();

        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityGunSphere entity) {
        return TEXTURE;
    }

    /** One ball of the stack - a rounded shape of a given radius built from three crossed boxes. */
    private static class Ball extends ModelBase {

        private final ModelRenderer part;

        /**
         * Three boxes, each long along one axis. For radius 3, d is 6, c is 2 and e is 4, so each
         * box spans -3 to 3 on its long axis and -2 to 2 on the other two, which gives a rounded
         * cross.
         */
        Ball(int radius) {
            this.field_78090_t = 64;
            this.field_78089_u = 64;
            int d = radius * 2;
            int c = radius - 1;
            int e = d - 2;
            this.part = new ModelRenderer(this, 0, 0);
            this.part.func_78789_a(-radius, -c, -c, d, e, e);
            this.part.func_78789_a(-c, -radius, -c, e, d, e);
            this.part.func_78789_a(-c, -c, -radius, e, e, d);
        }

        void render() {
            // 0.0625 turns model pixels into blocks, one sixteenth each.
            this.part.func_78785_a(0.0625F);
        }
    }
}
