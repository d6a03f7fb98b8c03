package com.zaltafen.module;

import com.zaltafen.accessory.AccessoryType;
import com.zaltafen.accessory.ItemAccessory;
import com.zaltafen.item.ItemLavaArmor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

/** Module list on armour and shields: an NBT list of module id strings. */
public final class Modules {

    /** Base module slots per piece. */
    public static final int BASE_SLOTS = 10;
    /**
     * Each entry is one module id; repeats of an id count as levels.
     */
    public static final String TAG = "Modules";
    public static final int COST = 5;
    public static final int MAX_LEVEL = 10;
    public static final int MAX_EXTRA_SLOTS = 10;
    public static final String EXTRA_SLOT = "extra_slot";
    /** Flat success chance of the Extra Slot Module. */
    public static final int EXTRA_SLOT_CHANCE = 60;
    /** NBT key for burned extra slots. */
    private static final String EXTRA_TAG = "ExtraSlots";

    private Modules() {}

    /** The module list as plain id strings. */
    public static List<String> list(ItemStack stack) {
        // Always a fresh mutable list. Callers edit it and write it back through withList.
        List<String> out = new ArrayList<>();
        if (stack.func_77942_o() && stack.func_77978_p().func_74764_b(TAG)) {
            // Type 8 is the NBT string type. A list stored with another element type reads as
            // empty.
            NBTTagList l = stack.func_77978_p().func_150295_c(TAG, 8);
            for (int i = 0; i < l.func_74745_c(); i++) {
                out.add(l.func_150307_f(i));
            }
        }
        return out;
    }

    public static boolean has(ItemStack stack, String id) {
        return list(stack).contains(id);
    }

    private static ItemStack withList(ItemStack stack, List<String> ids) {
        // Works on a copy; the input stack is never changed.
        ItemStack copy = stack.func_77946_l();
        NBTTagCompound tag = copy.func_77942_o() ? copy.func_77978_p() : new NBTTagCompound();
        NBTTagList l = new NBTTagList();
        for (String id : ids) {
            l.func_74742_a(new NBTTagString(id));
        }
        // An empty list removes the key instead of storing an empty list.
        if (ids.isEmpty()) {
            tag.func_82580_o(TAG);
        } else {
            tag.func_74782_a(TAG, l);
        }
        // If nothing else is left in the tag, the stack gets no tag at all rather than an empty
        // compound.
        copy.func_77982_d(tag.func_82582_d() ? null : tag);
        return copy;
    }

    public static ItemStack withAdded(ItemStack stack, String id) {
        List<String> ids = list(stack);
        ids.add(id);
        return withList(stack, ids);
    }

    public static ItemStack without(ItemStack stack, String id) {
        List<String> ids = list(stack);
        // Removes only the first match: ["regen","regen"] becomes ["regen"].
        ids.remove(id);
        return withList(stack, ids);
    }

    public static ItemStack withoutLast(ItemStack stack) {
        List<String> ids = list(stack);
        if (!ids.isEmpty()) {
            // Drops the most recently added entry.
            ids.remove(ids.size() - 1);
        }
        return withList(stack, ids);
    }

    /** How many entries with this id are on the stack. */
    public static int count(ItemStack stack, String id) {
        int n = 0;
        for (String s : list(stack)) {
            if (s.equals(id)) {
                n++;
            }
        }
        return n;
    }

    /** The colour number of the first color_ module, or -1. */
    public static int color(ItemStack stack) {
        for (String s : list(stack)) {
            if (s.startsWith("color_")) {
                // substring(6) strips "color_": "color_12" gives 12.
                return Integer.parseInt(s.substring(6));
            }
        }
        return -1;
    }

    /** Extra slots burned onto the piece; at most {@link #MAX_EXTRA_SLOTS}. */
    public static int extraSlots(ItemStack stack) {
        // A missing key reads as 0.
        return stack.func_77942_o() ? stack.func_77978_p().func_74762_e(EXTRA_TAG) : 0;
    }

    public static ItemStack withExtraSlots(ItemStack stack, int extra) {
        ItemStack copy = stack.func_77946_l();
        NBTTagCompound tag = copy.func_77942_o() ? copy.func_77978_p() : new NBTTagCompound();
        // Zero or less removes the key, so stacks with no extra slots carry no entry.
        if (extra <= 0) {
            tag.func_82580_o(EXTRA_TAG);
        } else {
            tag.func_74768_a(EXTRA_TAG, extra);
        }
        copy.func_77982_d(tag.func_82582_d() ? null : tag);
        return copy;
    }

    /**
     * Slot budget: the base slots, plus one per burned extra slot, plus the armour set's
     * bonus slots.
     */
    public static int slots(ItemStack stack) {
        int set = stack.func_77973_b() instanceof ItemLavaArmor
                ? ((ItemLavaArmor) stack.func_77973_b()).set.bonusSlots() : 0;
        // Example: 10 base + 2 extra + a set bonus of 1 gives 13 slots.
        return BASE_SLOTS + extraSlots(stack) + set;
    }

