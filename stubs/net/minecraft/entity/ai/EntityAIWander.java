// Stand-in of Minecraft/Forge for this mod: AI task to walk around at random.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;

public class EntityAIWander extends EntityAIBase {
    protected final EntityCreature field_75457_a;
    protected final double field_75454_e;

    public EntityAIWander(EntityCreature creature, double speed) {
        this.field_75457_a = creature;
        this.field_75454_e = speed;
    }

    @Override
    public boolean func_75250_a() {
        // Requires no target, unlike the game, which instead checks idle time and a destination.
        return field_75457_a.func_70638_az() == null && field_75457_a.func_70681_au().nextInt(120) == 0;
    }
}
