/*
 * Client screen that edits the NPC settings stored on a debug stick and sends them to the server.
 * The constructor seeds type, skin, stay and name from the stick's NBT. The button layout is
 * rebuilt after every non-closing click, so the labels and enabled states follow the current
 * fields. The name text field carries its text across each rebuild. The server only learns of the
 * choice when Save is pressed.
 */
package com.zaltafen.client;

import com.zaltafen.ZaltaFen;
import com.zaltafen.item.ItemDebugStick;
import com.zaltafen.network.MessageDebugNpc;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;

/**
 * Debug-stick NPC config: pick the NPC type, a skin, its display name, and whether it stays in
 * place. Save sends the choice to the server and closes the screen; Back returns to the parent.
 *
 * <p>The skin buttons are always disabled (only one skin is available). "Stay" is disabled for
 * trader NPCs. Seeded from the stick's current NBT so reopening restores the last choice. Not a
 * pause-screen.
 */
@SideOnly(Side.CLIENT)
public class GuiDebugNpc extends GuiScreen {
    /**
     * Screen shown again when Back is pressed; nothing is sent on that path.
     */
    private final GuiScreen parent;
    private int type;
    private int skin;
    private boolean stay;
    private String name;
    private GuiTextField nameField;

    public GuiDebugNpc(GuiScreen parent, ItemStack stick) {
        this.parent = parent;
        // A stick without a tag reads from an empty compound, so type and skin start at 0 and the
        // name starts empty.
        NBTTagCompound tag = stick.func_77942_o() ? stick.func_77978_p() : new NBTTagCompound();
        this.type = tag.func_74762_e("NpcType");
        this.skin = tag.func_74762_e("NpcSkin");
        // Stay defaults to true when the key is absent and is false only when it was stored as
        // false.
        this.stay = !tag.func_74764_b("NpcStay") || tag.func_74767_n("NpcStay");
        this.name = tag.func_74779_i("NpcName");
    }

    // The first two NPC types are traders.
    private boolean trader() {
        // Types 0 and 1 count as traders, so a fresh stick (type 0) starts on a trader.
        return type < 2;
    }

