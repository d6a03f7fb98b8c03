// Stand-in of Minecraft/Forge for this mod: damage by an entity (e.g. a projectile) on behalf of another.
package net.minecraft.util;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;

public class EntityDamageSourceIndirect extends EntityDamageSource {
    @Nullable
    private final Entity indirectEntity;

    public EntityDamageSourceIndirect(String damageType, Entity source, @Nullable Entity indirect) {
        super(damageType, source);
        this.indirectEntity = indirect;
    }

    @Nullable
    @Override
    public Entity func_76346_g() {
        return indirectEntity;
    }
}
