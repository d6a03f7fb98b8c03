/*
 * Keeps a weapon's sharpening level as a byte in the stack's tag under "enhance" and turns it into
 * a damage multiplier. The multiplier uses a percentage chosen by item class, and items whose
 * class earns 0% count as not sharpenable. A client-only nested handler adds a tooltip line
 * showing the level.
 */
package com.zaltafen.item;

import net.minecraft.client.resources.I18n;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * единый учёт заточки: уровень 0–16 хранится в nbt "enhance"
 */
public final class Sharpening {

    public static final int MAX = 16;
    private static final String KEY = "enhance";

    private Sharpening() {}

    public static boolean canSharpen(ItemStack stack) {
        return percentPerLevel(stack.func_77973_b()) > 0;
    }

    /** прирост за уровень: арбалет и лавовый лук +5%, метательное оружие +10%, пушка +7% */
    public static int percentPerLevel(Item item) {
        if (item instanceof ItemKaifCrossbow || item instanceof ItemLavaBow) return 5;
        if (item instanceof ItemThrowWeapon) return 10;
        if (item instanceof ItemKaifGun) return 7;
        return 0;
    }

    public static int level(ItemStack stack) {
        if (!stack.func_77942_o()) {
            return 0;
        }
        // A stack without a tag reads as level 0, so unsharpened stacks need no tag at all.
        return stack.func_77978_p().func_74771_c(KEY);
    }

    public static void setLevel(ItemStack stack, int level) {
        if (!stack.func_77942_o()) {
            stack.func_77982_d(new NBTTagCompound());
        }
        // Clamps to 0..MAX before the byte cast, so 20 is stored as 16 and -3 as 0, and the stored
        // value always fits a byte.
        stack.func_77978_p().func_74774_a(KEY, (byte) Math.max(0, Math.min(MAX, level)));
    }

    public static float multiplier(ItemStack stack) {
        // Level 16 on an ItemThrowWeapon gives 1 + 16 * 10 / 100 = 2.6, while an item earning 0%
        // always yields 1.0 whatever level is stored.
        return 1.0F + level(stack) * percentPerLevel(stack.func_77973_b()) / 100.0F;
    }

    /** просто видно что заточка есть и на каком уровне */
    @Mod.EventBusSubscriber(modid = "zaltafen", value = Side.CLIENT)
    public static final class Tooltip {

        private Tooltip() {}

        @SubscribeEvent
        public static void onTooltip(ItemTooltipEvent event) {
            ItemStack s = event.getItemStack();
            int lvl = level(s);
            // Skips level 0 and items that earn no percentage. The inserted line receives the
            // level, MAX and the total bonus, so level 3 on an ItemKaifGun shows 21.
            if (lvl <= 0 || !canSharpen(s)) {
                return;
            }
            event.getToolTip().add(1, I18n.func_135052_a("tooltip.zaltafen.sharpen.level",
                    lvl, MAX, lvl * percentPerLevel(s.func_77973_b())));
        }
    }
}
