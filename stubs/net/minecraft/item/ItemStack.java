// Stand-in of Minecraft/Forge for this mod: a count of an item with damage/metadata and an NBT tag.
package net.minecraft.item;

import javax.annotation.Nullable;
import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item item;
    private int stackSize;
    private int itemDamage;
    private NBTTagCompound stackTagCompound;
    private boolean isEmpty;
    private ICapabilityProvider capabilities;

    public ItemStack(Block block) {
        this(block, 1);
    }

    public ItemStack(Block block, int amount) {
        this(block, amount, 0);
    }

    public ItemStack(Block block, int amount, int meta) {
        this(Item.func_150898_a(block), amount, meta);
    }

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int amount) {
        this(item, amount, 0);
    }

    public ItemStack(Item item, int amount, int meta) {
        this(item, amount, meta, null);
    }

    public ItemStack(Item item, int amount, int meta, @Nullable NBTTagCompound capNbt) {
        this.item = item;
        this.stackSize = amount;
        this.itemDamage = Math.max(0, meta);
        updateEmptyState();
        if (item != null) {
            this.capabilities = item.initCapabilities(this, capNbt);
        }
    }

    /**
     * Capabilities are built before the tag is read, and the ForgeCaps entry is never read, unlike
     * Forge, so saved capability data is dropped.
     */
    public ItemStack(NBTTagCompound tag) {
        this(Item.func_111206_d(tag.func_74779_i("id")), tag.func_74771_c("Count"), tag.func_74765_d("Damage"));
        if (tag.func_150297_b("tag", 10)) {
            this.stackTagCompound = tag.func_74775_l("tag").func_74737_b();
        }
    }

    private void updateEmptyState() {
        isEmpty = func_190926_b();
    }

    public boolean func_190926_b() {
        return this == field_190927_a || item == null || item == Items.field_190931_a
                || stackSize <= 0 || itemDamage < -32768 || itemDamage > 65535;
    }

    public Item func_77973_b() {
        return isEmpty ? Items.field_190931_a : item;
    }

    public int func_190916_E() {
        return isEmpty ? 0 : stackSize;
    }

    public void func_190920_e(int size) {
        this.stackSize = size;
        updateEmptyState();
    }

    public void func_190917_f(int n) {
        func_190920_e(stackSize + n);
    }

    public void func_190918_g(int n) {
        func_190917_f(-n);
    }

    public ItemStack func_77979_a(int amount) {
        int n = Math.min(amount, stackSize);
        ItemStack split = func_77946_l();
        split.func_190920_e(n);
        func_190918_g(n);
        return split;
    }

    public ItemStack func_77946_l() {
        if (func_190926_b()) {
            return field_190927_a;
        }
        // Capabilities are not carried over, unlike Forge, which passes their serialized data to
        // the copy.
        ItemStack copy = new ItemStack(item, stackSize, itemDamage);
        if (stackTagCompound != null) {
            copy.stackTagCompound = stackTagCompound.func_74737_b();
        }
        return copy;
    }

    public NBTTagCompound func_77955_b(NBTTagCompound tag) {
        // A missing registry name is written as the text null, where the game writes the air id;
        // no ForgeCaps entry is written either.
        tag.func_74778_a("id", String.valueOf(func_77973_b().getRegistryName()));
        tag.func_74774_a("Count", (byte) stackSize);
        tag.func_74777_a("Damage", (short) itemDamage);
        if (stackTagCompound != null) {
            tag.func_74782_a("tag", stackTagCompound.func_74737_b());
        }
        return tag;
    }

    public int func_77976_d() {
        return func_77973_b().getItemStackLimit(this);
    }

    public boolean func_77985_e() {
        return func_77976_d() > 1 && (!func_77984_f() || !func_77951_h());
    }

    public boolean func_77984_f() {
        return !isEmpty && func_77973_b().getMaxDamage(this) > 0
                && (stackTagCompound == null || !stackTagCompound.func_74767_n("Unbreakable"));
    }

    public boolean func_77981_g() {
        return func_77973_b().func_77614_k();
    }

    public boolean func_77951_h() {
        return func_77984_f() && itemDamage > 0;
    }

    public int func_77952_i() {
        // Reads the field directly, unlike Forge, which asks the item, so an item's own getDamage
        // or setDamage override is ignored here; the same holds for func_77960_j and func_77964_b.
        return itemDamage;
    }

    public int func_77960_j() {
        return itemDamage;
    }

    public void func_77964_b(int damage) {
        this.itemDamage = Math.max(0, damage);
    }

    public int func_77958_k() {
        return func_77973_b().getMaxDamage(this);
    }

    /** Adds damage; a stack that runs out of durability is used up. */
    public void func_77972_a(int amount, EntityLivingBase entity) {
        if (!func_77984_f()) {
            return;
        }
        if (entity instanceof EntityPlayer player && player.field_71075_bZ.field_75098_d) {
            return;
        }
        // Unbreaking is not checked, and a break shows no broken-item effect, unlike the game.
        func_77964_b(itemDamage + amount);
        if (itemDamage > func_77958_k()) {
            func_190918_g(1);
            itemDamage = 0;
        }
    }

    public int func_77988_m() {
        return func_77973_b().func_77626_a(this);
    }

    public EnumAction func_77975_n() {
        return func_77973_b().func_77661_b(this);
    }

    public boolean func_77942_o() {
        return !isEmpty && stackTagCompound != null;
    }

    @Nullable
    public NBTTagCompound func_77978_p() {
        return stackTagCompound;
    }

    public void func_77982_d(@Nullable NBTTagCompound tag) {
        this.stackTagCompound = tag;
    }

    @Nullable
    public NBTTagCompound func_179543_a(String key) {
        return stackTagCompound != null && stackTagCompound.func_150297_b(key, 10) ? stackTagCompound.func_74775_l(key) : null;
    }

    public NBTTagList func_77986_q() {
        return stackTagCompound != null ? stackTagCompound.func_150295_c("ench", 10) : new NBTTagList();
    }

    public boolean func_77948_v() {
        return stackTagCompound != null && stackTagCompound.func_150295_c("ench", 10).func_74745_c() > 0;
    }

    public String func_82833_r() {
        NBTTagCompound display = func_179543_a("display");
        if (display != null && display.func_150297_b("Name", 8)) {
            return display.func_74779_i("Name");
        }
        return func_77973_b().func_77653_i(this);
    }

    public boolean func_77969_a(ItemStack other) {
        return !other.func_190926_b() && item == other.item && itemDamage == other.itemDamage;
    }

    public static boolean func_179545_c(ItemStack a, ItemStack b) {
        return a == b || (!a.func_190926_b() && !b.func_190926_b() && a.func_77969_a(b));
    }

    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) {
            return true;
        }
        if (a.func_190926_b() || b.func_190926_b()) {
            return false;
        }
        NBTTagCompound ta = a.stackTagCompound;
        NBTTagCompound tb = b.stackTagCompound;
        // Capabilities are not compared, unlike Forge, so stacks that differ only in capability
        // data count as equal.
        return ta == null ? tb == null : ta.equals(tb);
    }

    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) {
            return true;
        }
        return !a.func_190926_b() && !b.func_190926_b() && a.stackSize == b.stackSize
                && a.item == b.item && a.itemDamage == b.itemDamage && func_77989_b(a, b);
    }

    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        return !isEmpty && capabilities != null && capabilities.hasCapability(capability, facing);
    }

    @Nullable
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        return isEmpty || capabilities == null ? null : capabilities.getCapability(capability, facing);
    }

    @Override
    public String toString() {
        return stackSize + "x" + func_77973_b().func_77658_a() + "@" + itemDamage;
    }
}
