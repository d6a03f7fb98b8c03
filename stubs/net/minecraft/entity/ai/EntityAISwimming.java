// Stand-in of Minecraft/Forge for this mod: AI task to keep a mob afloat.
package net.minecraft.entity.ai;

import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLiving;

public class EntityAISwimming extends EntityAIBase {
    private final EntityLiving entity;

    public EntityAISwimming(EntityLiving entity) {
        this.entity = entity;
    }

    @Override
    public boolean func_75250_a() {
        // Only the feet block counts, unlike the game's bounding-box test.
        Material material = entity.field_70170_p.func_180495_p(entity.func_180425_c()).func_185904_a();
        return material == Material.field_151586_h || material == Material.field_151587_i;
    }
}
