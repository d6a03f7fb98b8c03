/*
 * Draws a thrown weapon entity by passing its item stack to the item renderer, oriented by the
 * interpolated flight yaw and pitch. Spinning throws are laid flat and turned 40 degrees per tick.
 * Other throws look up the item's registry path in a table, which rotates the model's tip
 * direction onto +x and moves a stored midpoint of the model to the origin. Items missing from the
 * table get a fixed -45 degree tilt and a 1.8 scale instead.
 */
package com.zaltafen.client;

import com.zaltafen.entity.EntityThrownWeapon;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Renders thrown weapons in flight as their item models.
 */
@SideOnly(Side.CLIENT)
public class RenderThrownWeapon extends Render<EntityThrownWeapon> {

    /** Per item: the normalised tip direction of the model, then the midpoint of two model points to centre on. */
    private static final Map<String, float[]> TIPS = new HashMap<>();

    /**
     * Only the direction is normalised, and it is divided by its length, so callers pass a nonzero
     * direction. The centre is the plain average of points a and b.
     */
    private static float[] tip(float dx, float dy, float dz, float ax, float ay, float az, float bx, float by, float bz) {
        float l = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        return new float[] { dx / l, dy / l, dz / l, (ax + bx) / 2, (ay + by) / 2, (az + bz) / 2 };
    }

    static {
        // For this entry the direction's length is about 1.0 and the centre works out to (0.085,
        // 0.045, -0.25).
        TIPS.put("ultima_twilight_spear", tip(0.629F, 0.477F, 0.614F, -0.63F, -0.50F, -0.95F, 0.80F, 0.59F, 0.45F));
        TIPS.put("demon_spear", tip(0.657F, 0.369F, 0.657F, -0.64F, -0.52F, -0.98F, 0.77F, 0.28F, 0.44F));
        TIPS.put("hero_trident", tip(0.621F, 0.499F, 0.604F, 0.76F, 0.58F, 0.41F, -0.63F, -0.54F, -0.95F));
    }

    public RenderThrownWeapon(RenderManager manager) {
        super(manager);
        this.field_76989_e = 0.0F; // no shadow
    }

    @Override
    public void func_76986_a(EntityThrownWeapon entity, double x, double y, double z, float entityYaw, float partialTicks) {
        ItemStack stack = entity.getStack();
        // An empty stack draws nothing and also skips the base renderer call.
        if (stack.func_190926_b()) return;

        // Blends linearly from the previous tick's angle to the current one; for example, a
        // previous 10, a current 20 and a partial tick of 0.5 give 15.
        float yaw = entity.field_70126_B + (entity.field_70177_z - entity.field_70126_B) * partialTicks;
        float pitch = entity.field_70127_C + (entity.field_70125_A - entity.field_70127_C) * partialTicks;

        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(x, y + 0.1, z);
        // turn to the flight yaw, then pitch about z
        GlStateManager.func_179114_b(yaw - 90.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(pitch, 0.0F, 0.0F, 1.0F);

        if (entity.isSpinning()) {
            GlStateManager.func_179114_b(90.0F, 1.0F, 0.0F, 0.0F); // lay flat, then spin
            GlStateManager.func_179114_b((entity.field_70173_aa + partialTicks) * 40.0F, 0.0F, 0.0F, 1.0F);
            GlStateManager.func_179152_a(1.2F, 1.2F, 1.2F);
        } else {
            // rotate the model's tip direction onto +x, then centre the model
            float[] tip = TIPS.get(stack.func_77973_b().getRegistryName().func_110623_a());
            if (tip != null) {
                float dx = tip[0];
                float dy = tip[1];
                float dz = tip[2];
                // acos(dx) is the angle between the tip and +x, and the clamp keeps rounding from
                // pushing dx outside acos's range. The axis (0, dz, -dy) is the tip crossed with
                // +x, so turning by that angle carries the tip onto +x; for the spear tip of about
                // (0.63, 0.48, 0.61) the angle is about 51 degrees.
                float angle = (float) Math.toDegrees(Math.acos(Math.max(-1.0F, Math.min(1.0F, dx))));
                // A tip already along the x axis gives a near-zero axis, so no rotation is
                // applied.
                if (Math.abs(dy) + Math.abs(dz) > 1.0E-4F) {
                    GlStateManager.func_179114_b(angle, 0.0F, dz, -dy);
                }
                // The shift comes after the rotation, so it works in the model's own coordinates
                // and moves the stored midpoint onto the origin.
                GlStateManager.func_179109_b(-tip[3], -tip[4], -tip[5]);
            } else {
                GlStateManager.func_179114_b(-45.0F, 0.0F, 0.0F, 1.0F);
                GlStateManager.func_179152_a(1.8F, 1.8F, 1.8F);
            }
        }

        // Item models draw from the block and item texture atlas, so the atlas is bound first.
        this.func_110776_a(TextureMap.field_110575_b);
        // Standard item lighting is on only for the item draw and is turned off again right after
        // it.
        RenderHelper.func_74519_b();
        Minecraft.func_71410_x().func_175599_af()
                .func_181564_a(stack, ItemCameraTransforms.TransformType.NONE);
        RenderHelper.func_74518_a();
        GlStateManager.func_179121_F();

        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityThrownWeapon entity) {
        return TextureMap.field_110575_b;
    }
}
