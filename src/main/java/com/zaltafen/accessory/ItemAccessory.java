package com.zaltafen.accessory;

import com.zaltafen.module.Modules;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * An accessory item: it fills one accessory slot and describes itself with a
 * set of tooltip lines.
 */
public class ItemAccessory extends Item
{
    private final AccessoryType type;
    private final String[] tooltipKeys;

    public ItemAccessory(AccessoryType type, String... tooltipKeys)
    {
        this.type = type;
        // Tooltip lines follow the order of these keys.
        this.tooltipKeys = tooltipKeys;
        this.func_77625_d(1);          // one per stack
        this.func_77656_e(0);        // no durability
        this.setNoRepair();
    }

    /**
     * Adds a line for each installed module that the item's own tooltip lines
     * don't already cover.
     */
    @SideOnly(Side.CLIENT)
    protected void appendModules(ItemStack stack, List<String> tooltip)
    {
        for (String id : Modules.list(stack))
        {
            boolean shown = false;
            // A module that already has a shield line is shown through its ".on" variant, so it is
            // not listed a second time.
            for (String key : tooltipKeys) shown |= key.equals("tooltip.zaltafen.shield." + id);
            if (!shown)
                tooltip.add(I18n.func_135052_a("tooltip.zaltafen.module.installed",
                        I18n.func_135052_a("item.zaltafen.module_" + id + ".name")));
        }
    }

    /** Which accessory slot this item occupies. */
    public AccessoryType getType()
    {
        return type;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag)
    {
        // shield lines switch to their ".on" variant when the matching module is installed
        List<String> modules = Modules.list(stack);
        for (String key : tooltipKeys)
        {
            String prefix = "tooltip.zaltafen.shield.";
            // For example, "tooltip.zaltafen.shield.fire" with "fire" installed shows
            // "tooltip.zaltafen.shield.fire.on". Keys without the shield prefix always show as
            // given.
            if (key.startsWith(prefix) && modules.contains(key.substring(prefix.length())))
                tooltip.add(I18n.func_135052_a(key + ".on"));
            else tooltip.add(I18n.func_135052_a(key));
        }
        // Module lines come after the item's own lines and before the set and slot lines.
        appendModules(stack, tooltip);
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.accessory.set"));
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.accessory.slot"));
    }
}
