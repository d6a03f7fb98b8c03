// Stand-in of Minecraft/Forge for this mod: a named-key NBT tag map.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class NBTTagCompound extends NBTBase {
    /**
     * Keys keep insertion order for iteration, writing and toString; Minecraft's compound uses a
     * HashMap, whose order is not defined.
     */
    private final Map<String, NBTBase> tags = new LinkedHashMap<>();

    public Set<String> func_150296_c() {
        return tags.keySet();
    }

    public void func_74782_a(String key, NBTBase value) {
        if (value == null) {
            throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        }
        tags.put(key, value);
    }

    public NBTBase func_74781_a(String key) {
        return tags.get(key);
    }

    public byte func_150299_b(String key) {
        NBTBase t = tags.get(key);
        return t == null ? 0 : t.func_74732_a();
    }

    public boolean func_74764_b(String key) {
        return tags.containsKey(key);
    }

    /** Type 99 matches any numeric tag. */
    public boolean func_150297_b(String key, int type) {
        byte t = func_150299_b(key);
        return t == type || (type == 99 && t >= 1 && t <= 6);
    }

    public void func_82580_o(String key) {
        tags.remove(key);
    }

    public boolean func_82582_d() {
        return tags.isEmpty();
    }

    private NBTPrimitive number(String key) {
        return tags.get(key) instanceof NBTPrimitive p ? p : null;
    }

    public void func_74774_a(String key, byte v) {
        tags.put(key, new NBTPrimitive((byte) 1, v));
    }

    public void func_74777_a(String key, short v) {
        tags.put(key, new NBTPrimitive((byte) 2, v));
    }

    public void func_74768_a(String key, int v) {
        tags.put(key, new NBTPrimitive((byte) 3, v));
    }

    public void func_74772_a(String key, long v) {
        tags.put(key, new NBTPrimitive((byte) 4, v));
    }

    public void func_74776_a(String key, float v) {
        tags.put(key, new NBTPrimitive((byte) 5, v));
    }

    public void func_74780_a(String key, double v) {
        tags.put(key, new NBTPrimitive((byte) 6, v));
    }

    public void func_74757_a(String key, boolean v) {
        func_74774_a(key, (byte) (v ? 1 : 0));
    }

    public void func_74778_a(String key, String v) {
        tags.put(key, new NBTTagString(v));
    }

    public void func_74783_a(String key, int[] v) {
        tags.put(key, new NBTTagIntArray(v));
    }

    public void func_186854_a(String key, UUID id) {
        func_74772_a(key + "Most", id.getMostSignificantBits());
        func_74772_a(key + "Least", id.getLeastSignificantBits());
    }

    public boolean func_186855_b(String key) {
        return func_150297_b(key + "Most", 99) && func_150297_b(key + "Least", 99);
    }

    public UUID func_186857_a(String key) {
        return new UUID(func_74763_f(key + "Most"), func_74763_f(key + "Least"));
    }

    public byte func_74771_c(String key) {
        NBTPrimitive p = number(key);
        return p == null ? 0 : p.func_150290_f();
    }

    public short func_74765_d(String key) {
        NBTPrimitive p = number(key);
        return p == null ? 0 : p.func_150289_e();
    }

    public int func_74762_e(String key) {
        NBTPrimitive p = number(key);
        return p == null ? 0 : p.func_150287_d();
    }

    public long func_74763_f(String key) {
        NBTPrimitive p = number(key);
        return p == null ? 0L : p.func_150291_c();
    }

    public float func_74760_g(String key) {
        NBTPrimitive p = number(key);
        return p == null ? 0.0F : p.func_150288_h();
    }

    public double func_74769_h(String key) {
        NBTPrimitive p = number(key);
        return p == null ? 0.0D : p.func_150286_g();
    }

    public boolean func_74767_n(String key) {
        return func_74771_c(key) != 0;
    }

    public String func_74779_i(String key) {
        return tags.get(key) instanceof NBTTagString s ? s.func_150285_a_() : "";
    }

    public int[] func_74759_k(String key) {
        return tags.get(key) instanceof NBTTagIntArray a ? a.func_150302_c() : new int[0];
    }

    public NBTTagCompound func_74775_l(String key) {
        return tags.get(key) instanceof NBTTagCompound c ? c : new NBTTagCompound();
    }

    public NBTTagList func_150295_c(String key, int type) {
        if (tags.get(key) instanceof NBTTagList l && (l.func_74745_c() == 0 || l.func_150303_d() == type)) {
            return l;
        }
        return new NBTTagList();
    }

    @Override
    public byte func_74732_a() {
        return 10;
    }

    @Override
    public NBTTagCompound func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) {
            copy.tags.put(e.getKey(), e.getValue().func_74737_b());
        }
        return copy;
    }

    @Override
    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) {
            out.writeByte(e.getValue().func_74732_a());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            String k = e.getKey();
            sb.append(k.matches("[A-Za-z0-9._+-]+") ? k : NBTTagString.quote(k)).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
