// Stand-in of Minecraft/Forge for this mod: the base entity with position, motion, rotation, NBT and data.
package net.minecraft.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;

public abstract class Entity implements ICommandSender, ICapabilityProvider {
    private static int nextEntityId;

    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    public double field_70142_S;
    public double field_70137_T;
    public double field_70136_U;
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    public float field_70177_z;
    public float field_70125_A;
    public float field_70126_B;
    public float field_70127_C;
    public float field_70130_N = 0.6F;
    public float field_70131_O = 1.8F;
    public float field_70140_Q;
    public float field_70141_P;
    public float field_70143_R;
    public boolean field_70128_L;
    public boolean field_70133_I;
    public boolean field_70145_X;
    public Random field_70146_Z = new Random();
    public int field_70172_ad;
    public int field_70173_aa;
    public boolean field_70178_ae;
    protected EntityDataManager field_70180_af;

    private int entityId = nextEntityId++;
    protected UUID entityUniqueID = UUID.randomUUID();
    private AxisAlignedBB boundingBox = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
    private int fire;
    private String customName = "";
    private boolean alwaysRenderNameTag;
    private boolean sneaking;
    private NBTTagCompound customEntityData;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();

    public Entity(World world) {
        this.field_70170_p = world;
        this.field_70180_af = new EntityDataManager(this);
        func_70107_b(0, 0, 0);
        func_70088_a();
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.putAll(event.getCapabilities());
    }

    protected abstract void func_70088_a();

    protected abstract void func_70037_a(NBTTagCompound compound);

    protected abstract void func_70014_b(NBTTagCompound compound);

    public void func_184206_a(DataParameter<?> key) {
    }

    public int func_145782_y() {
        return entityId;
    }

    public EntityDataManager func_184212_Q() {
        return field_70180_af;
    }

    public void func_145769_d(int id) {
        entityId = id;
    }

    public UUID func_110124_au() {
        return entityUniqueID;
    }

    public NBTTagCompound getEntityData() {
        if (customEntityData == null) customEntityData = new NBTTagCompound();
        return customEntityData;
    }

    // ---- position, size, motion ----

    public void func_70107_b(double x, double y, double z) {
        this.field_70165_t = x;
        this.field_70163_u = y;
        this.field_70161_v = z;
        float half = field_70130_N / 2.0F;
        this.boundingBox = new AxisAlignedBB(x - half, y, z - half, x + half, y + field_70131_O, z + half);
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        this.field_70169_q = this.field_70142_S = x;
        this.field_70167_r = this.field_70137_T = y;
        this.field_70166_s = this.field_70136_U = z;
        this.field_70177_z = this.field_70126_B = yaw;
        this.field_70125_A = this.field_70127_C = pitch;
        func_70107_b(x, y, z);
    }

