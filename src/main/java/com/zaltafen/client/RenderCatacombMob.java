/*
 * Renders every catacomb mob type through one renderer, swapping in that type's model before each
 * draw. ModelCatacomb.load parses each model from a text resource named after the type, and a
 * static map caches the result per type. A failed load caches an empty model, so that type is not
 * retried. Textures follow the same naming, and types flagged to glow get a second pass that
 * redraws the model with a _glow texture at full brightness and with a pulsing tint.
 */
package com.zaltafen.client;

import com.zaltafen.entity.CatacombType;
import com.zaltafen.entity.EntityCatacombMob;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Renders the catacomb mobs, loading each type's own model. */
@SideOnly(Side.CLIENT)
public class RenderCatacombMob extends RenderLiving<EntityCatacombMob> {

    /**
     * Filled lazily by model(). It is static, so every instance shares it for the life of the
     * class.
     */
    private static final Map<CatacombType, ModelBase> MODELS = new EnumMap<>(CatacombType.class);
    // fallback when a type's model can't be loaded
    private static final ModelBase EMPTY = new ModelBase() {
    };

    public RenderCatacombMob(RenderManager manager) {
        // The empty model only satisfies the constructor, because each render call replaces it
        // with the type's own model.
        super(manager, EMPTY, 0.6F);
        func_177094_a(new GlowLayer());
    }

    /** The glow texture, drawn full-bright over the body with additive blending. */
    private final class GlowLayer implements LayerRenderer<EntityCatacombMob> {

        @Override
        public void func_177141_a(EntityCatacombMob mob, float limbSwing, float limbSwingAmount,
                float partialTicks, float age, float headYaw, float headPitch, float scale) {
            // Returns early for types without the glow flag and when func_82150_aj is true.
            if (!mob.getType().glow || mob.func_82150_aj()) return;

            func_110776_a(new ResourceLocation("zaltafen",
                    "textures/entity/catacomb/" + mob.getType().name + "_glow.png"));
            GlStateManager.func_179147_l();
            // ONE, ONE blending adds the glow colour onto what is already drawn, so black texels
            // leave the body unchanged.
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE);
            GlStateManager.func_179132_a(true);
            // A value of 240 on both lightmap coordinates is full block and sky light, so the glow
            // ignores the surrounding light.
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);
            // a slow pulse
            float pulse = 0.75F + 0.25F * (float) Math.sin(age * 0.2F);
            GlStateManager.func_179131_c(pulse, pulse, pulse, 1.0F);
            Minecraft.func_71410_x().field_71460_t.func_191514_d(true);
            func_177087_b().func_78088_a(mob, limbSwing, limbSwingAmount, age, headYaw, headPitch, scale);
            Minecraft.func_71410_x().field_71460_t.func_191514_d(false);
            int light = mob.func_70070_b(); // putting the lightmap back
            // The packed brightness splits into its block part (light % 65536) and its sky part
            // (light / 65536), which restores the lightmap the body was drawn with.
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, light % 65536, light / 65536);
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            GlStateManager.func_179084_k();
        }

        @Override
        public boolean func_177142_b() {
            return false;
        }
    }

    private static ModelBase model(CatacombType type) {
        // computeIfAbsent loads each type once. The catch covers a missing resource or a parse
        // failure, and storing EMPTY makes that type render as nothing instead of throwing on
        // every frame.
        return MODELS.computeIfAbsent(type, t -> {
            try (InputStream in = Minecraft.func_71410_x().func_110442_L()
                    .func_110536_a(new ResourceLocation("zaltafen", "mobmodels/" + t.name + ".txt"))
                    .func_110527_b()) {
                return ModelCatacomb.load(in);
            } catch (Exception e) {
                return EMPTY;
            }
        });
    }

    @Override
    public void func_76986_a(EntityCatacombMob entity, double x, double y, double z, float entityYaw, float partialTicks) {
        // The renderer is shared by all types, so the model must be set on every call before the
        // base class draws.
        field_77045_g = model(entity.getType());
        // shadow scales with the type's width
        field_76989_e = entity.getType().width * 0.6F;
        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityCatacombMob entity) {
        // The type's name builds the path, the same base name the glow layer extends with _glow.
        return new ResourceLocation("zaltafen", "textures/entity/catacomb/" + entity.getType().name + ".png");
    }
}
