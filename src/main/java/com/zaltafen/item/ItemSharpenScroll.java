package com.zaltafen.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Свиток заточки оружия: подходит только к оружию своего типа (weapon).
 */
public class ItemSharpenScroll extends Item
{
    /** Шанс заточки, %. */
    public final int chance;
    /** true — золотой свиток, сохраняющий заточку при провале. */
    public final boolean keepOnFail;
    /** Путь реестрового имени целевого оружия. */
    public final String weapon;

    /**
     * weapon is a registry path only. target() looks it up under the zaltafen namespace, while
     * fits compares only the path.
     */
    public ItemSharpenScroll(int chance, boolean keepOnFail, String weapon)
    {
        this.chance = chance;
        this.keepOnFail = keepOnFail;
        this.weapon = weapon;
    }

    /** Подходит ли стак по целевому типу. */
    public boolean fits(ItemStack stack)
    {
        // Empty stacks and unregistered items never fit. An item from another namespace with the
        // same path does fit.
        return !stack.func_190926_b() && stack.func_77973_b().getRegistryName() != null
                && stack.func_77973_b().getRegistryName().func_110623_a().equals(weapon);
    }

    /** Целевой предмет; null, если такого предмета нет в реестре. */
    @Nullable
    public Item target()
    {
        // The registry is looked up on each call, so the name and tooltip follow whatever is
        // currently registered.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("zaltafen", weapon));
    }

    /** Золотой свиток светится. */
    @Override
    public boolean func_77636_d(ItemStack stack)
    {
        return keepOnFail;
    }

    /** Название вида «Свиток заточки: Хрустальный меч»; у неизвестного weapon — голое имя. */
    @Override
    public String func_77653_i(ItemStack stack)
    {
        // This I18n works on the server too, so the display name does not depend on client-only
        // classes.
        String base = I18n.func_74838_a("item.zaltafen.sharpen_scroll"
                + (keepOnFail ? "_gold" : "") + ".name");
        Item t = target();
        // For example, "Sharpen scroll: Crystal sword". The gold variant uses the _gold key.
        return t == null ? base : base + ": " + new ItemStack(t).func_82833_r();
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag)
    {
        Item t = target();
        tooltip.add(net.minecraft.client.resources.I18n.func_135052_a("tooltip.zaltafen.scroll.use",
                t == null ? weapon : new ItemStack(t).func_82833_r()));
        tooltip.add(net.minecraft.client.resources.I18n.func_135052_a("tooltip.zaltafen.scroll.chance", chance));
        tooltip.add(net.minecraft.client.resources.I18n.func_135052_a(keepOnFail ? "tooltip.zaltafen.scroll.keep"
                : "tooltip.zaltafen.scroll.reset"));
        tooltip.add(net.minecraft.client.resources.I18n.func_135052_a("tooltip.zaltafen.scroll.max", 16));
    }
}
