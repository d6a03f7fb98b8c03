// Stand-in of Minecraft/Forge for this mod: AI task to target whoever last hurt the mob.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;

public class EntityAIHurtByTarget extends EntityAITarget {
    private final boolean entityCallsForHelp;
    private final Class<?>[] excludedReinforcementTypes;

    public EntityAIHurtByTarget(EntityCreature creature, boolean entityCallsForHelp, Class<?>... excludedReinforcementTypes) {
        super(creature, true);
        this.entityCallsForHelp = entityCallsForHelp;
        this.excludedReinforcementTypes = excludedReinforcementTypes;
    }

    @Override
    public boolean func_75250_a() {
        EntityLivingBase attacker = field_75299_d.func_70643_av();
        // Fires for the same attacker every time, unlike the game, which waits for a new hit.
        return func_75296_a(attacker);
    }
}
