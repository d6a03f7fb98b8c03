// Stand-in of Minecraft/Forge for this mod: the colour of a text component.
package net.minecraft.util.text;

public class Style {
    private TextFormatting color;

    public Style func_150238_a(TextFormatting color) {
        this.color = color;
        return this;
    }

    /** The formatting codes that start text of this style. */
    public String func_150218_j() {
        return color == null ? "" : color.toString();
    }

    public Style func_150232_l() {
        return new Style().func_150238_a(color);
    }
}
