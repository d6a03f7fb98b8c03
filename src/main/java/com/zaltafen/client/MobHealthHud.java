package com.zaltafen.client;

import com.zaltafen.entity.EntityCatacombMob;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Shows a top-left panel for the living entity you are looking at:
 *
 *   - A dark translucent box with a thin border (gold for bosses, muted for others).
 *   - The entity's name on its own line.
 *   - A flat HP bar below it: dark track, colored fill.
 *   - The HP as text ("current / max") with the rounded percentage opposite.
 *
 * Catacomb mobs use their own HP and their type's max HP; other entities use
 * their vanilla health values.
 */
@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "zaltafen", value = Side.CLIENT)
public final class MobHealthHud {

    private MobHealthHud() {}

    private static final double RANGE = 32.0;

    /**
     * Kept across ticks, so the panel can outlive the look by up to KEEP_TICKS.
     */
    private static EntityLivingBase target;   // the entity currently shown (or null)
    /** Ticks left showing the panel after looking away; reset to KEEP_TICKS
     *  every tick an entity is looked at. */
    private static int keep;
    /**
     * 30 ticks is 1.5 s at 20 ticks per second.
     */
    private static final int KEEP_TICKS = 30;

    // ---------- tracking ----------

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so keep drops at most once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.func_71410_x();
        // With no world or player, or while paused, target and keep are left as they are.
        if (mc.field_71441_e == null || mc.field_71439_g == null || mc.func_147113_T()) return;

        EntityLivingBase seen = lookedAt(mc);
        if (seen != null) {
            target = seen;
            keep = KEEP_TICKS;              // looking at an entity: fully refreshed hold
        } else if (keep > 0) {
            keep--;                          // only ticks down while looking away
        }

