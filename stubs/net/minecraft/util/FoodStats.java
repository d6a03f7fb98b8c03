// Stand-in of Minecraft/Forge for this mod: a player's food level and saturation.
package net.minecraft.util;

import net.minecraft.nbt.NBTTagCompound;

public class FoodStats {
    private int foodLevel = 20;
    private float foodSaturationLevel = 5.0F;

    public void func_75122_a(int food, float saturationModifier) {
        foodLevel = Math.min(food + foodLevel, 20);
        foodSaturationLevel = Math.min(foodSaturationLevel + food * saturationModifier * 2.0F, foodLevel);
    }

    public int func_75116_a() {
        return foodLevel;
    }

    public void func_75114_a(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float func_75115_e() {
        return foodSaturationLevel;
    }

    public void func_75119_b(float saturation) {
        this.foodSaturationLevel = saturation;
    }

    public void func_75112_a(NBTTagCompound tag) {
        if (tag.func_74764_b("foodLevel")) {
            foodLevel = tag.func_74762_e("foodLevel");
            foodSaturationLevel = tag.func_74760_g("foodSaturationLevel");
        }
    }

    /**
     * Writes only level and saturation; Minecraft also stores foodTickTimer and
     * foodExhaustionLevel and reads them back.
     */
    public void func_75117_b(NBTTagCompound tag) {
        tag.func_74768_a("foodLevel", foodLevel);
        tag.func_74776_a("foodSaturationLevel", foodSaturationLevel);
    }
}
