/*
 * Implements a melee hammer whose state lives in the stack's NBT: a charge counter, a press level
 * and the name of the first player who held it. The inventory tick runs on the server only; it
 * records the owner and adds one charge every 20 ticks while selected or every 40 otherwise,
 * stopping at MAX_CHARGE. A hit zeroes the charge and, at a press level above zero, spawns an
 * EntityPressSphere around the target. Attack damage is the base damage times 2 to the press
 * level; it feeds the main-hand attribute modifiers and the tooltip.
 */
package com.zaltafen.item;

import com.zaltafen.entity.EntityPressSphere;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Молот аддона:
 *  - заряжается сам: +1 секунда каждую секунду, пока молот в руке,
 *    и раз в 2 секунды в остальное время; полный заряд — 30 секунд;
 *  - попадание сбрасывает заряд до нуля.
 * Заряд отображается в лоре: «Заряжено: N/30 сек».
 *
 * «Пресс» (pressable): каждый уровень пресса удваивает урон молота,
 * а удар создаёт вокруг цели сферу давления (EntityPressSphere).
 *
 * Класс параметризуется уроном (damage) и признаком
 * «только мобы» (mobsOnly).
 */
public class ItemLavaHammer extends Item
{
    /** Полный заряд, в секундах. */
    public static final int MAX_CHARGE = 30;

    /**
     * Charge key; when it is absent, getCharge treats the hammer as fully charged.
     */
    private static final String TAG = "HammerCharge";

    /** Максимальный уровень пресса, дальше не складывается. */
    public static final int MAX_PRESS = 9;
    private static final String PRESS_TAG = "Press";

    /**
     * Base damage before the press multiplier; the pressure sphere receives this unmultiplied
     * value.
     */
    private final float damage;
    private final boolean mobsOnly;
    private final boolean pressable;
    private static final String OWNER_TAG = "Owner";

    /**
     * Stack size 1 and a custom durability, with repair shut off twice: setNoRepair here and
     * func_82789_a always returning false.
     */
    public ItemLavaHammer(float damage, int durability, boolean mobsOnly, boolean pressable)
    {
        this.damage = damage;
        this.mobsOnly = mobsOnly;
        this.pressable = pressable;
        this.func_77625_d(1);
        this.func_77656_e(durability);
        this.setNoRepair();
        this.func_77664_n();
    }

    public boolean isMobsOnly()
    {
        return mobsOnly;
    }

    public boolean isPressable()
    {
        return pressable;
    }

    /** Уровень пресса; 0 — обычный молот. */
    public static int getPress(ItemStack stack)
    {
        NBTTagCompound tag = stack.func_77978_p();
        // A stack with no NBT reads as press level 0.
        return tag == null ? 0 : tag.func_74762_e(PRESS_TAG);
    }

    public static void setPress(ItemStack stack, int pressLevel)
    {
        // Creates the compound on demand; the level is stored as given without clamping, and
        // getPressMultiplier clamps it on read.
        if (!stack.func_77942_o())
            stack.func_77982_d(new NBTTagCompound());
        stack.func_77978_p().func_74768_a(PRESS_TAG, pressLevel);
    }

    public static boolean canPress(ItemStack stack)
    {
        // True only for a pressable hammer still below MAX_PRESS, so pressing stops at level 9.
        return stack.func_77973_b() instanceof ItemLavaHammer
                && ((ItemLavaHammer) stack.func_77973_b()).pressable
                && getPress(stack) < MAX_PRESS;
    }

    /** Множитель урона от пресса: 2^pressLevel. */
    public static int getPressMultiplier(ItemStack stack)
    {
        // Clamping to 0..MAX_PRESS keeps the shift in range: level 3 gives 1 << 3 = 8, level 9 or
        // higher gives 512, and a negative level gives 1.
        int p = Math.max(0, Math.min(MAX_PRESS, getPress(stack)));
        return 1 << p;
    }

    public float getAttackDamage(ItemStack stack)
    {
        // E.g. base damage 12 at press level 2 gives 12 * 4 = 48.
        return damage * getPressMultiplier(stack);
    }

    @Nullable
    public static String getOwner(ItemStack stack)
    {
        NBTTagCompound tag = stack.func_77978_p();
        return tag != null && tag.func_74764_b(OWNER_TAG) ? tag.func_74779_i(OWNER_TAG) : null;
    }

    public static int getCharge(ItemStack stack)
    {
        NBTTagCompound tag = stack.func_77978_p();
        // A missing charge key means full charge, so a newly made hammer is ready at once.
        return tag != null && tag.func_74764_b(TAG) ? tag.func_74762_e(TAG) : MAX_CHARGE;
    }