        // Dead targets and targets left behind in another world are dropped at once, whatever keep
        // holds.
        if (keep <= 0 || target == null || !target.func_70089_S()
                || target.field_70170_p != mc.field_71441_e) target = null;
    }

    /** The nearest living entity the view ray hits within range, not behind a block. */
    private static EntityLivingBase lookedAt(Minecraft mc) {
        Entity view = mc.func_175606_aa();
        if (view == null) return null;
        Vec3d eye = view.func_174824_e(1.0F);                       // partialTicks=1 -> current pos
        Vec3d look = view.func_70676_i(1.0F);
        Vec3d end = eye.func_72441_c(look.field_72450_a * RANGE, look.field_72448_b * RANGE, look.field_72449_c * RANGE);

        // The block hit caps the entity search, so an entity behind a block cannot win.
        RayTraceResult block = mc.field_71441_e.func_147447_a(eye, end, false, true, false);
        double maxDist = block != null ? block.field_72307_f.func_72438_d(eye) : RANGE;

        // The box spans the whole 32-block look ray, padded by 1 so entities just off the ray are
        // still listed.
        AxisAlignedBB box = view.func_174813_aQ().func_72321_a(look.field_72450_a * RANGE,
                look.field_72448_b * RANGE, look.field_72449_c * RANGE).func_186662_g(1.0);

        EntityLivingBase best = null;
        double bestDist = maxDist;
        for (Entity e : mc.field_71441_e.func_72839_b(view, box)) {
            if (!(e instanceof EntityLivingBase) || e instanceof EntityArmorStand
                    || !e.func_70089_S() || e.func_82150_aj()) continue;
            // The hit box grows by at least 0.1, which makes thin entities easier to target.
            AxisAlignedBB hit = e.func_174813_aQ().func_186662_g(Math.max(0.1, e.func_70111_Y()));
            RayTraceResult hr = hit.func_72327_a(eye, end);
            // An eye inside the box counts as distance 0. A miss gives -1, which the test below
            // rejects.
            double d = hit.func_72318_a(eye) ? 0.0 : (hr == null ? -1.0 : eye.func_72438_d(hr.field_72307_f));
            // The strict < keeps the first of two equally distant entities and rejects one at
            // exactly the block distance.
            if (d >= 0 && d < bestDist) { bestDist = d; best = (EntityLivingBase) e; }
        }
        return best;
    }

    // ---------- drawing ----------

    @SubscribeEvent
    public static void onOverlay(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL || target == null) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71474_y.field_74330_P || mc.field_71474_y.field_74319_N) return; // hide in F1 / debug

        float cur, max;
        boolean boss = false;
        if (target instanceof EntityCatacombMob) {
            EntityCatacombMob m = (EntityCatacombMob) target;
            cur = m.getHp();
            max = m.getType().hp;          // max HP of this mob type
            boss = m.getType().boss;
        } else {
            cur = target.func_110143_aJ();
            max = target.func_110138_aP();
        }
        // A zero or negative max skips the panel, which avoids dividing by zero.
        if (max <= 0) return;
        // HP outside 0..max is clamped, so 30 of 20 shows a full bar and 100%.
        float frac = Math.max(0f, Math.min(1f, cur / max));
        FontRenderer font = mc.field_71466_p;

        // ---- layout ----
        String name = (boss ? "\u00a76\u00a7l" : "\u00a7f") + target.func_145748_c_().func_150260_c();
        String numbers = String.format("%s / %s", fmt(cur), fmt(max));

        final int pad = 4;
        final int barH = 7;
        // The bar is at least 110 wide. The HP text gets 4 extra so it clears the percentage on
        // the same row.
        int barW = Math.max(110, Math.max(font.func_78256_a(name), font.func_78256_a(numbers) + 4)); // minimum width
        int panelW = barW + pad * 2;
        // A height of 32 fits the name at y+3, the bar at y+13..y+20 and the numbers at y+22.
        int panelH = 32;
        int x = 4;
        int y = 4;

        GlStateManager.func_179147_l();

        // dark panel + a thin border (gold for bosses, muted for other mobs)
        Gui.func_73734_a(x, y, x + panelW, y + panelH, 0xB0100808);
        int border = boss ? 0xFFE0A030 : 0xFF6A5040; // gold : muted, both fully opaque
        Gui.func_73734_a(x, y, x + panelW, y + 1, border);                 // top
        Gui.func_73734_a(x, y + panelH - 1, x + panelW, y + panelH, border); // bottom
        Gui.func_73734_a(x, y, x + 1, y + panelH, border);                 // left
        Gui.func_73734_a(x + panelW - 1, y, x + panelW, y + panelH, border); // right

        // mob name
        font.func_175063_a(name, x + pad, y + pad - 1, 0xFFFFFF);

        // ---- flat HP bar ----
        int barY = y + 13;
        int barX = x + pad;

        // dark track
        Gui.func_73734_a(barX, barY, barX + barW, barY + barH, 0xFF2A0A0A);

        // colored fill
        int fillW = Math.round(barW * frac);
        // At frac 0.75 the fill is t = 0.5, halfway from yellow to green. At 0.5 or below it runs
        // red to yellow.
        int fill = frac > 0.5f ? lerp(0xFFE0C020, 0xFF30C030, (frac - 0.5f) * 2f)  // yellow -> green
                               : lerp(0xFFD02020, 0xFFE0C020, frac * 2f);          // red -> yellow
        Gui.func_73734_a(barX, barY, barX + fillW, barY + barH, fill);
        // a subtle highlight line along the top of the fill
        Gui.func_73734_a(barX, barY, barX + fillW, barY + 2, 0x40FFFFFF);

        // ---- numbers ----
        font.func_175063_a(numbers, x + pad, y + 22, 0xFFDDDDDD);
        // 0.996 rounds to 100%, so the text can read 100% while the bar is slightly short.
        String pct = Math.round(frac * 100f) + "%";
        font.func_175063_a(pct, x + panelW - pad - font.func_78256_a(pct), y + 22, 0xFFAAAAAA);

        // The colour is reset so the overlays drawn after this start from white.
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
    }

    /** Whole numbers and values of 100 or more are shown without decimals (rounded up),
     *  everything else with one decimal. */
    private static String fmt(float v) {
        // 12.0 shows "12", 12.34 shows "12.3", and 150.2 shows "151".
        return v >= 100f || v == Math.floor(v) ? String.valueOf((long) Math.ceil(v)) : String.format("%.1f", v);
    }

    private static int lerp(int a, int b, float t) {
        int ar = (a >> 16) & 0xFF, ag = (a >> 8) & 0xFF, ab = a & 0xFF;
        int br = (b >> 16) & 0xFF, bg = (b >> 8) & 0xFF, bb = b & 0xFF;
        // Alpha is always forced to FF, and the inputs' alpha bytes are ignored. The t value is
        // expected to stay within 0..1.
        return 0xFF000000 | (Math.round(ar + (br - ar) * t) << 16)
                | (Math.round(ag + (bg - ag) * t) << 8) | Math.round(ab + (bb - ab) * t);
    }
}
