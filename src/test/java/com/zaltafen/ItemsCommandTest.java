/*
 * Checks the /prokachka and /module commands, their refusals, and how a piece's module slots fill
 * up, including the mod station putting a Matter module into a full piece. `player` gives every
 * caller, here and in the other item test classes, its own x band with a stone floor, and `hold`
 * puts a fresh stack in the main hand and returns the held stack. Commands run through Boot.run,
 * and `told` checks a part of the text it returns, using the whole text as the failure message.
 */
package com.zaltafen;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;

import com.zaltafen.init.ModBlocks;
import com.zaltafen.init.ModItems;
import com.zaltafen.item.Sharpening;
import com.zaltafen.module.ItemTemplate;
import com.zaltafen.module.Modules;
import com.zaltafen.tile.TileModStation;

/** I1 /prokachka, I2 /module, their refusals; module slots. */
class ItemsCommandTest {

    /**
     * Shared by every item test class that calls player(): each call takes the next band 8 blocks
     * east, so the first player is at 2000, the second at 2008, and so on in call order.
     */
    private static int nextX = 2000;

    /** A player of this area placed in its own x range, on a stone floor. */
    static EntityPlayerMP player(String name, boolean op) {
        // Ops get operator rights, which the commands need.
        EntityPlayerMP p = op ? Boot.op(name) : Boot.join(name);
        int x = nextX;
        nextX += 8;
        // The floor spans x minus 3 to x plus 3, 7 blocks, so with bands 8 apart neighbouring
        // floors (1997 to 2003 and 2005 to 2011) leave one empty column between them.
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                p.field_70170_p.func_180501_a(new BlockPos(x + dx, 99, 10 + dz), Blocks.field_150348_b.func_176223_P(), 3);
            }
        }
        // The player stands at y 100, on the floor at y 99, centred on its middle block.
        p.func_70107_b(x + 0.5, 100, 10.5);
        return p;
    }

    static ItemStack hold(EntityPlayerMP p, Item item) {
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(item));
        return p.func_184614_ca();
    }

    @Test
    void prokachkaSharpensTheHeldWeaponAndUpgradesWornArmour() {
        EntityPlayerMP p = player("ItmProk", true);
        hold(p, ModItems.LAVA_BOW);
        // The reply shows the new level against a maximum of 16, which is why 17 is refused later.
        told(Boot.run(p, "/prokachka 5"), "level 5 / 16");
        assertEquals(5, Sharpening.level(p.func_184614_ca()));
        p.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(ModItems.LAVA_CHESTPLATE));
        p.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(ModItems.LAVA_BOOTS));
        // Both worn pieces are upgraded, and each ends up with 3 modules named upgrade.
        told(Boot.run(p, "/prokachka armor 3"), "Upgraded 2 armor pieces to level 3");
        assertEquals(3, Modules.count(p.func_184582_a(EntityEquipmentSlot.CHEST), "upgrade"));
        assertEquals(3, Modules.count(p.func_184582_a(EntityEquipmentSlot.FEET), "upgrade"));
        Boot.run(p, "/prokachka armor 1");
        // Asking for level 1 lowers the boots from 3 to 1, so the command sets the level and does
        // not add to it.
        assertEquals(1, Modules.count(p.func_184582_a(EntityEquipmentSlot.FEET), "upgrade"));
    }

    @Test
    void moduleAddAndAllPutModulesOnTheHeldPiece() {
        EntityPlayerMP p = player("ItmMod", true);
        EntityPlayerMP other = player("ItmModOther", false);
        hold(p, ModItems.LAVA_CHESTPLATE);
        // The op adds three crit_64 modules in one command.
        told(Boot.run(p, "/module add crit_64 3"), "x3");
        assertEquals(3, Modules.count(p.func_184614_ca(), "crit_64"));
        Boot.run(p, "/module add regen 2");
        assertEquals(2, Modules.count(p.func_184614_ca(), "regen"));
        hold(other, ModItems.LAVA_HELMET);
        // An op can target another player; the modules go onto the piece that player holds.
        told(Boot.run(p, "/module all ItmModOther"), "modules");
        ItemStack helmet = other.func_184614_ca();
        // The helmet gets 9 regen, both dark_shield_10 and crown, and never invisible.
        assertEquals(9, Modules.count(helmet, "regen"));
        assertTrue(Modules.has(helmet, "dark_shield_10") && Modules.has(helmet, "crown"));
        assertFalse(Modules.has(helmet, "invisible"));
    }

    @Test
    void commandRefusals() {
        EntityPlayerMP p = player("ItmRefuse", true);
        EntityPlayerMP plain = player("ItmPlain", false);
        hold(plain, ModItems.LAVA_BOW);
        told(Boot.run(plain, "/prokachka 5"), "permission");
        told(Boot.run(plain, "/module add speed"), "permission");
        // The refused /prokachka left the bow at level 0.
        assertEquals(0, Sharpening.level(plain.func_184614_ca()));

        p.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
        told(Boot.run(p, "/prokachka 5"), "holds nothing");
        told(Boot.run(p, "/module add speed"), "holds nothing");
        hold(p, ModItems.LAVA_BOW);
        told(Boot.run(p, "/prokachka 17"), "too big");
        hold(p, ModItems.LAVA_SWORD);
        // A lava bow can be sharpened but a lava sword cannot.
        told(Boot.run(p, "/prokachka 3"), "cannot be upgraded");
        told(Boot.run(p, "/prokachka armor 3"), "wears no armor");
        // A level of 1001 is refused as too big before the command checks whether armour is worn.
        told(Boot.run(p, "/prokachka armor 1001"), "too big");
        told(Boot.run(p, "/prokachka"), "Usage");

        told(Boot.run(p, "/module add nonsense"), "Unknown module");
        told(Boot.run(p, "/module add speed 101"), "too big");
        hold(p, ModItems.LAVA_BOOTS);
        // Crown goes onto a helmet (see the /module all test) but not onto boots.
        told(Boot.run(p, "/module add crown"), "Cannot add");
        Boot.run(p, "/module add crit_64 20");
        // Asking for 20 leaves 10: the command stops at the limit instead of refusing, and once at
        // 10 one more add is refused.
        assertEquals(10, Modules.count(p.func_184614_ca(), "crit_64"));
        told(Boot.run(p, "/module add crit_64"), "Cannot add");
    }

    @Test
    void matterAndBlessFitAPieceWhoseSlotsAreAllUsed() {
        EntityPlayerMP p = player("ItmSlots", true);
        ItemStack full = new ItemStack(ModItems.LAVA_LEGGINGS);
        // Withadded returns the stack to keep, so each result is assigned back.
        full = Modules.withAdded(full, "upgrade");
        String[] ids = {"speed", "frost", "shadow", "sun", "magma", "abyss", "veteran", "pumpkin", "exo"};
        for (String id : ids) full = Modules.withAdded(full, id);
        // One upgrade plus these nine modules fill every slot of the leggings, so a halogen module
        // no longer fits.
        assertEquals(Modules.slots(full), Modules.usedSlots(full));
        assertFalse(Modules.accepts(full, new ItemStack(item("module_halogen"))));
        // The mod station inserts a gold-template Matter module into the full piece.
        BlockPos pos = new BlockPos((int) p.field_70165_t + 2, 100, 10);
        p.field_70170_p.func_180501_a(pos, ModBlocks.MOD_STATION.func_176223_P(), 3);
        TileModStation st = (TileModStation) p.field_70170_p.func_175625_s(pos);
        st.inventory.setStackInSlot(TileModStation.SLOT_ITEM, full);
        st.inventory.setStackInSlot(TileModStation.SLOT_TEMPLATE,
                ItemTemplate.encode(ModItems.ENCODED_TEMPLATE, new ItemStack(item("module_matter")), true));
        // TIME ticks is one full station run.
        Boot.start().tick(TileModStation.TIME);
        ItemStack out = st.inventory.getStackInSlot(TileModStation.SLOT_OUTPUT);
        // The output carries two upgrade modules where the input had one, and it now accepts a
        // bless module, so the Matter insert made room on a full piece.
        assertEquals(2, Modules.count(out, "upgrade"));
        assertTrue(Modules.accepts(out, new ItemStack(item("module_bless"))));
    }

    static void told(String told, String part) {
        assertTrue(told.contains(part), told);
    }

    static Item item(String name) {
        // Looks an item up by its registry name under the zaltafen namespace.
        return Item.func_111206_d("zaltafen:" + name);
    }
}
