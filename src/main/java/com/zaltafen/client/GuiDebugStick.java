package com.zaltafen.client;

import com.zaltafen.ZaltaFen;
import com.zaltafen.item.ItemDebugStick;
import com.zaltafen.network.MessageDebugStick;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The Debug Stick's screen: two columns. The LEFT column selects the stick's mode (click a mode =
 * switch). The RIGHT column fires one-shot actions, and also holds buttons that open the NPC
 * screen and close this one.
 *
 * <p>Every mode or action click is sent to the server via {@link MessageDebugStick}. A mode click
 * also updates the held stick client-side and refreshes the column; an action click closes the
 * screen.
 *
 * <p>This is not a pause-screen: it does not pause the world.
 */
@SideOnly(Side.CLIENT)
public class GuiDebugStick extends GuiScreen {
    // Currently selected mode (0..10).
    private int mode;

    public GuiDebugStick(int mode) {
        this.mode = mode;
    }

    /**
     * Open the stick GUI seeded from a stick stack's current NBT mode.
     */
    public static void open(ItemStack stick) {
        Minecraft.func_71410_x()
                .func_147108_a(new GuiDebugStick(ItemDebugStick.mode(stick)));
    }

    @Override
    public void func_73866_w_() {
        this.field_146292_n.clear();
        int bw = 150, bh = 20, gap = 2;
        int left = this.field_146294_l / 2 - bw - 10;
        int right = this.field_146294_l / 2 + 10;
        // Centre 11 rows of 22 px, then shift down 6. For example, with height 240: 120 - 121 + 6
        // = 5.
        int top = this.field_146295_m / 2 - 11 * (bh + gap) / 2 + 6;

        // Left column: modes 0..10.
        for (int i = 0; i < 11; i++) {
            String label = I18n.func_135052_a("gui.zaltafen.debug.mode." + i);
            this.field_146292_n.add(new GuiButton(i, left, top + i * (bh + gap), bw, bh,
                    i == mode ? "§a» " + label + " «" : label));
        }
        // Right column: one-shot actions, then the NPC screen button.
        for (int k = 0; k < ItemDebugStick.ACTIONS.length; k++) {
            int a = ItemDebugStick.ACTIONS[k];
            this.field_146292_n.add(new GuiButton(a, right, top + k * (bh + gap), bw, bh,
                    I18n.func_135052_a("gui.zaltafen.debug.action." + a)));
        }
        // One row below the last action, which leaves an empty row between them.
        this.field_146292_n.add(new GuiButton(998, right,
                top + (ItemDebugStick.ACTIONS.length + 1) * (bh + gap), bw, bh, "§e" + I18n.func_135052_a("gui.zaltafen.debug.npc")));
        // Done sits in the right column, level with the last mode.
        this.field_146292_n.add(new GuiButton(999, right, top + 10 * (bh + gap), bw, bh, I18n.func_135052_a("gui.done")));
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        if (button.field_146127_k == 999) {
            this.field_146297_k.func_147108_a(null);
            return;
        }
        if (button.field_146127_k == 998) {
            // Open the NPC screen for the stick: main hand if it holds one, otherwise the offhand.
            net.minecraft.item.ItemStack held = this.field_146297_k.field_71439_g.func_184614_ca();
            if (!(held.func_77973_b() instanceof ItemDebugStick)) {
                held = this.field_146297_k.field_71439_g.func_184592_cb();
            }
            this.field_146297_k.func_147108_a(new GuiDebugNpc(this, held));
            return;
        }
        // Every id except 998 and 999 reaches the server, so action ids must be 11 or more and
        // must not be 998 or 999.
        ZaltaFen.NETWORK.sendToServer(new MessageDebugStick(button.field_146127_k));
        // Ids 0..10 are modes, so ACTIONS must not reuse them.
        if (button.field_146127_k < 11) {
            // Mode switch: remember the new mode and refresh the selector.
            this.mode = button.field_146127_k;
            // Mirror the mode on the client-side stick so the highlight and next open match at once.
            net.minecraft.item.ItemStack held = this.field_146297_k.field_71439_g.func_184614_ca();
            if (!(held.func_77973_b() instanceof ItemDebugStick)) held = this.field_146297_k.field_71439_g.func_184592_cb();
            // The client copy is written only if a stick is found in either hand.
            if (held.func_77973_b() instanceof ItemDebugStick) ItemDebugStick.setMode(held, mode);
            func_73866_w_();
        } else {
            // One-shot action: fire once, then close so the world shows the result.
            this.field_146297_k.func_147108_a(null);
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        int bh = 20, gap = 2;
        // This must match the top used in func_73866_w_ so the headings sit above the buttons.
        int top = this.field_146295_m / 2 - 11 * (bh + gap) / 2 + 6;
        this.func_73732_a(this.field_146289_q, I18n.func_135052_a("gui.zaltafen.debug.title"),
                this.field_146294_l / 2, top - 28, 0xE070FF);
        this.func_73732_a(this.field_146289_q, I18n.func_135052_a("gui.zaltafen.debug.modes"),
                this.field_146294_l / 2 - 85, top - 12, 0xFFFFFF);
        this.func_73732_a(this.field_146289_q, I18n.func_135052_a("gui.zaltafen.debug.actions"),
                this.field_146294_l / 2 + 85, top - 12, 0xFFFFFF);
        super.func_73863_a(mouseX, mouseY, partialTicks);
        for (GuiButton b : this.field_146292_n) {
            // Tooltips exist only for mode buttons. They are drawn after the buttons so they
            // appear on top.
            if (b.func_146115_a() && b.field_146127_k < 11) {
                this.func_146279_a(I18n.func_135052_a("gui.zaltafen.debug.hint." + b.field_146127_k), mouseX, mouseY);
            }
        }
    }

    @Override
    public boolean func_73868_f() { return false; }
}
