// Stand-in of Minecraft/Forge for this mod: the client's display size in GUI units.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int scaledWidth;
    private final int scaledHeight;

    public ScaledResolution(Minecraft mc) {
        int limit = mc.field_71474_y.field_74335_Z == 0 ? 1000 : mc.field_71474_y.field_74335_Z;
        int scale = 1;
        while (scale < limit && mc.field_71443_c / (scale + 1) >= 320 && mc.field_71440_d / (scale + 1) >= 240) {
            scale++;
        }
        // Minecraft rounds the scaled size up and lowers an odd scale for the Unicode font; this
        // stub rounds down, so 1366 by 768 at scale 3 gives 455 wide, not 456.
        this.scaledWidth = mc.field_71443_c / scale;
        this.scaledHeight = mc.field_71440_d / scale;
    }

    public int func_78326_a() {
        return scaledWidth;
    }

    public int func_78328_b() {
        return scaledHeight;
    }
}
