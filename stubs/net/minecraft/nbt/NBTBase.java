// Stand-in of Minecraft/Forge for this mod: the common base of all NBT tags.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase {
    public abstract byte func_74732_a();

    public abstract NBTBase func_74737_b();

    abstract void write(DataOutput out) throws IOException;

    static NBTBase read(byte type, DataInput in) throws IOException {
        // Only types 1 to 6 and 8 to 11 are read; byte arrays (7) and long arrays (12), which
        // Minecraft reads, end in the IOException below.
        switch (type) {
            case 1: return new NBTPrimitive(type, in.readByte());
            case 2: return new NBTPrimitive(type, in.readShort());
            case 3: return new NBTPrimitive(type, in.readInt());
            case 4: return new NBTPrimitive(type, in.readLong());
            case 5: return new NBTPrimitive(type, in.readFloat());
            case 6: return new NBTPrimitive(type, in.readDouble());
            case 8: return new NBTTagString(in.readUTF());
            case 9: {
                NBTTagList list = new NBTTagList();
                byte elem = in.readByte();
                int n = in.readInt();
                for (int i = 0; i < n; i++) {
                    list.func_74742_a(read(elem, in));
                }
                return list;
            }
            case 10: {
                NBTTagCompound tag = new NBTTagCompound();
                byte t;
                while ((t = in.readByte()) != 0) {
                    String key = in.readUTF();
                    tag.func_74782_a(key, read(t, in));
                }
                return tag;
            }
            case 11: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) {
                    a[i] = in.readInt();
                }
                return new NBTTagIntArray(a);
            }
            default: throw new IOException("Unknown NBT tag type " + type);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTBase b && b.func_74732_a() == func_74732_a() && b.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
