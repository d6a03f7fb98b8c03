// Stand-in of Minecraft/Forge for this mod: a screen showing a container's slots.
package net.minecraft.client.gui.inventory;

import java.io.IOException;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;

public abstract class GuiContainer extends GuiScreen {
    public Container field_147002_h;
    protected int field_146999_f = 176;
    protected int field_147000_g = 166;
    protected int field_147003_i;
    protected int field_147009_r;
    private Slot hoveredSlot;

    public GuiContainer(Container container) {
        this.field_147002_h = container;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        field_146297_k.field_71439_g.field_71070_bA = field_147002_h;
        field_147003_i = (field_146294_l - field_146999_f) / 2;
        field_147009_r = (field_146295_m - field_147000_g) / 2;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146976_a(partialTicks, mouseX, mouseY);
        super.func_73863_a(mouseX, mouseY, partialTicks);
        hoveredSlot = null;
        for (Slot slot : field_147002_h.field_75151_b) {
            if (func_146978_c(slot.field_75223_e, slot.field_75221_f, 16, 16, mouseX, mouseY)) {
                hoveredSlot = slot;
            }
        }
        func_146979_b(mouseX, mouseY);
    }

    /** A click on a slot is a window click (shift held: a quick move); elsewhere it goes to the buttons. */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // This stub handles only clicks on a slot; unlike Minecraft, there is no dropping the held
        // stack outside the window, no dragging across slots, no middle-click clone and no
        // double-click collecting.
        for (Slot slot : field_147002_h.field_75151_b) {
            if (func_146978_c(slot.field_75223_e, slot.field_75221_f, 16, 16, mouseX, mouseY)) {
                field_146297_k.field_71442_b.windowClick(field_147002_h.field_75152_c, slot.field_75222_d, mouseButton,
                        func_146272_n() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
                return;
            }
        }
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);

    protected void func_146979_b(int mouseX, int mouseY) {
    }

    protected void func_191948_b(int mouseX, int mouseY) {
        if (field_146297_k.field_71439_g.field_71071_by.func_70445_o().func_190926_b()
                && hoveredSlot != null && hoveredSlot.func_75216_d()) {
            func_146285_a(hoveredSlot.func_75211_c(), mouseX, mouseY);
        }
    }

    protected boolean func_146978_c(int rectX, int rectY, int rectWidth, int rectHeight, int pointX, int pointY) {
        int x = pointX - field_147003_i;
        int y = pointY - field_147009_r;
        return x >= rectX - 1 && x < rectX + rectWidth + 1 && y >= rectY - 1 && y < rectY + rectHeight + 1;
    }

    public Slot getSlotUnderMouse() {
        return hoveredSlot;
    }

    public int getGuiLeft() {
        return field_147003_i;
    }

    public int getGuiTop() {
        return field_147009_r;
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Unlike Minecraft, the hotbar number keys and the drop key do nothing over a slot.
        if (keyCode == 1 || field_146297_k.field_71474_y.field_151445_Q.func_151463_i() == keyCode) {
            field_146297_k.field_71439_g.func_71053_j();
        }
    }

    @Override
    public void func_146281_b() {
        if (field_146297_k.field_71439_g != null) {
            field_147002_h.func_75134_a(field_146297_k.field_71439_g);
        }
    }
}
