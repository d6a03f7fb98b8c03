/*
 * Builds the accessory screen's slot list in a fixed order: one slot per AccessoryType backed by
 * the player's accessory handler, four armor slots mapped to player inventory indices 39 down to
 * 36, then 27 main inventory slots and 9 hotbar slots. That order sets the index ranges
 * func_82846_b uses to route shift-clicks, so adding or reordering slots shifts every range there.
 * Accessory and armor slots hold one item each and accept only a matching item, and the container
 * is usable only by the player it was built for.
 */
package com.zaltafen.gui;

import com.zaltafen.accessory.Accessories;
import com.zaltafen.accessory.AccessoryType;
import com.zaltafen.accessory.ItemAccessory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Accessory screen: accessory slots at fixed spots around the player doll,
 * the armor column and the player inventory. Shift-clicking an accessory or
 * armor piece moves it into its matching slot.
 */
public class ContainerAccessories extends Container
{
    /** Accessory cell positions, indexed by {@link AccessoryType#ordinal()}. */
    public static final int[][] POS = {
        {186, 68},
        {22,  68},
        {186, 95},
        {22,  41},
        {186, 14},
        {22,  95},
        {22,  14},
        {186, 41}
    };

    /**
     * Armor slots step 27 down from ARMOR_Y, giving y = 14, 41, 68, 95, the same rows used in POS.
     */
    public static final int ARMOR_X = 48;
    public static final int ARMOR_Y = 14;
    public static final int INV_X = 44;
    public static final int INV_Y = 140;

    /**
     * Position i in this head-to-feet array gives both the inventory index 39 - i and the row
     * ARMOR_Y + i * 27.
     */
    private static final EntityEquipmentSlot[] ARMOR = {
        EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST,
        EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET
    };

    private final EntityPlayer player;
    /**
     * Number of accessory slots, which is also the container index where the armor slots begin.
     */
    private final int nAcc = AccessoryType.values().length;

    public ContainerAccessories(EntityPlayer player)
    {
        this.player = player;

        ItemStackHandler handler = Accessories.of(player);
        // A fresh handler with nAcc slots keeps every type's slot index valid when Accessories.of
        // returns null.
        if (handler == null) handler = new ItemStackHandler(nAcc);

        // accessory grid
        for (AccessoryType type : AccessoryType.values())
        {
            final AccessoryType slotType = type;
            // POS is read by ordinal, so it needs a row for every AccessoryType.
            int[] p = POS[type.ordinal()];
            func_75146_a(new SlotItemHandler(handler, type.ordinal(), p[0], p[1])
            {
                @Override
                public boolean func_75214_a(ItemStack stack)
                {
                    // Accepts only an ItemAccessory whose type equals this slot's own type, so
                    // each cell takes exactly one kind.
                    return stack.func_77973_b() instanceof ItemAccessory
                        && ((ItemAccessory) stack.func_77973_b()).getType() == slotType;
                }

                @Override
                public int func_75219_a()
                {
                    return 1;
                }
            });
        }

        // armor column head -> feet (inventory slots 39, 38, 37, 36)
        for (int i = 0; i < ARMOR.length; i++)
        {
            final EntityEquipmentSlot es = ARMOR[i];
            // i = 0 binds HEAD to inventory index 39 at y 14; i = 3 binds FEET to index 36 at y
            // 95.
            func_75146_a(new Slot(player.field_71071_by, 39 - i, ARMOR_X, ARMOR_Y + i * 27)
            {
                @Override
                public boolean func_75214_a(ItemStack stack)
                {
                    return stack.func_77973_b().isValidArmor(stack, es, player);
                }

                @Override
                public int func_75219_a()
                {
                    return 1;
                }
            });
        }

        // player inventory
        for (int row = 0; row < 3; row++)
        {
            for (int col = 0; col < 9; col++)
            {
                // Row 0, column 0 maps to inventory index 9 and row 2, column 8 to index 35, on an
                // 18-pixel grid.
                func_75146_a(new Slot(player.field_71071_by,
                    col + row * 9 + 9, INV_X + col * 18, INV_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++)
        {
            // Hotbar indices 0..8 sit 58 pixels below INV_Y, at y = 198.
            func_75146_a(new Slot(player.field_71071_by, col, INV_X + col * 18, INV_Y + 58));
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer who)
    {
        // Compares the instance, so only the player the container was built with may keep using
        // it.
        return who == player;
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer who, int index)
    {
        Slot slot = field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) return ItemStack.field_190927_a;

        ItemStack stack = slot.func_75211_c();
        ItemStack copy = stack.func_77946_l();

        // With eight accessory types, one per POS row, armor occupies 8..11, main inventory 12..38
        // and hotbar 39..47, with hotbarEnd at 48 as an exclusive bound.
        final int armorStart = nAcc;          // accessory slots 0..nAcc-1, then 4 armor slots
        final int invStart = nAcc + 4;        // first main inventory slot
        final int invEnd = invStart + 27;     // first hotbar slot
        final int hotbarEnd = invStart + 36;  // end of the hotbar

        // Passing true fills the inventory range from the hotbar end backward.
        if (index < invStart)
        {
            // equipment column -> inventory
            if (!func_75135_a(stack, invStart, hotbarEnd, true)) return ItemStack.field_190927_a;
        }
        else if (stack.func_77973_b() instanceof ItemAccessory)
        {
            // An accessory's target is the single container slot whose index equals its type's
            // ordinal, since accessory slots were added in ordinal order.
            int target = ((ItemAccessory) stack.func_77973_b()).getType().ordinal();
            if (!func_75135_a(stack, target, target + 1, false)) return ItemStack.field_190927_a;
        }
        else if (stack.func_77973_b() instanceof ItemArmor)
        {
            // FEET(0)->slot 3 ... HEAD(3)->slot 0
            int target = armorStart + (3 - ((ItemArmor) stack.func_77973_b()).field_77881_a.func_188454_b());
            // The existing index map sends CHEST to armorStart + 1, the second armor row, because
            // armor slots run from head to feet.
            if (!func_75135_a(stack, target, target + 1, false)) return ItemStack.field_190927_a;
        }
        else if (index < invEnd)
        {
            // Anything that is neither an accessory nor armor moves from main inventory to the
            // hotbar, and the reverse below.
            if (!func_75135_a(stack, invEnd, hotbarEnd, false)) return ItemStack.field_190927_a; // main -> hotbar
        }
        else
        {
            if (!func_75135_a(stack, invStart, invEnd, false)) return ItemStack.field_190927_a;   // hotbar -> main
        }

        // An emptied source slot is cleared; otherwise it is only marked changed, and the copy
        // made before the move is returned.
        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
        else slot.func_75218_e();
        return copy;
    }
}
