// Stand-in of Minecraft/Forge for this mod: reads and writes the enchantments in a stack's tag.
package net.minecraft.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class EnchantmentHelper {
    public static int func_77506_a(Enchantment enchantment, ItemStack stack) {
        if (stack.func_190926_b()) {
            return 0;
        }
        int id = Enchantment.func_185258_b(enchantment);
        NBTTagList list = list(stack);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound e = list.func_150305_b(i);
            if (e.func_74765_d("id") == id) {
                return e.func_74765_d("lvl");
            }
        }
        return 0;
    }

    /**
     * Here and in func_82782_a an enchanted book is handled like any stack; Minecraft reads and
     * writes a book's stored enchantments list instead.
     */
    public static Map<Enchantment, Integer> func_82781_a(ItemStack stack) {
        Map<Enchantment, Integer> map = new LinkedHashMap<>();
        NBTTagList list = list(stack);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound e = list.func_150305_b(i);
            Enchantment ench = Enchantment.func_185262_c(e.func_74765_d("id"));
            if (ench != null) {
                map.put(ench, (int) e.func_74765_d("lvl"));
            }
        }
        return map;
    }

    /** Replaces the stack's enchantments with the map (levels of 0 or less are left out). */
    public static void func_82782_a(Map<Enchantment, Integer> map, ItemStack stack) {
        NBTTagList list = new NBTTagList();
        for (Map.Entry<Enchantment, Integer> en : map.entrySet()) {
            if (en.getKey() != null && en.getValue() > 0) {
                NBTTagCompound e = new NBTTagCompound();
                e.func_74777_a("id", (short) Enchantment.func_185258_b(en.getKey()));
                e.func_74777_a("lvl", (short) (int) en.getValue());
                list.func_74742_a(e);
            }
        }
        String key = "ench";
        if (list.func_82582_d()) {
            if (stack.func_77942_o()) {
                stack.func_77978_p().func_82580_o(key);
            }
        } else if (!stack.func_190926_b()) {
            if (!stack.func_77942_o()) {
                stack.func_77982_d(new NBTTagCompound());
            }
            stack.func_77978_p().func_74782_a(key, list);
        }
    }

    private static NBTTagList list(ItemStack stack) {
        return stack.func_77986_q();
    }
}
