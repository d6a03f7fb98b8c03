// Stand-in of Minecraft/Forge for this mod: AI task to attack the target in melee.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;

public class EntityAIAttackMelee extends EntityAIBase {
    protected final EntityCreature field_75441_b;
    private final double speed;
    private final boolean longMemory;

    public EntityAIAttackMelee(EntityCreature creature, double speed, boolean longMemory) {
        this.field_75441_b = creature;
        this.speed = speed;
        this.longMemory = longMemory;
    }

    @Override
    public boolean func_75250_a() {
        EntityLivingBase target = field_75441_b.func_70638_az();
        // Only checks that the target is alive, unlike the game, which also needs a path or reach.
        return target != null && target.func_70089_S();
    }
}
