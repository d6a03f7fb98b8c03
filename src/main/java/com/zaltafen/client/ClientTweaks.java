package com.zaltafen.client;

import net.minecraft.client.renderer.InventoryEffectRenderer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemBow;
import net.minecraftforge.client.event.FOVUpdateEvent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Client-only tweaks: potion-effect boxes in the inventory, FOV. */
@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "zaltafen", value = Side.CLIENT)
public final class ClientTweaks {

    private ClientTweaks() {}

    // ---- 1. Remove the potion-effect boxes in the inventory ----
    //
    // The boxes behind each active potion are shown while field_147045_u
    // (hasActivePotionEffects) is true. Force that flag false so they never render.
    @SubscribeEvent
    public static void onPotionShift(GuiScreenEvent.PotionShiftEvent event) {
        // cancel the "free the space for the effects" layout shift too.
        event.setCanceled(true);
    }

    /**
     * This runs every frame, so the flag is cleared before each draw of the screen.
     */
    @SubscribeEvent
    public static void onDraw(GuiScreenEvent.DrawScreenEvent.Pre event) {
        // Re-clear the flag before the inventory draws so the boxes stay off.
        if (event.getGui() instanceof InventoryEffectRenderer) {
            try {
                // A failed write is swallowed and leaves that frame drawn normally.
                ObfuscationReflectionHelper.setPrivateValue(
                        InventoryEffectRenderer.class, (InventoryEffectRenderer) event.getGui(),
                        Boolean.FALSE, "field_147045_u");
            } catch (Exception ignored) {}
        }
    }

    // ---- 2. FOV: no sprint bump, small zoom while drawing a bow ----
    //
    // The incoming FOV multiplier is ignored; only flying and drawing a bow
    // change it.
    @SubscribeEvent
    public static void onFov(FOVUpdateEvent event) {
        EntityPlayer p = event.getEntity();
        // Starting from 1.0 discards sprint and speed effects on the FOV.
        float fov = 1.0f;
        if (p.field_71075_bZ.field_75100_b) fov *= 1.10f; // flying bump
        if (p.func_184587_cr() && p.func_184607_cu().func_77973_b() instanceof ItemBow) {
            float pull = p.func_184612_cw() / 20.0F;
            // Pull is clamped to 1 at 20 ticks, otherwise squared. After 10 ticks: 0.5 squared is
            // 0.25, giving an FOV of 0.9625.
            pull = pull > 1.0F ? 1.0F : pull * pull;
            // A full draw while flying gives 1.10 * 0.85 = 0.935.
            fov *= 1.0F - pull * 0.15f; // full draw = 15% zoom
        }
        event.setNewfov(fov);
    }
}
