// Stand-in of Minecraft/Forge for this mod: AI task to walk around at random, away from water.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;

/**
 * Adds nothing to EntityAIWander in this stub, so it wanders just like that task; Minecraft's
 * version prefers targets on land, away from water.
 */
public class EntityAIWanderAvoidWater extends EntityAIWander {
    public EntityAIWanderAvoidWater(EntityCreature creature, double speed) {
        super(creature, speed);
    }
}
