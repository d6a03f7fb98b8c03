/*
 * Module item identified by an id string and a target kind such as armor or shield, stacking to
 * 16. alwaysWorks decides by id alone which modules apply without a roll. The client tooltip is
 * assembled from translation keys: colour modules get a fixed three-line form, while others show
 * their description, extra-slot limits, catalogue charge and chance from ArmorModules.DEFS, a
 * target or removal hint, and finally the station line.
 */
package com.zaltafen.module;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** A module item, applied to its target at the station. */
public class ItemModule extends Item {

    public final String id;
    /** Target kind, e.g. armor or shield. */
    public final String target;

    public ItemModule(String id, String target) {
        this.id = id;
        this.target = target;
        func_77625_d(16);
    }

    public boolean isRemover() {
        // Only the exact id "remove" counts, and it also switches the tooltip's last hint from a
        // target line to the removal hint.
        return "remove".equals(id);
    }

    /** Removing, cleansing and colouring work without a roll. */
    public boolean alwaysWorks() {
        // For example "color_3" and "clear_invisible" return true, while "extra_slot" returns
        // false.
        return isRemover() || id.startsWith("color_") || id.startsWith("clear_");
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip,
            ITooltipFlag flag) {
        // Colour modules get a fixed tooltip and return early. substring(6) strips "color_", so
        // "color_3" looks up "color.zaltafen.3".
        if (id.startsWith("color_")) {
            tooltip.add(I18n.func_135052_a(
                    "tooltip.zaltafen.module.color",
                    I18n.func_135052_a(
                            "color.zaltafen." + id.substring(6))));
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.module.target.armor"));
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.module.always"));
            return;
        }
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.module." + id));
        if ("extra_slot".equals(id)) {
            // MAX_EXTRA_SLOTS is passed twice, filling two format arguments of the same key.
            tooltip.add(I18n.func_135052_a(
                    "tooltip.zaltafen.module.extra_slot_max", Modules.MAX_EXTRA_SLOTS,
                    Modules.MAX_EXTRA_SLOTS));
            tooltip.add(I18n.func_135052_a(
                    "tooltip.zaltafen.module.chance", Modules.EXTRA_SLOT_CHANCE));
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.module.burns"));
        }
        // Ids missing from the catalogue show no charge, chance or burn lines here.
        ArmorModules.Def d = ArmorModules.DEFS.get(id);
        if (d != null) {
            // Upgrade-counter modules show a fixed charge level of 500 instead of d.charge. Other
            // modules show a charge line only when it is positive.
            if ("upgrade".equals(d.counter)) {
                tooltip.add(I18n.func_135052_a(
                        "tooltip.zaltafen.module.charge_level", 500));
            } else if (d.charge > 0) {
                tooltip.add(I18n.func_135052_a(
                        "tooltip.zaltafen.module.charge", d.charge));
            }
            tooltip.add(I18n.func_135052_a(
                    "tooltip.zaltafen.module.chance", d.chance));
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.module.burns"));
            if (id.startsWith("dark_shield_")) {
                tooltip.add(I18n.func_135052_a("tooltip.zaltafen.module.once"));
            }
        }
        tooltip.add(I18n.func_135052_a(
                isRemover() ? "tooltip.zaltafen.module.remove_hint"
                        : "tooltip.zaltafen.module.target." + target));
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.module.station"));
    }
}