    /**
     * Keeps the box centred on the position; Minecraft keeps the box's lowest corner instead, and
     * acts only when the size changes.
     */
    protected void func_70105_a(float width, float height) {
        this.field_70130_N = width;
        this.field_70131_O = height;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    public AxisAlignedBB func_174813_aQ() {
        return boundingBox;
    }

    public void func_70024_g(double x, double y, double z) {
        this.field_70159_w += x;
        this.field_70181_x += y;
        this.field_70179_y += z;
    }

    public BlockPos func_180425_c() {
        return new BlockPos(field_70165_t, field_70163_u + 0.5D, field_70161_v);
    }

    public float func_70047_e() {
        return field_70131_O * 0.85F;
    }

    public Vec3d func_174824_e(float partialTicks) {
        // The partial tick is ignored here and in func_70676_i; Minecraft interpolates from the
        // previous position and rotation when it is not 1.
        return new Vec3d(field_70165_t, field_70163_u + func_70047_e(), field_70161_v);
    }

    public Vec3d func_70040_Z() {
        return func_70676_i(1.0F);
    }

    public Vec3d func_70676_i(float partialTicks) {
        double yaw = Math.toRadians(field_70177_z);
        double pitch = Math.toRadians(field_70125_A);
        double horizontal = Math.cos(pitch);
        return new Vec3d(-Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    public EnumFacing func_174811_aO() {
        return EnumFacing.func_176731_b(MathHelper.func_76128_c(field_70177_z * 4.0F / 360.0F + 0.5D) & 3);
    }

    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x;
        double dy = field_70163_u - y;
        double dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_70068_e(Entity other) {
        return func_70092_e(other.field_70165_t, other.field_70163_u, other.field_70161_v);
    }

    public double func_174818_b(BlockPos pos) {
        return func_70092_e(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
    }

    // ---- tick ----

    public void func_70071_h_() {
        // Minecraft's base tick also handles water, lava, portals and falling out of the world;
        // here only the previous values, tick count and burning are updated.
        this.field_70169_q = field_70165_t;
        this.field_70167_r = field_70163_u;
        this.field_70166_s = field_70161_v;
        this.field_70142_S = field_70165_t;
        this.field_70137_T = field_70163_u;
        this.field_70136_U = field_70161_v;
        this.field_70126_B = field_70177_z;
        this.field_70127_C = field_70125_A;
        this.field_70141_P = field_70140_Q;
        this.field_70173_aa++;
        if (fire > 0) {
            if (field_70178_ae) {
                fire = Math.max(0, fire - 4);
            } else {
                if (fire % 20 == 0 && !field_70170_p.field_72995_K) func_70097_a(DamageSource.field_76370_b, 1.0F);
                fire--;
            }
        }
    }

    public void func_70106_y() {
        this.field_70128_L = true;
    }

    public boolean func_70089_S() {
        return !field_70128_L;
    }

    // ---- fire, state flags ----

    public void func_70015_d(int seconds) {
        // Minecraft shortens this for living entities by their fire protection; this stub does
        // not.
        fire = Math.max(fire, seconds * 20);
    }

    public void func_70066_B() {
        fire = 0;
    }

    /**
     * Minecraft gives false for an entity immune to fire, and on the client also reads the synced
     * burning flag.
     */
    public boolean func_70027_ad() {
        return fire > 0;
    }

    public boolean func_70093_af() {
        return sneaking;
    }

    public void func_70095_a(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean func_82150_aj() {
        return false;
    }

    public boolean func_175149_v() {
        return false;
    }

    public boolean func_184222_aU() {
        return true;
    }

    public boolean func_184218_aH() {
        return false;
    }

    public boolean func_70067_L() {
        return false;
    }

    public boolean func_70104_M() {
        return false;
    }

    public float func_70111_Y() {
        return 0.0F;
    }

    /** Right-click on this entity by a player; true when the entity handled it. */
    public boolean func_184230_a(EntityPlayer player, EnumHand hand) {
        return false;
    }

    /**
     * Always false here; Minecraft honours an invulnerable flag, except against falling out of the
     * world and creative players.
     */
    public boolean func_180431_b(DamageSource source) {
        return false;
    }

    public boolean func_70097_a(DamageSource source, float amount) {
        return false;
    }

    // ---- rendering: neutral values ----

    public int func_70070_b() {
        return 0;
    }

    public float func_70013_c() {
        return 0.0F;
    }

    /**
     * A fixed 64-block radius here; Minecraft scales it by the box's mean edge length and a render
     * distance weight.
     */
    public boolean func_70112_a(double distanceSq) {
        return distanceSq < 64.0D * 64.0D;
    }

    public void func_184185_a(SoundEvent sound, float volume, float pitch) {
    }

    // ---- equipment (entities without equipment ignore it) ----

    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
    }

    // ---- tracking by players (boss bars etc.) ----

    public void func_184178_b(EntityPlayerMP player) {
    }

    public void func_184203_c(EntityPlayerMP player) {
    }

    // ---- drops ----

    @Nullable
    public EntityItem func_145779_a(Item item, int count) {
        return func_70099_a(new ItemStack(item, count), 0.0F);
    }

    @Nullable
    public EntityItem func_70099_a(ItemStack stack, float offsetY) {
        // Minecraft also sets the default pickup delay and, while Forge captures drops, collects
        // the item instead of spawning it.
        if (stack.func_190926_b()) return null;
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + offsetY, field_70161_v, stack);
        field_70170_p.func_72838_d(item);
        return item;
    }

    // ---- names and commands ----

    public String func_70005_c_() {
        // Minecraft falls back to the translated entity name, not the Java class name.
        return func_145818_k_() ? customName : getClass().getSimpleName();
    }

    public ITextComponent func_145748_c_() {
        return new TextComponentString(ScorePlayerTeam.func_96667_a(func_96124_cp(), func_70005_c_()));
    }

    @Nullable
    public ScorePlayerTeam func_96124_cp() {
        return field_70170_p.func_96441_U().func_96509_i(func_189512_bd());
    }

    public String func_189512_bd() {
        return entityUniqueID.toString();
    }

    public void func_96094_a(String name) {
        this.customName = name;
    }

    public String func_95999_t() {
        return customName;
    }

    public boolean func_145818_k_() {
        return !customName.isEmpty();
    }

    public void func_174805_g(boolean alwaysRender) {
        this.alwaysRenderNameTag = alwaysRender;
    }

    @Override
    public void func_145747_a(ITextComponent component) {
    }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        return false;
    }

    @Override
    public World func_130014_f_() {
        return field_70170_p;
    }

    @Nullable
    @Override
    public MinecraftServer func_184102_h() {
        return field_70170_p.field_72995_K ? null : FMLCommonHandler.instance().getMinecraftServerInstance();
    }

    // ---- capabilities ----

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        for (ICapabilityProvider provider : capabilities.values()) {
            if (provider.hasCapability(capability, facing)) return true;
        }
        return false;
    }

    @Nullable
    @Override
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        for (ICapabilityProvider provider : capabilities.values()) {
            T value = provider.getCapability(capability, facing);
            if (value != null) return value;
        }
        return null;
    }

