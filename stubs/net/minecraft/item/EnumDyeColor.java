// Stand-in of Minecraft/Forge for this mod: the sixteen dye colours.
package net.minecraft.item;

import net.minecraft.util.IStringSerializable;

public enum EnumDyeColor implements IStringSerializable {
    WHITE("white", 0xF9FFFE),
    ORANGE("orange", 0xF9801D),
    MAGENTA("magenta", 0xC74EBD),
    LIGHT_BLUE("light_blue", 0x3AB3DA),
    YELLOW("yellow", 0xFED83D),
    LIME("lime", 0x80C71F),
    PINK("pink", 0xF38BAA),
    GRAY("gray", 0x474F52),
    SILVER("silver", 0x9D9D97),
    CYAN("cyan", 0x169C9C),
    PURPLE("purple", 0x8932B8),
    BLUE("blue", 0x3C44AA),
    BROWN("brown", 0x835432),
    GREEN("green", 0x5E7C16),
    RED("red", 0xB02E26),
    BLACK("black", 0x1D1D21);

    private final String name;
    private final int rgb;
    private final float[] components;

    EnumDyeColor(String name, int rgb) {
        this.name = name;
        this.rgb = rgb;
        this.components = new float[]{(rgb >> 16 & 255) / 255.0F, (rgb >> 8 & 255) / 255.0F, (rgb & 255) / 255.0F};
    }

    /** Block metadata: white is 0, black is 15. */
    public int func_176765_a() {
        return ordinal();
    }

    public int func_193350_e() {
        return rgb;
    }

    public float[] func_193349_f() {
        return components;
    }

    public static EnumDyeColor func_176764_b(int meta) {
        EnumDyeColor[] v = values();
        return v[meta < 0 || meta >= v.length ? 0 : meta];
    }

    public static EnumDyeColor func_176766_a(int dyeDamage) {
        // Damage out of range gives white here, while vanilla treats it as damage 0 and gives
        // black. In range, damage 4 gives meta 15 - 4 = 11, which is blue.
        return func_176764_b(dyeDamage < 0 || dyeDamage > 15 ? 0 : 15 - dyeDamage);
    }

    @Override
    public String func_176610_l() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
