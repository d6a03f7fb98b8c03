// Stand-in of Minecraft/Forge for this mod: AI task to look around idly.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

public class EntityAILookIdle extends EntityAIBase {
    private final EntityLiving entity;

    public EntityAILookIdle(EntityLiving entity) {
        this.entity = entity;
    }

    @Override
    public boolean func_75250_a() {
        return entity.func_70681_au().nextFloat() < 0.02F;
    }
}
