// Stand-in of Minecraft/Forge for this mod: base of the AI tasks that pick an attack target.
package net.minecraft.entity.ai;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;

public abstract class EntityAITarget extends EntityAIBase {
    protected final EntityCreature field_75299_d;
    protected final boolean field_75297_f;

    public EntityAITarget(EntityCreature creature, boolean checkSight) {
        this.field_75299_d = creature;
        this.field_75297_f = checkSight;
    }

    protected double func_111175_f() {
        return field_75299_d.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111126_e();
    }

    protected boolean func_75296_a(@Nullable EntityLivingBase target) {
        // Ignores the sight flag, teams and the home area, unlike the game, which checks all
        // three.
        if (target == null || target == field_75299_d || !target.func_70089_S()) return false;
        if (target instanceof EntityPlayer && ((EntityPlayer) target).field_71075_bZ.field_75102_a) return false;
        return field_75299_d.func_70068_e(target) <= func_111175_f() * func_111175_f();
    }
}
