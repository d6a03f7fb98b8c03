// Stand-in of Minecraft/Forge for this mod: a numeric NBT tag (byte, short, int, long, float or double).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class NBTPrimitive extends NBTBase {
    private final byte type;
    private final Number value;

    NBTPrimitive(byte type, Number value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public byte func_74732_a() {
        return type;
    }

    @Override
    public NBTBase func_74737_b() {
        return new NBTPrimitive(type, value);
    }

    /**
     * For float and double tags these integer getters use Number's conversions, which cut toward
     * zero (-1.5 gives -1); Minecraft's float and double tags floor instead (-1.5 gives -2).
     */
    public long func_150291_c() {
        return value.longValue();
    }

    public int func_150287_d() {
        return value.intValue();
    }

    public short func_150289_e() {
        return value.shortValue();
    }

    public byte func_150290_f() {
        return value.byteValue();
    }

    public double func_150286_g() {
        return value.doubleValue();
    }

    public float func_150288_h() {
        return value.floatValue();
    }

    @Override
    void write(DataOutput out) throws IOException {
        switch (type) {
            case 1 -> out.writeByte(value.byteValue());
            case 2 -> out.writeShort(value.shortValue());
            case 3 -> out.writeInt(value.intValue());
            case 4 -> out.writeLong(value.longValue());
            case 5 -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }

    @Override
    public String toString() {
        return switch (type) {
            case 1 -> value.byteValue() + "b";
            case 2 -> value.shortValue() + "s";
            case 3 -> String.valueOf(value.intValue());
            case 4 -> value.longValue() + "L";
            case 5 -> value.floatValue() + "f";
            default -> value.doubleValue() + "d";
        };
    }
}
