// Stand-in of Minecraft/Forge for this mod: an armour stand holding equipment, with its display flags.
package net.minecraft.entity.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityArmorStand extends EntityLivingBase {
    /**
     * Plain fields with no accessors; Minecraft keeps these flags in synced entity data.
     */
    private boolean noBasePlate;
    private boolean showArms;
    private boolean small;

    public EntityArmorStand(World world) {
        super(world);
        func_70105_a(0.5F, 1.975F);
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74757_a("NoBasePlate", noBasePlate);
        compound.func_74757_a("ShowArms", showArms);
        compound.func_74757_a("Small", small);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        noBasePlate = compound.func_74767_n("NoBasePlate");
        showArms = compound.func_74767_n("ShowArms");
        small = compound.func_74767_n("Small");
    }
}
