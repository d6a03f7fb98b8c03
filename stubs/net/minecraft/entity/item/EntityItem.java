// Stand-in of Minecraft/Forge for this mod: an item stack lying in the world.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityItem extends Entity {
    private static final int LIFESPAN = 6000;

    private ItemStack item = ItemStack.field_190927_a;
    private int age;
    private int pickupDelay;
    private String thrower;

    public EntityItem(World world) {
        super(world);
        func_70105_a(0.25F, 0.25F);
    }

    public EntityItem(World world, double x, double y, double z, ItemStack stack) {
        this(world);
        func_70107_b(x, y, z);
        this.field_70177_z = field_70146_Z.nextFloat() * 360.0F;
        this.item = stack;
    }

    @Override
    protected void func_70088_a() {
    }

    public ItemStack func_92059_d() {
        return item;
    }

    public void func_174867_a(int ticks) {
        this.pickupDelay = ticks;
    }

    public void func_145799_b(String thrower) {
        this.thrower = thrower;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (pickupDelay > 0) pickupDelay--;
        // No motion, merging or ItemExpireEvent here; in Forge the item falls, merges with nearby
        // stacks, and expiry posts that event, which can extend the lifespan.
        if (!field_70170_p.field_72995_K && (item.func_190926_b() || ++age >= LIFESPAN)) func_70106_y();
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74768_a("Age", age);
        compound.func_74768_a("PickupDelay", pickupDelay);
        if (thrower != null) compound.func_74778_a("Thrower", thrower);
        compound.func_74782_a("Item", item.func_77955_b(new NBTTagCompound()));
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        age = compound.func_74762_e("Age");
        pickupDelay = compound.func_74762_e("PickupDelay");
        thrower = compound.func_74764_b("Thrower") ? compound.func_74779_i("Thrower") : null;
        item = new ItemStack(compound.func_74775_l("Item"));
    }
}