    @Override
    public void func_73866_w_() {
        // Key repeat lets held keys repeat in the name field; it is switched off again when the
        // screen closes.
        Keyboard.enableRepeatEvents(true);
        // The list is cleared because this runs again after each click and on resize, which would
        // otherwise stack duplicate buttons.
        this.field_146292_n.clear();
        int cx = this.field_146294_l / 2;
        // The draw method recomputes the same anchor, so labels line up with these buttons.
        int y = this.field_146295_m / 2 - 70;

        // NPC type.
        this.field_146292_n.add(new GuiButton(0, cx - 120, y, 20, 20, "<"));
        this.field_146292_n.add(new GuiButton(1, cx + 100, y, 20, 20, ">"));

        // Skin (always disabled).
        GuiButton sp = new GuiButton(2, cx - 120, y + 26, 20, 20, "<");
        GuiButton sn = new GuiButton(3, cx + 100, y + 26, 20, 20, ">");
        sp.field_146124_l = sn.field_146124_l = false; // only the default skin is available
        this.field_146292_n.add(sp);
        this.field_146292_n.add(sn);

        // Stay-in-place toggle.
        GuiButton st = new GuiButton(4, cx - 100, y + 82, 200, 20,
                I18n.func_135052_a(stay ? "gui.zaltafen.npc.stay_on" : "gui.zaltafen.npc.stay_off"));
        // For traders the toggle is only disabled; the stored stay value is kept and is still sent
        // on Save.
        st.field_146124_l = !trader();
        this.field_146292_n.add(st);

        // Save / Back.
        this.field_146292_n.add(new GuiButton(5, cx - 100, y + 112, 98, 20, I18n.func_135052_a("gui.zaltafen.npc.save")));
        this.field_146292_n.add(new GuiButton(6, cx + 2, y + 112, 98, 20, I18n.func_135052_a("gui.back")));

        // On a rebuild the typed text is kept, while the first build uses the name from NBT.
        String old = nameField != null ? nameField.func_146179_b() : name;
        this.nameField = new GuiTextField(7, this.field_146289_q, cx - 100, y + 56, 200, 18);
        // The 40-character limit is set before the text is put into the field.
        this.nameField.func_146203_f(40);
        this.nameField.func_146180_a(old);
    }

    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        int npcCount = ItemDebugStick.npcCount();
        int skins = 1;
        switch (button.field_146127_k) {
            case 0:
                // floorMod wraps at both ends, so with 5 types, pressing "<" on type 0 gives
                // floorMod(-1, 5) = 4.
                type = Math.floorMod(type - 1, npcCount);
                break;
            case 1:
                type = Math.floorMod(type + 1, npcCount);
                break;
            case 2:
                // With one skin, floorMod always yields 0, so the skin index never changes.
                skin = Math.floorMod(skin - 1, skins);
                break;
            case 3:
                skin = Math.floorMod(skin + 1, skins);
                break;
            case 4:
                stay = !stay;
                break;
            case 5: // Save: send the choice to the server, then close the screen.
                ZaltaFen.NETWORK.sendToServer(
                        new MessageDebugNpc(type, skin, nameField.func_146179_b(), stay));
                // Passing null closes all screens and returns to the game instead of the parent
                // screen.
                this.field_146297_k.func_147108_a(null);
                return;
            case 6:
                this.field_146297_k.func_147108_a(parent);
                return;
            default:
                break;
        }
        // This rebuild refreshes the stay label and its enabled state after the type changes.
        func_73866_w_(); // rebuild to refresh labels / enabled states
    }

    @Override
    protected void func_73869_a(char c, int key) throws IOException {
        // The focused field consumes typed keys first, so only unused keys such as Escape reach
        // the default handling.
        if (this.nameField.func_146201_a(c, key)) return;
        super.func_73869_a(c, key);
    }

    @Override
    protected void func_73864_a(int x, int y, int button) throws IOException {
        // Buttons are handled first, then the click sets or clears focus on the name field.
        super.func_73864_a(x, y, button);
        this.nameField.func_146192_a(x, y, button);
    }

    @Override
    public void func_73876_c() {
        // Ticks the field so its cursor blinks.
        this.nameField.func_146178_a();
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        int cx = this.field_146294_l / 2;
        int y = this.field_146295_m / 2 - 70;
        this.func_73732_a(this.field_146289_q, I18n.func_135052_a("gui.zaltafen.npc.title"), cx, y - 22, 0xE070FF);
        this.func_73732_a(this.field_146289_q, "§e" + I18n.func_135052_a(ItemDebugStick.npcKey(type)), cx, y + 6, 0xFFFFFF);
        // The skin label depends only on whether the NPC is a trader, not on the skin index.
        String skinName = I18n.func_135052_a(trader() ? "gui.zaltafen.npc.skin_default" : "gui.zaltafen.npc.skin_mob");
        this.func_73732_a(this.field_146289_q, I18n.func_135052_a("gui.zaltafen.npc.skin", skinName), cx, y + 32, 0x888888);
        this.func_73731_b(this.field_146289_q, I18n.func_135052_a("gui.zaltafen.npc.name"), cx - 100, y + 46, 0xAAAAAA);
        this.nameField.func_146194_f();
        // Buttons are drawn after the labels and name field, and the hint is drawn last, on top of
        // them.
        super.func_73863_a(mouseX, mouseY, partialTicks);
        this.func_73732_a(this.field_146289_q, I18n.func_135052_a("gui.zaltafen.npc.hint"), cx, y + 140, 0x999999);
    }

    /**
     * Returning false keeps the world running while the screen is open.
     */
    @Override
    public boolean func_73868_f() { return false; }
}
