// Stand-in of Minecraft/Forge for this mod: a quarter-turn rotation.
package net.minecraft.util;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    public EnumFacing func_185831_a(EnumFacing facing) {
        if (!facing.func_176740_k().func_176722_c()) {
            return facing;
        }
        EnumFacing f = facing;
        for (int i = 0; i < ordinal(); i++) {
            f = f.func_176746_e();
        }
        return f;
    }
}
