// Stand-in of Minecraft/Forge for this mod: AI task to look at the closest entity of a kind.
package net.minecraft.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

public class EntityAIWatchClosest extends EntityAIBase {
    protected final EntityLiving field_75332_b;
    protected final Class<? extends Entity> field_75329_f;
    protected final float field_75333_c;
    private final float chance;

    public EntityAIWatchClosest(EntityLiving entity, Class<? extends Entity> watchTarget, float maxDistance) {
        this(entity, watchTarget, maxDistance, 0.02F);
    }

    public EntityAIWatchClosest(EntityLiving entity, Class<? extends Entity> watchTarget, float maxDistance, float chance) {
        this.field_75332_b = entity;
        this.field_75329_f = watchTarget;
        this.field_75333_c = maxDistance;
        this.chance = chance;
    }

    @Override
    public boolean func_75250_a() {
        // Only tests whether any matching entity is in the box and keeps no target; Minecraft's
        // task remembers the nearest one (excluding the mob itself) and turns the head toward it
        // while it runs.
        if (field_75332_b.func_70681_au().nextFloat() >= chance) return false;
        return !field_75332_b.field_70170_p.func_72872_a(field_75329_f,
                field_75332_b.func_174813_aQ().func_186662_g(field_75333_c)).isEmpty();
    }
}
