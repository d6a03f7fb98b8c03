// Stand-in of Minecraft/Forge for this mod: AI task to target the nearest entity of a kind.
package net.minecraft.entity.ai;

import javax.annotation.Nullable;

import com.google.common.base.Predicate;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;

public class EntityAINearestAttackableTarget<T extends EntityLivingBase> extends EntityAITarget {
    protected final Class<T> field_75307_b;
    private final int targetChance;
    @Nullable
    private final Predicate<? super T> targetEntitySelector;
    @Nullable
    protected T field_75309_a;

    public EntityAINearestAttackableTarget(EntityCreature creature, Class<T> classTarget, boolean checkSight) {
        this(creature, classTarget, 10, checkSight, false, null);
    }

    public EntityAINearestAttackableTarget(EntityCreature creature, Class<T> classTarget, int chance, boolean checkSight,
                                           boolean onlyNearby, @Nullable Predicate<? super T> targetSelector) {
        super(creature, checkSight);
        this.field_75307_b = classTarget;
        this.targetChance = chance;
        this.targetEntitySelector = targetSelector;
    }

    @Override
    public boolean func_75250_a() {
        if (targetChance > 0 && field_75299_d.func_70681_au().nextInt(targetChance) != 0) return false;
        field_75309_a = null;
        double best = Double.MAX_VALUE;
        // The box grows by the follow range on every axis, unlike the game, which grows it only by
        // 4 vertically, and players get no sneaking or invisibility reduction.
        for (T candidate : field_75299_d.field_70170_p.func_72872_a(field_75307_b,
                field_75299_d.func_174813_aQ().func_186662_g(func_111175_f()))) {
            if (targetEntitySelector != null && !targetEntitySelector.apply(candidate)) continue;
            if (!func_75296_a(candidate)) continue;
            double d = field_75299_d.func_70068_e(candidate);
            if (d < best) {
                best = d;
                field_75309_a = candidate;
            }
        }
        return field_75309_a != null;
    }
}
