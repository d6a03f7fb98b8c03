// Stand-in of Minecraft/Forge for this mod: a boss bar.
package net.minecraft.world;

import net.minecraft.util.text.ITextComponent;

public abstract class BossInfo {
    private ITextComponent name;
    private float percent = 1;

    /**
     * Colour and overlay are dropped here, where the game's boss bar keeps both.
     */
    public BossInfo(ITextComponent name, Color color, Overlay overlay) {
        this.name = name;
    }

    public void func_186739_a(ITextComponent name) {
        this.name = name;
    }

    public void func_186735_a(float percent) {
        this.percent = percent;
    }

    public enum Color {
        PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE
    }

    public enum Overlay {
        PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20
    }
}
