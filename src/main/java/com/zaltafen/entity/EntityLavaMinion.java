/*
 * Defines a fire-immune melee mob that first retaliates against whoever hurt it, then hunts the
 * nearest player within its 32-block follow range. Each successful melee hit adds three seconds of
 * fire. On death it sometimes drops Crystal Dust, with Looting raising the count.
 */
package com.zaltafen.entity;

import com.zaltafen.init.ModItems;

import net.minecraft.entity.Entity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/** Small hostile minion spawned by the Lava Titan; sets its target on fire on hit. */
public class EntityLavaMinion extends EntityMob {

    public EntityLavaMinion(World world) {
        super(world);
        this.func_70105_a(0.7f, 1.5f);
        this.field_70178_ae = true;
        this.field_70728_aV = 10;
    }

    @Override
    protected void func_184651_r() {
        this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        // Chases at normal speed; false means it does not keep pathing once the target is out of
        // sight.
        this.field_70714_bg.func_75776_a(2, new EntityAIAttackMelee(this, 1.0D, false));
        this.field_70714_bg.func_75776_a(5, new EntityAIWanderAvoidWater(this, 0.8D));
        this.field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
        this.field_70714_bg.func_75776_a(7, new EntityAILookIdle(this));

        // Retaliation outranks player hunting; true alerts nearby mobs, with the two listed
        // classes passed as that call's exclusion list.
        this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true, new Class[]{ EntityLavaTitan.class, EntityLavaMinion.class }));
        this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        // Sets 40 health, 0.3 movement speed, 6 attack damage, 32 follow range and 4 armor.
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(40.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.3D);
        this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(6.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(32.0D);
        this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(4.0D);
    }

    @Override
    public boolean func_70652_k(Entity target) {
        boolean hit = super.func_70652_k(target);
        // Fire is only set when the vanilla attack landed, so failed or cancelled hits do not
        // ignite.
        if (hit) target.func_70015_d(3);
        return hit;
    }

    @Override
    protected void func_70628_a(boolean wasRecentlyHit, int lootingModifier) {
        // One in three chance to drop Crystal Dust.
        if (this.field_70146_Z.nextInt(3) == 0) {
            // The count is 1 plus nextInt(2 + looting): 1 or 2 with no looting, 1 to 5 with
            // Looting III.
            func_145779_a(ModItems.CRYSTAL_DUST, 1 + this.field_70146_Z.nextInt(2 + lootingModifier));
        }
    }
}
