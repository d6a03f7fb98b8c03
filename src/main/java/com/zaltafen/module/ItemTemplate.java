package com.zaltafen.module;

import com.zaltafen.item.ItemLavaArmor;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Module template item: empty or encoded, plain or gold. */
public class ItemTemplate extends Item {

    /** NBT tag holding the inner module ItemStack. */
    public static final String TAG = "Module";
    /** NBT tag marking an encoded template as made with a gold template. */
    public static final String GOLD = "Gold";

    /**
     * Fixed per item type, not per stack; the same class serves the empty and the encoded template
     * items.
     */
    private final boolean encoded;
    /** True for the Gold Module Template item itself (gold even before encoding). */
    public final boolean gold;

    public ItemTemplate(boolean encoded) {
        this(encoded, false);
    }

    public ItemTemplate(boolean encoded, boolean gold) {
        this.encoded = encoded;
        this.gold = gold;
        // Encoded templates stack to 1 because each carries its own module in NBT; empty ones
        // stack to 16.
        func_77625_d(encoded ? 1 : 16);
    }

    public boolean isEncoded() {
        return encoded;
    }

    /** Inner module of an encoded template, or empty. */
    public static ItemStack inner(ItemStack template) {
        // Returns the empty stack, never null, for other items or templates without a module tag.
        if (template.func_77973_b() instanceof ItemTemplate && template.func_77942_o()
                && template.func_77978_p().func_74764_b(TAG)) {
            // Builds a new stack from the NBT on every call, so changing the result never writes
            // back into the template.
            return new ItemStack(template.func_77978_p().func_74775_l(TAG));
        }
        return ItemStack.field_190927_a;
    }

    /** Gold: either the item itself is the Gold Module Template, or it was encoded with one. */
    public static boolean isGold(ItemStack template) {
        // Gold comes either from the item type or from the GOLD flag that encode(..., true)
        // writes.
        return template.func_77973_b() instanceof ItemTemplate
                && (((ItemTemplate) template.func_77973_b()).gold
                        || (template.func_77942_o() && template.func_77978_p().func_74767_n(GOLD)));
    }

    /** Encode, setting the gold flag if requested. */
    public static ItemStack encode(Item encodedItem, ItemStack module, boolean gold) {
        ItemStack out = encode(encodedItem, module);
        if (gold) {
            // The tag is never null here because the two-argument encode always sets one.
            out.func_77978_p().func_74757_a(GOLD, true);
        }
        return out;
    }

    /** Glint on Gold Module Templates (empty or encoded). */
    @Override
    public boolean func_77636_d(ItemStack stack) {
        return isGold(stack);
    }

    /** A single copy of {@code module} with a template shell around it. */
    public static ItemStack encode(Item encodedItem, ItemStack module) {
        // Works on a copy so the caller's stack is untouched; the count is forced to 1, so a stack
        // of 5 encodes as one module.
        ItemStack in = module.func_77946_l();
        in.func_190920_e(1);
        /* Armour pieces are stored without their NBT. */
        if (in.func_77973_b() instanceof ItemLavaArmor) {
            // This also drops the piece's own module list, which lives in that NBT.
            in.func_77982_d(null);
        }
        ItemStack out = new ItemStack(encodedItem);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74782_a(TAG, in.func_77955_b(new NBTTagCompound()));
        out.func_77982_d(tag);
        return out;
    }

    @Override
    public String func_77653_i(ItemStack stack) {
        ItemStack in = inner(stack);
        // Empty templates, or encoded ones without a readable module, keep the plain item name.
        if (!encoded || in.func_190926_b()) {
            return super.func_77653_i(stack);
        }
        // The inner module's display name is the format argument.
        return I18n.func_74837_a(isGold(stack)
                ? "item.zaltafen.module_template_gold_encoded.named"
                : "item.zaltafen.module_template_encoded.named", in.func_82833_r());
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip,
            ITooltipFlag flag) {
        // The gold line comes first, even on empty templates.
        if (isGold(stack)) {
            tooltip.add(net.minecraft.client.resources.I18n
                    .func_135052_a("tooltip.zaltafen.template.gold"));
        }
        if (!encoded) {
            tooltip.add(net.minecraft.client.resources.I18n
                    .func_135052_a("tooltip.zaltafen.template.empty"));
            return;
        }
        ItemStack in = inner(stack);
        if (in.func_190926_b()) {
            return;
        }
        // The inner module writes its lines into a separate list, which goes above the "encoded"
        // line.
        List<String> sub = new ArrayList<>();
        // Armour pieces used as modules get fixed lines in place of their own tooltip.
        if (in.func_77973_b() instanceof ItemLavaArmor) {
            sub.add(net.minecraft.client.resources.I18n
                    .func_135052_a("tooltip.zaltafen.armor_mod.as_module"));
            sub.add(net.minecraft.client.resources.I18n
                    .func_135052_a("tooltip.zaltafen.armor_mod.as_module_chance"));
        } else {
            in.func_77973_b().func_77624_a(in, world, sub, flag);
        }
        tooltip.addAll(sub);
        tooltip.add(net.minecraft.client.resources.I18n.func_135052_a("tooltip.zaltafen.template.encoded"));
    }
}
