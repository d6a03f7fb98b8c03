// Stand-in of Minecraft/Forge for this mod: AI task to walk back into the home area.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;

public class EntityAIMoveTowardsRestriction extends EntityAIBase {
    private final EntityCreature creature;
    private final double speed;

    public EntityAIMoveTowardsRestriction(EntityCreature creature, double speed) {
        this.creature = creature;
        this.speed = speed;
    }

    @Override
    public boolean func_75250_a() {
        // Needs no reachable spot toward home here, unlike the game.
        return !creature.func_110173_bK();
    }
}
