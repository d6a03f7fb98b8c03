// Stand-in of Minecraft/Forge for this mod: a player with inventory, abilities, experience, food and cooldowns.
package net.minecraft.entity.player;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.stats.StatBase;
import net.minecraft.stats.StatList;
import net.minecraft.util.CooldownTracker;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.FoodStats;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.IInteractionObject;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public abstract class EntityPlayer extends EntityLivingBase {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public Container field_71069_bz;
    public Container field_71070_bA;
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    public int field_71068_ca;
    public int field_71067_cb;
    public float field_71106_cc;
    public double field_71091_bM;
    public double field_71096_bN;
    public double field_71097_bO;
    public double field_71094_bP;
    public double field_71095_bQ;
    public double field_71085_bR;
    public float field_71107_bF;
    public float field_71109_bG;

    private final String name;
    private String displayname;
    private final InventoryBasic enderChest = new InventoryBasic("container.enderchest", false, 27);
    private final FoodStats foodStats = new FoodStats();
    private final CooldownTracker cooldownTracker = new CooldownTracker();

    public EntityPlayer(World world, UUID id, String name) {
        super(world);
        this.entityUniqueID = id;
        this.name = name;
        this.displayname = name;
        this.field_71069_bz = new PlayerContainer(field_71071_by);
        this.field_71070_bA = field_71069_bz;
    }

    /** The player's own inventory screen logic: 36 main, 4 armour and 1 offhand slots. */
    private static class PlayerContainer extends Container {
        /**
         * No 2×2 crafting grid or result slot, so slots start at inventory index 0, while
         * Minecraft's ContainerPlayer puts the main inventory from slot 9.
         */
        PlayerContainer(IInventory inventory) {
            for (int i = 0; i < inventory.func_70302_i_(); i++) func_75146_a(new Slot(inventory, i, 0, 0));
        }

        @Override
        public boolean func_75145_c(EntityPlayer player) {
            return true;
        }
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        registerAttribute(SharedMonsterAttributes.field_111264_e).func_111128_a(1.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.1D);
        registerAttribute(SharedMonsterAttributes.field_188790_f);
    }

    // ---- identity ----

    @Override
    public String func_70005_c_() {
        return name;
    }

    public void refreshDisplayName() {
        this.displayname = name;
    }

    @Override
    public ITextComponent func_145748_c_() {
        return new TextComponentString(ScorePlayerTeam.func_96667_a(func_96124_cp(), displayname));
    }

    @Override
    public String func_189512_bd() {
        return name;
    }

    @Override
    public float func_70047_e() {
        return func_70093_af() ? 1.54F : 1.62F;
    }

    // ---- game mode ----

    public boolean func_184812_l_() {
        return field_71075_bZ.field_75098_d;
    }

    public void func_71016_p() {
    }

    // ---- tick ----

    @Override
    public void func_70071_h_() {
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.fml.common.gameevent.TickEvent.PlayerTickEvent(
                net.minecraftforge.fml.common.gameevent.TickEvent.Phase.START, this));
        super.func_70071_h_();
        cooldownTracker.func_185144_a();
        field_71071_by.func_70429_k();
        // FoodStats is never ticked here, so hunger and natural healing stay still, unlike
        // Minecraft, which updates food each server tick.
        if (!field_70170_p.field_72995_K) {
            func_71029_a(StatList.field_188097_g);
            if (field_71070_bA != null && !field_71070_bA.func_75145_c(this)) {
                func_71053_j();
            }
        }
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.fml.common.gameevent.TickEvent.PlayerTickEvent(
                net.minecraftforge.fml.common.gameevent.TickEvent.Phase.END, this));
    }

    /** Closes the open container and goes back to the player's own inventory. */
    public void func_71053_j() {
        if (field_71070_bA != null && field_71070_bA != field_71069_bz) field_71070_bA.func_75134_a(this);
        field_71070_bA = field_71069_bz;
    }

    // ---- damage ----

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_71075_bZ.field_75102_a && !source.func_76357_e()) return false;
        // No difficulty scaling in this stub; Minecraft zeroes difficulty-scaled damage on
        // peaceful, makes it min(amount/2+1, amount) on easy and ×1.5 on hard.
        return super.func_70097_a(source, amount);
    }

    @Override
    public void func_180430_e(float distance, float damageMultiplier) {
        if (field_71075_bZ.field_75101_c) return;
        super.func_180430_e(distance, damageMultiplier);
    }

    @Override
    public void func_70645_a(DamageSource cause) {
        super.func_70645_a(cause);
        // Ignores the keepInventory rule and spectator mode, either of which stops Minecraft's
        // player from dropping its inventory.
        if (field_70729_aU && !field_70170_p.field_72995_K) field_71071_by.func_70436_m();
    }

    /** Left click on an entity with the held item. */
    public void func_71059_n(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        ItemStack held = func_184614_ca();
        if (!held.func_190926_b() && held.func_77973_b().onLeftClickEntity(held, this, target)) return;
        updateItemModifiers();
        // Base attribute damage only; Minecraft also scales by attack cooldown and adds
        // enchantment damage, critical hits, sweeps, knockback and hunger exhaustion.
        float damage = (float) func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
        if (damage <= 0.0F) return;
        if (target.func_70097_a(DamageSource.func_76365_a(this), damage) && target instanceof EntityLivingBase
                && !held.func_190926_b()) {
            held.func_77973_b().func_77644_a(held, (EntityLivingBase) target, this);
            if (held.func_190926_b()) func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
        }
    }

    /** Right click on an entity with the item in the given hand. */
    public EnumActionResult func_190775_a(Entity target, EnumHand hand) {
        // No PlayerInteractEvent.EntityInteract is posted and spectators are not stopped, unlike
        // Forge's player.
        if (target.func_184230_a(this, hand)) return EnumActionResult.SUCCESS;
        ItemStack held = func_184586_b(hand);
        if (!held.func_190926_b() && target instanceof EntityLivingBase
                && held.func_77973_b().func_111207_a(held, this, (EntityLivingBase) target, hand)) {
            return EnumActionResult.SUCCESS;
        }
        return EnumActionResult.PASS;
    }

    // ---- equipment lives in the inventory ----

    @Override
    public ItemStack func_184582_a(EntityEquipmentSlot slot) {
        switch (slot) {
            case MAINHAND:
                return field_71071_by.func_70448_g();
            case OFFHAND:
                return field_71071_by.field_184439_c.get(0);
            default:
                return field_71071_by.field_70460_b.get(armorIndex(slot));
        }
    }

    @Override
    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND:
                field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack);
                break;
            case OFFHAND:
                field_71071_by.field_184439_c.set(0, stack);
                break;
            default:
                field_71071_by.field_70460_b.set(armorIndex(slot), stack);
        }
    }

    private static int armorIndex(EntityEquipmentSlot slot) {
        switch (slot) {
            case FEET:
                return 0;
            case LEGS:
                return 1;
            case CHEST:
                return 2;
            default:
                return 3;
        }
    }

    // ---- items, stats, experience, food, cooldowns ----

    @Nullable
    public EntityItem func_71019_a(ItemStack stack, boolean traceItem) {
        if (stack.func_190926_b()) return null;
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + func_70047_e() - 0.3D, field_70161_v, stack);
        item.func_174867_a(40);
        if (traceItem) item.func_145799_b(func_70005_c_());
        Vec3d look = func_70040_Z();
        item.field_70159_w = look.field_72450_a * 0.3D;
        item.field_70181_x = look.field_72448_b * 0.3D + 0.1D;
        item.field_70179_y = look.field_72449_c * 0.3D;
        field_70170_p.func_72838_d(item);
        return item;
    }

    public void func_71029_a(StatBase stat) {
        func_71064_a(stat, 1);
    }

    public void func_71064_a(StatBase stat, int amount) {
    }

    public void func_71023_q(int amount) {
        field_71067_cb = Math.min(Integer.MAX_VALUE, field_71067_cb + Math.max(0, amount));
        field_71106_cc += (float) amount / func_71050_bK();
        while (field_71106_cc >= 1.0F) {
            field_71106_cc = (field_71106_cc - 1.0F) * func_71050_bK();
            field_71068_ca++;
            field_71106_cc /= func_71050_bK();
        }
    }

    public int func_71050_bK() {
        if (field_71068_ca >= 30) return 112 + (field_71068_ca - 30) * 9;
        return field_71068_ca >= 15 ? 37 + (field_71068_ca - 15) * 5 : 7 + field_71068_ca * 2;
    }

    public FoodStats func_71024_bL() {
        return foodStats;
    }

    public CooldownTracker func_184811_cZ() {
        return cooldownTracker;
    }

    public InventoryBasic func_71005_bN() {
        return enderChest;
    }

    // ---- screens ----

    public void func_146105_b(ITextComponent component, boolean actionBar) {
    }

    public void func_71007_a(IInventory chest) {
    }

    public void func_180468_a(IInteractionObject guiOwner) {
    }

    public void openGui(Object mod, int modGuiId, World world, int x, int y, int z) {
    }

    // ---- NBT ----

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74782_a("Inventory", field_71071_by.func_70442_a(new NBTTagList()));
        compound.func_74768_a("SelectedItemSlot", field_71071_by.field_70461_c);
        compound.func_74776_a("XpP", field_71106_cc);
        compound.func_74768_a("XpLevel", field_71068_ca);
        compound.func_74768_a("XpTotal", field_71067_cb);
        foodStats.func_75117_b(compound);
        field_71075_bZ.func_75091_a(compound);
        NBTTagList ender = new NBTTagList();
        for (int i = 0; i < enderChest.func_70302_i_(); i++) {
            ItemStack stack = enderChest.func_70301_a(i);
            if (stack.func_190926_b()) continue;
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74768_a("Slot", i);
            ender.func_74742_a(stack.func_77955_b(tag));
        }
        compound.func_74782_a("EnderItems", ender);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        field_71071_by.func_70443_b(compound.func_150295_c("Inventory", 10));
        field_71071_by.field_70461_c = compound.func_74762_e("SelectedItemSlot");
        field_71106_cc = compound.func_74760_g("XpP");
        field_71068_ca = compound.func_74762_e("XpLevel");
        field_71067_cb = compound.func_74762_e("XpTotal");
        foodStats.func_75112_a(compound);
        field_71075_bZ.func_75095_b(compound);
        for (int i = 0; i < enderChest.func_70302_i_(); i++) enderChest.func_70299_a(i, ItemStack.field_190927_a);
        NBTTagList ender = compound.func_150295_c("EnderItems", 10);
        for (int i = 0; i < ender.func_74745_c(); i++) {
            NBTTagCompound tag = ender.func_150305_b(i);
            enderChest.func_70299_a(tag.func_74762_e("Slot"), new ItemStack(tag));
        }
    }
}
