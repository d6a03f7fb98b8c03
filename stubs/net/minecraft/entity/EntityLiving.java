// Stand-in of Minecraft/Forge for this mod: a mob with AI task lists (tasks are only held, no pathfinding).
package net.minecraft.entity;

import javax.annotation.Nullable;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;

public abstract class EntityLiving extends EntityLivingBase {
    public final EntityAITasks field_70714_bg = new EntityAITasks();
    public final EntityAITasks field_70715_bh = new EntityAITasks();
    protected int field_70728_aV;
    private final PathNavigate navigator = new PathNavigate(this);
    @Nullable
    private EntityLivingBase attackTarget;
    private boolean persistenceRequired;

    public EntityLiving(World world) {
        super(world);
        // Runs on both sides, unlike the game, which sets up AI tasks only on the server.
        func_184651_r();
    }

    protected void func_184651_r() {
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        // Keeps the default of 32, unlike the game, which sets the follow range base to 16.
        registerAttribute(SharedMonsterAttributes.field_111265_b);
    }

    public PathNavigate func_70661_as() {
        return navigator;
    }

    @Nullable
    public EntityLivingBase func_70638_az() {
        return attackTarget;
    }

    public void func_70624_b(@Nullable EntityLivingBase target) {
        this.attackTarget = target;
    }

    public void func_110163_bv() {
        persistenceRequired = true;
    }

    protected boolean func_70692_ba() {
        return true;
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // The task lists are never run here, unlike the game.
        if (!field_70170_p.field_72995_K) func_70619_bc();
    }

    protected void func_70619_bc() {
    }

    @Nullable
    protected SoundEvent func_184639_G() {
        return null;
    }

    @Override
    public boolean func_184230_a(EntityPlayer player, EnumHand hand) {
        return func_184645_a(player, hand);
    }

    protected boolean func_184645_a(EntityPlayer player, EnumHand hand) {
        return false;
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74757_a("PersistenceRequired", persistenceRequired);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        persistenceRequired = compound.func_74767_n("PersistenceRequired");
    }
}
