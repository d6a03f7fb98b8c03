/*
 * Disables the singleplayer button on the main menu each time the menu's buttons are built.
 */
package com.zaltafen.client;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.resources.I18n;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "zaltafen", value = Side.CLIENT)
public final class NoSingleplayer {

    @SubscribeEvent
    public static void onMenu(GuiScreenEvent.InitGuiEvent.Post event) {
        if (!(event.getGui() instanceof GuiMainMenu)) return;
        // Matches on the translated label, so the button is found in any language whose
        // translation equals its current text.
        String single = I18n.func_135052_a("menu.singleplayer");
        for (GuiButton button : event.getButtonList()) {
            if (single.equals(button.field_146126_j)) {
                // Disabled and relabelled with a fixed notice.
                button.field_146124_l = false;
                button.field_146126_j = "Одиночная игра выключена";
            }
        }
    }

    private NoSingleplayer() {
    }
}