    public static void setCharge(ItemStack stack, int charge)
    {
        if (!stack.func_77942_o())
            stack.func_77982_d(new NBTTagCompound());
        stack.func_77978_p().func_74768_a(TAG, charge);
    }

    public static boolean isReady(ItemStack stack)
    {
        return getCharge(stack) >= MAX_CHARGE;
    }

    public static int secondsLeft(ItemStack stack)
    {
        // E.g. charge 18 leaves 30 - 18 = 12 seconds.
        return MAX_CHARGE - getCharge(stack);
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int itemSlot, boolean isSelected)
    {
        // Owner and charge are only changed on the server.
        if (world.field_72995_K)
            return;
        // фиксируем первого взявшего владельца
        if (entity instanceof EntityPlayer && getOwner(stack) == null)
        {
            if (!stack.func_77942_o())
                stack.func_77982_d(new NBTTagCompound());
            stack.func_77978_p().func_74778_a(OWNER_TAG, entity.func_70005_c_());
        }
        // Ticking stops at full charge, so it never pushes the value past MAX_CHARGE.
        if (isReady(stack))
            return;
        // в руке — +1 сек каждую секунду, иначе — раз в 2 сек
        long period = isSelected ? 20L : 40L;
        // Uses total world time modulo the period, so at 20 ticks a second a held hammer gains 1
        // per second and others 1 per two seconds; from 0 a held hammer is ready again after 30
        // seconds.
        if (world.func_82737_E() % period == 0L)
            setCharge(stack, getCharge(stack) + 1);
    }

    /**
     * Сброс заряда при любом успешном ударе.
     */
    @Override
    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker)
    {
        // The charge resets on every hit, whether or not the hammer was ready.
        setCharge(stack, 0);
        // пресс: создаём вокруг цели сферу давления
        int press = getPress(stack);
        // The sphere spawns only on the server and only at press level 1 or more; an attacker that
        // is not a player is passed as null.
        if (press > 0 && !target.field_70170_p.field_72995_K)
        {
            // The sphere receives the press level, the 2^level multiplier and the base damage
            // without the multiplier.
            target.field_70170_p.func_72838_d(new EntityPressSphere(target.field_70170_p, target,
                    attacker instanceof EntityPlayer ? (EntityPlayer) attacker : null,
                    press, getPressMultiplier(stack), damage));
        }
        // Durability is spent only when the item is damageable.
        if (this.func_77645_m())
            stack.func_77972_a(1, attacker);
        return true;
    }

    @Override
    public Multimap<String, AttributeModifier> getAttributeModifiers(EntityEquipmentSlot slot, ItemStack stack)
    {
        Multimap<String, AttributeModifier> multimap = HashMultimap.create();
        // Only the main hand gets modifiers; every other slot gets an empty map.
        if (slot == EntityEquipmentSlot.MAINHAND)
        {
            // The damage modifier is getAttackDamage minus 1, e.g. base 12 at press 1 adds 23; the
            // speed modifier is a fixed -3.2 regardless of press.
            multimap.put(SharedMonsterAttributes.field_111264_e.func_111108_a(),
                    new AttributeModifier(field_111210_e, "Weapon modifier", this.getAttackDamage(stack) - 1.0F, 0));
            multimap.put(SharedMonsterAttributes.field_188790_f.func_111108_a(),
                    new AttributeModifier(field_185050_h, "Weapon modifier", -3.2D, 0));
        }
        return multimap;
    }

    @Override
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair)
    {
        return false;
    }

    @Override
    public int func_77619_b()
    {
        return 10;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged)
    {
        // Pure NBT changes, such as the charge rising each second, do not replay the equip
        // animation; only a slot change or a different item does.
        return slotChanged || oldStack.func_77973_b() != newStack.func_77973_b();
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag)
    {
        // Charge and maximum are format arguments, e.g. 12 and 30.
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.hammer.charge", getCharge(stack), MAX_CHARGE));
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.hammer.desc"));
        // The displayed damage already includes the press multiplier and is rounded to a whole
        // number.
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.hammer.damage", Math.round(getAttackDamage(stack))));
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.hammer.regen"));
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.hammer.bonus"));
        if (mobsOnly)
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.hammer.mobs_only"));
        if (pressable)
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.hammer.press", getPressMultiplier(stack)));
        String owner = getOwner(stack);
        // The owner line appears only after the first player has held the hammer.
        if (owner != null)
            tooltip.add(I18n.func_135052_a("tooltip.zaltafen.owner", owner));
    }

    static boolean isHammer(ItemStack stack)
    {
        return stack.func_77973_b() instanceof ItemLavaHammer;
    }

    static boolean targetIsPlayer(Entity target)
    {
        return target instanceof EntityPlayer;
    }
}
