// Stand-in of Minecraft/Forge for this mod: a block state property over enum values.
package net.minecraft.block.properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.minecraft.util.IStringSerializable;

public class PropertyEnum<T extends Enum<T> & IStringSerializable> extends PropertyHelper<T> {
    private final List<T> values;

    protected PropertyEnum(String name, Collection<T> values) {
        super(name);
        // Values that share a name are accepted here; Minecraft's PropertyEnum throws on them.
        this.values = new ArrayList<>(values);
    }

    public static <T extends Enum<T> & IStringSerializable> PropertyEnum<T> func_177709_a(String name, Class<T> valueClass) {
        return new PropertyEnum<>(name, Arrays.asList(valueClass.getEnumConstants()));
    }

    @Override
    public Collection<T> func_177700_c() {
        return values;
    }

    @Override
    public String func_177702_a(T value) {
        return value.func_176610_l();
    }
}