    // ---- NBT ----

    public NBTTagCompound func_189511_e(NBTTagCompound compound) {
        // Keys differ from Minecraft, which stores position, motion and rotation as the lists
        // "Pos", "Motion" and "Rotation" and also saves air, ground state and passengers.
        compound.func_74780_a("PosX", field_70165_t);
        compound.func_74780_a("PosY", field_70163_u);
        compound.func_74780_a("PosZ", field_70161_v);
        compound.func_74780_a("MotionX", field_70159_w);
        compound.func_74780_a("MotionY", field_70181_x);
        compound.func_74780_a("MotionZ", field_70179_y);
        compound.func_74776_a("Yaw", field_70177_z);
        compound.func_74776_a("Pitch", field_70125_A);
        compound.func_74776_a("FallDistance", field_70143_R);
        compound.func_74768_a("Fire", fire);
        compound.func_186854_a("UUID", entityUniqueID);
        if (func_145818_k_()) compound.func_74778_a("CustomName", customName);
        if (alwaysRenderNameTag) compound.func_74757_a("CustomNameVisible", true);
        if (customEntityData != null) compound.func_74782_a("ForgeData", customEntityData.func_74737_b());
        NBTTagCompound caps = new NBTTagCompound();
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : capabilities.entrySet()) {
            if (e.getValue() instanceof INBTSerializable) {
                caps.func_74782_a(e.getKey().toString(), ((INBTSerializable<?>) e.getValue()).serializeNBT());
            }
        }
        compound.func_74782_a("ForgeCaps", caps);
        func_70014_b(compound);
        return compound;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void func_70020_e(NBTTagCompound compound) {
        func_70012_b(compound.func_74769_h("PosX"), compound.func_74769_h("PosY"), compound.func_74769_h("PosZ"),
                compound.func_74760_g("Yaw"), compound.func_74760_g("Pitch"));
        field_70159_w = compound.func_74769_h("MotionX");
        field_70181_x = compound.func_74769_h("MotionY");
        field_70179_y = compound.func_74769_h("MotionZ");
        field_70143_R = compound.func_74760_g("FallDistance");
        fire = compound.func_74762_e("Fire");
        if (compound.func_186855_b("UUID")) entityUniqueID = compound.func_186857_a("UUID");
        customName = compound.func_74779_i("CustomName");
        alwaysRenderNameTag = compound.func_74767_n("CustomNameVisible");
        if (compound.func_74764_b("ForgeData")) customEntityData = compound.func_74775_l("ForgeData");
        NBTTagCompound caps = compound.func_74775_l("ForgeCaps");
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : capabilities.entrySet()) {
            String key = e.getKey().toString();
            if (e.getValue() instanceof INBTSerializable && caps.func_74764_b(key)) {
                ((INBTSerializable) e.getValue()).deserializeNBT(caps.func_74781_a(key));
            }
        }
        func_70037_a(compound);
    }

    /**
     * Minecraft also writes the entity's "id" and skips riding entities and those without a
     * registered name; this stub skips only dead ones and writes no "id".
     */
    public boolean func_70039_c(NBTTagCompound compound) {
        if (field_70128_L) return false;
        func_189511_e(compound);
        return true;
    }
}
