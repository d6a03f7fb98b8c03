// Stand-in of Minecraft/Forge for this mod: the title screen with its menu buttons.
package net.minecraft.client.gui;

import net.minecraft.client.resources.I18n;

public class GuiMainMenu extends GuiScreen {
    @Override
    public void func_73866_w_() {
        int x = field_146294_l / 2 - 100;
        int y = field_146295_m / 4 + 48;
        // Only these four buttons are added; Minecraft's title screen has more, among them Forge's
        // Mods button.
        field_146292_n.add(new GuiButton(1, x, y, I18n.func_135052_a("menu.singleplayer")));
        field_146292_n.add(new GuiButton(2, x, y + 24, I18n.func_135052_a("menu.multiplayer")));
        field_146292_n.add(new GuiButton(0, x, y + 72 + 12, 98, 20, I18n.func_135052_a("menu.options")));
        field_146292_n.add(new GuiButton(4, x + 102, y + 72 + 12, 98, 20, I18n.func_135052_a("menu.quit")));
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
