// Stand-in of Minecraft/Forge for this mod: a list NBT tag whose elements share one type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> tags = new ArrayList<>();
    private byte tagType = 0;

    public void func_74742_a(NBTBase tag) {
        if (tag.func_74732_a() == 0) {
            return;
        }
        // A tag of another type, or an end tag, is dropped silently here; Minecraft drops it too
        // but logs a warning.
        if (tagType == 0) {
            tagType = tag.func_74732_a();
        } else if (tagType != tag.func_74732_a()) {
            return;
        }
        tags.add(tag);
    }

    public boolean func_82582_d() {
        return tags.isEmpty();
    }

    public int func_74745_c() {
        return tags.size();
    }

    public int func_150303_d() {
        return tagType;
    }

    public NBTTagCompound func_150305_b(int i) {
        return i >= 0 && i < tags.size() && tags.get(i) instanceof NBTTagCompound c ? c : new NBTTagCompound();
    }

    public String func_150307_f(int i) {
        if (i < 0 || i >= tags.size()) {
            return "";
        }
        NBTBase t = tags.get(i);
        return t instanceof NBTTagString s ? s.func_150285_a_() : t.toString();
    }

    @Override
    public byte func_74732_a() {
        return 9;
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagList copy = new NBTTagList();
        for (NBTBase t : tags) {
            copy.func_74742_a(t.func_74737_b());
        }
        return copy;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeByte(tags.isEmpty() ? 0 : tagType);
        out.writeInt(tags.size());
        for (NBTBase t : tags) {
            t.write(out);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < tags.size(); i++) {
            sb.append(i > 0 ? "," : "").append(tags.get(i));
        }
        return sb.append(']').toString();
    }
}