    /** Slot key of a module id: null for modules that take no slot; all dark shield
     * variants share one key. */
    public static String slotKey(String id) {
        // Colours, cleansers, crown, remover and extra slot never use a slot.
        if (id.startsWith("color_") || id.startsWith("clear_") || id.equals("crown")
                || id.equals("remove") || id.equals(EXTRA_SLOT)) {
            return null;
        }
        if (id.startsWith("dark_shield_")) {
            return "dark_shield"; /*one dark shield module per piece*/
        }
        return id;
    }

    public static int usedSlots(ItemStack stack) {
        // Slots are counted by distinct key, so repeated levels of one module take one slot.
        // ["regen","regen","dark_shield_a","color_2"] uses 2.
        Set<String> keys = new HashSet<String>();
        for (String id : list(stack)) {
            String k = slotKey(id);
            if (k != null) {
                keys.add(k);
            }
        }
        return keys.size();
    }

    /** Can {@code id} still be added within the slot budget? */
    public static boolean hasRoom(ItemStack target, String id) {
        String k = slotKey(id);
        if (k == null) {
            return true;
        }
        for (String s : list(target)) {
            if (k.equals(slotKey(s))) {
                return true; /*stacking an existing module doesn't need a slot*/
            }
        }
        return usedSlots(target) < slots(target);
    }

    public static boolean isArmorModule(ItemStack module) {
        return module.func_77973_b() instanceof ItemLavaArmor;
    }

    /** Catalogue def of a module item, or null if it is not an ItemModule or not catalogued. */
    private static ArmorModules.Def def(ItemStack module) {
        return module.func_77973_b() instanceof ItemModule
                ? ArmorModules.DEFS.get(((ItemModule) module.func_77973_b()).id) : null;
    }

    /** Success chance in percent of applying {@code module} to {@code target}. */
    public static int chance(ItemStack target, ItemStack module) {
        // An empty module always succeeds.
        if (module.func_190926_b()) {
            return 100;
        }
        if (isArmorModule(module)) {
            // Armour pieces used as modules succeed at a flat 90%, checked before the catalogue.
            return 90;
        }
        ArmorModules.Def d = def(module);
        if (d != null) {
            return d.chance;
        }
        if (!(module.func_77973_b() instanceof ItemModule)) {
            return 100;
        }
        // For the remaining module items, the list size includes slot-free entries like colours.
        // With 3 entries the chance is 100 - 60 = 40%, and from 5 entries on it stays at 10%.
        ItemModule m = (ItemModule) module.func_77973_b();
        if (EXTRA_SLOT.equals(m.id)) {
            return EXTRA_SLOT_CHANCE; /*flat, like armour modules*/
        }
        if (m.alwaysWorks()) {
            return 100; /*removing/cleansing/colouring never fail*/
        }
        /* Everything else: 100% first module, -20% per module already fitted, floor 10%. */
        return Math.max(10, 100 - 20 * list(target).size());
    }

    /** No module survives a failed application. */
    public static boolean keepOnFail(ItemStack module) {
        return false;
    }

    /**
     * May {@code module} be added to {@code target}? Armour modules go on armour pieces,
     * module items on their target kind, levelled modules stack up to their cap, everything
     * else is one of each.
     */
    public static boolean accepts(ItemStack target, ItemStack moduleStack) {
        return accepts(target, moduleStack, false);
    }

