// Stand-in of Minecraft/Forge for this mod: a container screen that may show potion effect boxes.
package net.minecraft.client.renderer;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.resources.I18n;
import net.minecraft.inventory.Container;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class InventoryEffectRenderer extends GuiContainer {

    private boolean field_147045_u;

    public InventoryEffectRenderer(Container container) {
        super(container);
    }

    /** With effects active the panel moves right to make room for their boxes (unless a mod cancels that). */
    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        field_147045_u = !field_146297_k.field_71439_g.func_70651_bq().isEmpty();
        if (field_147045_u && !MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.PotionShiftEvent(this))) {
            field_147003_i = 160 + (field_146294_l - field_146999_f - 200) / 2;
        }
    }

    /** Draws the screen, then a box per active effect with its name. */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        if (!field_147045_u) {
            return;
        }
        int y = field_147009_r;
        for (PotionEffect effect : field_146297_k.field_71439_g.func_70651_bq()) {
            // Only the effect's name is drawn; Minecraft also draws the box background, icon,
            // level numeral and remaining time.
            field_146289_q.func_175063_a(I18n.func_135052_a(effect.func_188419_a().getName()), field_147003_i - 96, y + 6, 0xFFFFFF);
            y += 33;
        }
    }
}
