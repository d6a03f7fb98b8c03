// Stand-in of Minecraft/Forge for this mod: an editable one-line text field with a cursor.
package net.minecraft.client.gui;

public class GuiTextField extends Gui {
    private final FontRenderer font;
    private final int field_146209_f;
    private final int field_146210_g;
    private final int field_146218_h;
    private final int field_146219_i;
    private String text = "";
    private int maxLength = 32;
    private int cursor;
    private boolean focused;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.font = font;
        this.field_146209_f = x;
        this.field_146210_g = y;
        this.field_146218_h = width;
        this.field_146219_i = height;
    }

    public String func_146179_b() {
        return text;
    }

    public void func_146180_a(String value) {
        // Unlike Minecraft, the new text is not checked by the field's validator before it is set.
        text = value.length() > maxLength ? value.substring(0, maxLength) : value;
        cursor = text.length();
    }

    public void func_146203_f(int length) {
        maxLength = length;
        if (text.length() > length) {
            text = text.substring(0, length);
            cursor = Math.min(cursor, length);
        }
    }

    public boolean func_146206_l() {
        return focused;
    }

    public void func_146178_a() {
    }

    public void func_146194_f() {
        // Draws the whole text, without the background, cursor, selection or scrolling that
        // Minecraft draws.
        font.func_175063_a(text, field_146209_f + 4, field_146210_g + (field_146219_i - 8) / 2, 0xE0E0E0);
    }

    public boolean func_146192_a(int mouseX, int mouseY, int mouseButton) {
        boolean inside = mouseX >= field_146209_f && mouseX < field_146209_f + field_146218_h
                && mouseY >= field_146210_g && mouseY < field_146210_g + field_146219_i;
        focused = inside;
        if (inside && mouseButton == 0) {
            String visible = font.func_78269_a(text, Math.max(0, mouseX - field_146209_f - 4));
            cursor = visible.length();
            return true;
        }
        return false;
    }

    public boolean func_146201_a(char typedChar, int keyCode) {
        if (!focused) {
            return false;
        }
        // This stub has no selection and none of Minecraft's Ctrl shortcuts (select all, copy,
        // paste, cut, word moves); holding shift with a move key only moves the cursor.
        switch (keyCode) {
            case 14: // backspace
                if (cursor > 0) {
                    text = text.substring(0, cursor - 1) + text.substring(cursor);
                    cursor--;
                }
                return true;
            case 211: // delete
                if (cursor < text.length()) {
                    text = text.substring(0, cursor) + text.substring(cursor + 1);
                }
                return true;
            case 203: // left
                cursor = Math.max(0, cursor - 1);
                return true;
            case 205: // right
                cursor = Math.min(text.length(), cursor + 1);
                return true;
            case 199: // home
                cursor = 0;
                return true;
            case 207: // end
                cursor = text.length();
                return true;
            default:
                if (typedChar >= ' ' && typedChar != 127 && typedChar != '\u00a7') {
                    if (text.length() < maxLength) {
                        text = text.substring(0, cursor) + typedChar + text.substring(cursor);
                        cursor++;
                    }
                    return true;
                }
                return false;
        }
    }
}
