// Stand-in of Minecraft/Forge for this mod: GL state calls, all no-ops.
package net.minecraft.client.renderer;

import java.nio.FloatBuffer;

public class GlStateManager {

    /**
     * Only two factors each, where Minecraft's enums list every GL blend factor.
     */
    public enum SourceFactor { ONE, SRC_ALPHA }

    public enum DestFactor { ONE, ONE_MINUS_SRC_ALPHA }

    public static void func_179094_E() {}

    public static void func_179121_F() {}

    public static void func_179109_b(float x, float y, float z) {}

    public static void func_179137_b(double x, double y, double z) {}

    public static void func_179114_b(float angle, float x, float y, float z) {}

    public static void func_179152_a(float x, float y, float z) {}

    public static void func_179110_a(FloatBuffer matrix) {}

    public static void func_179131_c(float r, float g, float b, float a) {}

    public static void func_179147_l() {}

    public static void func_179084_k() {}

    public static void func_187401_a(SourceFactor src, DestFactor dst) {}

    public static void func_179132_a(boolean flag) {}

    public static void func_179145_e() {}

    public static void func_179140_f() {}

    public static void func_179089_o() {}

    public static void func_179129_p() {}

    public static void func_179098_w() {}

    public static void func_179090_x() {}

    public static void func_179141_d() {}

    public static void func_179118_c() {}

    public static void func_179126_j() {}

    public static void func_179097_i() {}

    public static void func_179091_B() {}

    public static void func_179101_C() {}

    public static void func_179103_j(int mode) {}
}