    public static boolean accepts(ItemStack target, ItemStack moduleStack, boolean ignoreSlots) {
        // Empty stacks on either side are never accepted.
        if (target.func_190926_b() || moduleStack.func_190926_b()) {
            return false;
        }
        boolean armorTarget = target.func_77973_b() instanceof ItemLavaArmor;
        if (isArmorModule(moduleStack)) {
            // An armour piece used as a module adds a "regen" entry, capped at 9 entries.
            return armorTarget && count(target, "regen") < 9
                    && (ignoreSlots || hasRoom(target, "regen"));
        }
        /* Slot budget applies to armour pieces only. */
        if (moduleStack.func_77973_b() instanceof ItemModule && armorTarget) {
            String mid = ((ItemModule) moduleStack.func_77973_b()).id;
            if (EXTRA_SLOT.equals(mid)) {
                // Extra slot returns here before the slot check because it takes no slot. It is
                // capped at MAX_EXTRA_SLOTS.
                return extraSlots(target) < MAX_EXTRA_SLOTS;
            }
            // Upgrade-counter modules (matter, bless) are stored as "upgrade" by apply, so their
            // room is looked up under that entry.
            ArmorModules.Def d = def(moduleStack);
            if (!ignoreSlots && !hasRoom(target, d != null && "upgrade".equals(d.counter) ? "upgrade" : mid)) {
                return false;
            }
        }
        if (!(moduleStack.func_77973_b() instanceof ItemModule)) {
            return false;
        }
        ItemModule module = (ItemModule) moduleStack.func_77973_b();
        if (module.isRemover()) {
            // A remover needs at least one module to take off.
            return !list(target).isEmpty();
        }
        if ("shield".equals(module.target)) {
            // Shield modules go only on shield accessories, one of each id.
            boolean shield = target.func_77973_b() instanceof ItemAccessory
                    && ((ItemAccessory) target.func_77973_b()).getType()
                            == AccessoryType.SHIELD;
            return shield && !has(target, module.id);
        }
        // Armour modules on anything that is not an armour piece fall through to false.
        if ("armor".equals(module.target) && armorTarget) {
            String id = module.id;
            if (id.equals("rabbit") && ((ItemLavaArmor) target.func_77973_b()).field_77881_a
                    != EntityEquipmentSlot.FEET) {
                return false; /*boots only*/
            }
            ArmorModules.Def d = ArmorModules.DEFS.get(id);
            if (d != null) {
                if ("upgrade".equals(d.counter)) {
                    return count(target, "upgrade") < Integer.MAX_VALUE;
                }
                if (id.startsWith("dark_shield_")) {
                    /* One dark shield module per piece. */
                    for (String s : list(target)) {
                        if (s.startsWith("dark_shield_")) {
                            return false;
                        }
                    }
                    return true;
                }
                // maxLevel is the cap on entries: with maxLevel 3, two entries still accept and
                // three refuse.
                return count(target, id) < d.maxLevel;
            }
            if (id.equals("clear_invisible")) {
                return has(target, "invisible");
            }
            if (id.equals("clear_color")) {
                // Needs an existing colour to clear.
                return color(target) >= 0;
            }
            if (id.startsWith("color_")) {
                // A different colour is accepted because apply replaces the old one.
                return !has(target, id);
            }
            if (id.equals("crown")) {
                // Crown goes on helmets only, once.
                return ((ItemLavaArmor) target.func_77973_b()).field_77881_a
                        == EntityEquipmentSlot.HEAD && !has(target, id);
            }
            return !has(target, id);
        }
        return false;
    }

    /**
     * The piece as it looks after a failed module: upgrade counters or the same plate
     * module may be lost.
     */
    public static ItemStack failed(ItemStack target, ItemStack moduleStack) {
        if (!(moduleStack.func_77973_b() instanceof ItemModule)) {
            return target.func_77946_l();
        }
        String id = ((ItemModule) moduleStack.func_77973_b()).id;
        if (id.equals("bless")) {
            return target.func_77946_l();
        }
        ArmorModules.Def d = ArmorModules.DEFS.get(id);
        // Modules with a resist value lose nothing on failure.
        if (d != null && d.resist != null) {
            return target.func_77946_l(); /*nothing is lost*/
        }
        /* Upgrade-counter modules drop all upgrades; plate modules drop their own entries. */
        String drop = d != null && "upgrade".equals(d.counter) ? "upgrade"
                : id.endsWith("_plate") ? id : null;
        // Example: failing "iron_plate" on ["iron_plate","regen","iron_plate"] leaves ["regen"].
        if (drop == null) {
            return target.func_77946_l();
        }
        List<String> ids = list(target);
        ids.removeIf(drop::equals);
        return withList(target, ids);
    }

    /** True when a failure removes modules. */
    public static boolean resetsOnFail(ItemStack target, ItemStack moduleStack) {
        // A failure counts as a reset exactly when it shortens the module list.
        return list(failed(target, moduleStack)).size() != list(target).size();
    }

    /** Apply a module: armour pieces add regen, removers drop the last module, upgrade
     * counters add an upgrade, colours replace any colour, everything else is added. */
    public static ItemStack apply(ItemStack target, ItemStack moduleStack) {
        if (isArmorModule(moduleStack)) {
            return withAdded(target, "regen");
        }
        // Precondition: accepts() returned true. Any item that is neither an armour piece nor an
        // ItemModule throws ClassCastException here.
        ItemModule module = (ItemModule) moduleStack.func_77973_b();
        String id = module.id;
        if (module.isRemover()) {
            return withoutLast(target);
        }
        if (EXTRA_SLOT.equals(id)) {
            // Extra slot raises the counter instead of adding a list entry.
            return withExtraSlots(target, extraSlots(target) + 1);
        }
        ArmorModules.Def d = ArmorModules.DEFS.get(id);
        if (d != null && "upgrade".equals(d.counter)) {
            // Upgrade-counter modules add a generic "upgrade" entry, not their own id, so failed()
            // can drop them all together.
            return withAdded(target, "upgrade");
        }
        if (id.equals("clear_invisible")) {
            return without(target, "invisible");
        }
        /*color() reads only the first color_ entry, so applying replaces, never stacks*/
        if (id.equals("clear_color") || id.startsWith("color_")) {
            List<String> ids = list(target);
            ids.removeIf(s -> s.startsWith("color_"));
            if (id.startsWith("color_")) {
                ids.add(id);
            }
            return withList(target, ids);
        }
        return withAdded(target, id);
    }
}
