/*
 * Implements an operator-only debug item whose effect on a plain right-click, a block click and an
 * entity click is chosen by an integer mode stored under the stack's "Mode" NBT key. Sneak-use on
 * the client opens GuiDebugStick instead. handleGui takes an id and either stores it as the mode
 * (0 to MODES-1) or runs a one-off action (100 and up). Every non-sneak use returns early on the
 * client and continues on the server only after allowed() passes, then branches on mode(). NPC
 * mode reads a type, name and stay flag that setNpc writes into the same NBT compound used for the
 * mode.
 */
package com.zaltafen.item;

import com.zaltafen.client.GuiDebugStick;
import com.zaltafen.economy.PlayerDecacoins;
import com.zaltafen.energy.ItemEnergyStorage;
import com.zaltafen.entity.CatacombType;
import com.zaltafen.entity.EntityCatacombMob;
import com.zaltafen.entity.EntityMerchant;
import com.zaltafen.init.ModItems;
import com.zaltafen.module.Modules;
import com.zaltafen.tile.TileCatacombSpawner;
import com.zaltafen.tile.TileModStation;
import com.zaltafen.tile.TilePatternEncoder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Enchantments;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResult;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.minecraftforge.energy.CapabilityEnergy;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Debugging tool. Sneak-use opens {@link GuiDebugStick} to pick a mode or an
 * action; the modes describe items, blocks and entities, kill or heal mobs,
 * finish machines, reset spawners and spawn or configure NPCs. Requires op
 * level 2, or creative mode in single player.
 */
public class ItemDebugStick extends Item {

    // -- modes (left/right click dispatch)
    public static final int M_AUTO       = 0;
    public static final int M_ITEM       = 1;
    public static final int M_BLOCK      = 2;
    public static final int M_ENTITY     = 3;
    public static final int M_KILL       = 4;
    public static final int M_HEAL_MOB   = 5;
    public static final int M_BREAK      = 6;
    public static final int M_FINISH     = 7;
    public static final int M_SPAWNER    = 8;
    public static final int M_NPC        = 9;   // right-click spawns/configures an NPC
    public static final int M_REMOVE     = 10;  // right- or left-click an entity -> despawn
    /**
     * Count of modes. handleGui treats every id in [0, MODES) as a mode, so a new mode must take
     * the next value and MODES must grow with it.
     */
    public static final int MODES        = 11;

    // -- NPC descriptor stored in the stack NBT. Types 0..1 = merchants,
    //    2+i = catacomb mobs (CatacombType.byId(i)). NpcStay keeps a catacomb
    //    mob homed at its spawn point.
    public static final int NPC_TRADERS = 2;
    /**
     * NPC ids run from 0 to NPC_TRADERS + CatacombType.values().length - 1. For example, with 5
     * catacomb types the valid ids are 0..6.
     */
    public static int npcCount() { return NPC_TRADERS + CatacombType.values().length; }
    /**
     * Id 1 maps to the fire merchant, and any other id below NPC_TRADERS maps to the catacomb
     * merchant. Id 2+i uses the name of CatacombType.byId(i), so id 3 looks up catacomb type 1.
     */
    public static String npcKey(int type) {
        if (type < NPC_TRADERS)
            return "entity.zaltafen.merchant." + (type == 1 ? "fire" : "catacomb") + ".name";
        return "entity.zaltafen.catacomb." + CatacombType.byId(type - NPC_TRADERS).name + ".name";
    }

    /** Stamp an NPC descriptor onto the held stick. */
    public static void setNpc(EntityPlayer player, int type, int skin, String name, boolean parked) {
        // Checks the main-hand stack first and the offhand second. If neither holds a stick, the
        // empty stack makes the next check return.
        ItemStack stick = player.func_184614_ca().func_77973_b() instanceof ItemDebugStick
                ? player.func_184614_ca()
                : player.func_184592_cb().func_77973_b() instanceof ItemDebugStick
                ? player.func_184592_cb() : ItemStack.field_190927_a;
        // The stick is located before the permission check, so a player holding no stick gets no
        // denial message.
        if (stick.func_190926_b() || !allowed(player)) return;
        // setMode creates the tag when the stack has none, which keeps the tag read on the next
        // line from being null.
        setMode(stick, M_NPC);
        NBTTagCompound tag = stick.func_77978_p();
        // floorMod wraps any int into [0, npcCount()), so cycling past either end still works. For
        // example, with npcCount() = 7, -1 becomes 6 and 7 becomes 0.
        tag.func_74768_a("NpcType", Math.floorMod(type, npcCount()));
        // Names longer than 40 characters are cut to their first 40.
        tag.func_74778_a("NpcName", name.length() > 40 ? name.substring(0, 40) : name);
        tag.func_74757_a("NpcStay", parked);
        tag.func_74768_a("NpcSkin", 0);
        // The confirmation reads the type back from the tag, so it names the wrapped id rather
        // than the raw argument.
        player.func_146105_b(new TextComponentTranslation("message.zaltafen.debug.npc_set",
                new TextComponentTranslation(npcKey(tag.func_74762_e("NpcType")))), true);
    }

    /** Spawn the described NPC on top of the clicked block and face it at the player. */
    private static void spawnNpc(EntityPlayer player, World world, BlockPos pos, ItemStack stick) {
        // The tag exists because mode() reports M_NPC only when the stack has NBT. Keys that
        // setNpc never wrote read as 0, empty and false, giving a merchant with no custom name.
        NBTTagCompound tag = stick.func_77978_p();
        int type = tag.func_74762_e("NpcType");
        String name = tag.func_74779_i("NpcName");
        boolean parked = tag.func_74767_n("NpcStay");
        // Spawns at the horizontal centre of the clicked block, one block above it.
        double x = pos.func_177958_n() + 0.5, y = pos.func_177956_o() + 1, z = pos.func_177952_p() + 0.5;
        // atan2(dz, dx) gives the angle from the +x axis toward the player, and subtracting 90
        // turns it into Minecraft yaw, where 0 faces +z. For example, a player straight along +z
        // gives atan2 = 90, so the yaw is 0.
        float yaw = (float) Math.toDegrees(Math.atan2(player.field_70161_v - z, player.field_70165_t - x)) - 90F;
        EntityLiving e;
        if (type < NPC_TRADERS) {
            EntityMerchant m = new EntityMerchant(world);
            m.setKind(type);
            e = m;
        } else {
            EntityCatacombMob m = new EntityCatacombMob(world);
            m.setType(CatacombType.byId(type - NPC_TRADERS));
            m.func_110163_bv();
            // A parked catacomb mob is homed at the block above the clicked one with radius 6.
            // Without the flag it gets no home.
            if (parked) m.setHome(pos.func_177984_a(), 6f, null);
            e = m;
        }
        // Position, body and head all take the same yaw so the NPC faces the player from its first
        // tick.
        e.func_70012_b(x, y, z, yaw, 0);
        e.field_70759_as = yaw;
        e.field_70761_aq = yaw;
        // An empty stored name keeps the entity's default name. Otherwise the custom name is set
        // and made always visible.
        if (!name.isEmpty()) { e.func_96094_a(name); e.func_174805_g(true); }
        world.func_72838_d(e);
        player.func_146105_b(new TextComponentTranslation("message.zaltafen.debug.npc_spawned",
                new TextComponentTranslation(npcKey(type))), true);
    }

    /** Apply the stored NPC type and name to a clicked entity. */
    private static void configureNpc(EntityPlayer player, EntityLivingBase target, ItemStack stick) {
        NBTTagCompound tag = stick.func_77978_p();
        int type = tag.func_74762_e("NpcType");
        String name = tag.func_74779_i("NpcName");
        // The type is applied only when it fits the target's family: catacomb ids to catacomb
        // mobs, merchant ids to merchants. For example, stored type 0 clicked on a catacomb mob
        // changes only its name.
        if (target instanceof EntityCatacombMob && type >= NPC_TRADERS)
            ((EntityCatacombMob) target).setType(CatacombType.byId(type - NPC_TRADERS));
        if (target instanceof EntityMerchant && type < NPC_TRADERS)
            ((EntityMerchant) target).setKind(type);
        if (!name.isEmpty()) { target.func_96094_a(name); target.func_174805_g(true); }
        // The display name is read after renaming, so the message shows the new name.
        player.func_146105_b(new TextComponentTranslation("message.zaltafen.debug.npc_configured", target.func_145748_c_()), true);
    }

    /**
     * Players are skipped silently. Any other entity, not only NPCs, is removed, and the message
     * is sent first while its name is still available.
     */
    private static void removeNpc(EntityPlayer player, Entity target) {
        if (target instanceof EntityPlayer) return;
        player.func_146105_b(new TextComponentTranslation("message.zaltafen.debug.npc_removed",
                target.func_145748_c_()), true);
        target.func_70106_y();
    }

    // -- GUI actions (>= 100)
    public static final int A_HEAL        = 100;
    public static final int A_RESOURCES   = 101;
    public static final int A_KILL_NEARBY = 102;
    public static final int A_DAY         = 103;
    public static final int A_NIGHT       = 104;
    public static final int A_FLY         = 105;
    /**
     * Every action id is 100 or more, so it can never fall inside handleGui's mode range of
     * 0..MODES-1.
     */
    public static final int[] ACTIONS     = {A_HEAL, A_RESOURCES, A_KILL_NEARBY, A_DAY, A_NIGHT, A_FLY};

    /**
     * One stick per stack.
     */
    public ItemDebugStick() {
        func_77625_d(1);
    }

    /** Keeps knockback 99 on the stick. */
    private static void ensureKnockback(ItemStack stack) {
        // Rewrites the enchantments only when knockback is below 99. The rest of the enchantment
        // map is read back and kept.
        if (EnchantmentHelper.func_77506_a(Enchantments.field_180313_o, stack) < 99) {
            Map<Enchantment, Integer> ench = EnchantmentHelper.func_82781_a(stack);
            ench.put(Enchantments.field_180313_o, 99);
            EnchantmentHelper.func_82782_a(ench, stack);
        }
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean selected) {
        // Runs on the server for every inventory tick, so a removed or lowered knockback comes
        // back.
        if (!world.field_72995_K) ensureKnockback(stack);
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        // The creative-tab copy is enchanted up front, so it has knockback before its first tick.
        if (func_194125_a(tab)) {
            ItemStack s = new ItemStack(this);
            ensureKnockback(s);
            items.add(s);
        }
    }

    // -- mode accessors ---------------------------------------------------

    public static int mode(ItemStack stack) {
        // A stack without NBT counts as M_AUTO. The stored value is returned as is, without any
        // range check.
        return stack.func_77942_o() ? stack.func_77978_p().func_74762_e("Mode") : M_AUTO;
    }

    public static void setMode(ItemStack stack, int mode) {
        // Creates the compound lazily. The NPC helpers rely on this to find a tag.
        if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
        stack.func_77978_p().func_74768_a("Mode", mode);
    }

    // -- permission -------------------------------------------------------

    /** op level 2, or creative mode in single player. */
    public static boolean allowedQuiet(EntityPlayer player) {
        // The server reference is null-checked before asking whether it runs single player.
        // Without an op level, creative mode alone is not enough.
        if (player.func_70003_b(2, "")) return true;
        MinecraftServer s = player.func_184102_h();
        return player.field_71075_bZ.field_75098_d && s != null && s.func_71264_H();
    }

    /**
     * Same test as allowedQuiet, but a failure also sends a denial status message to the player.
     */
    public static boolean allowed(EntityPlayer player) {
        if (allowedQuiet(player)) return true;
        player.func_146105_b(new TextComponentTranslation("message.zaltafen.debug.denied"), true);
        return false;
    }

    /**
     * Sends raw, untranslated text. It is used for NBT and block-state dumps, which have no lang
     * key.
     */
    private static void say(EntityPlayer player, String text) {
        player.func_145747_a(new TextComponentString(text));
    }

    /**
     * Names the current mode through the lang key "gui.zaltafen.debug.mode." + mode.
     */
    private static void wrongTarget(EntityPlayer player, int mode) {
        player.func_146105_b(new TextComponentTranslation("message.zaltafen.debug.wrong_target",
                new TextComponentTranslation("gui.zaltafen.debug.mode." + mode)), true);
    }

    // -- GUI action server-side handling ---------------------------------

    public static void handleGui(EntityPlayer player, int action) {
        // Same hand lookup as setNpc: the main hand first, then the offhand.
        ItemStack stick = player.func_184614_ca().func_77973_b() instanceof ItemDebugStick
                ? player.func_184614_ca()
                : player.func_184592_cb().func_77973_b() instanceof ItemDebugStick
                ? player.func_184592_cb() : ItemStack.field_190927_a;
        if (stick.func_190926_b() || !allowed(player)) return;

        // Mode ids are stored on the stick and return early. Every other id falls through to the
        // action switch below.
        if (action >= 0 && action < MODES) {
            setMode(stick, action);
            player.func_146105_b(new TextComponentTranslation("message.zaltafen.debug.mode_set",
                    new TextComponentTranslation("gui.zaltafen.debug.mode." + action)), true);
            return;
        }
        World world = player.field_70170_p;
        switch (action) {
            case A_HEAL -> restore(player);
            case A_RESOURCES -> {
                give(player, new ItemStack(ModItems.OLD_SILVER_COIN, 64));
                give(player, new ItemStack(ModItems.TOTEM_PIECES[3], 16));
                give(player, new ItemStack(ModItems.FIRE_CRYSTAL_LARGE, 64));
                PlayerDecacoins.add(player, 1000);
                player.func_145747_a(new TextComponentTranslation("message.zaltafen.debug.resources"));
            }
            case A_KILL_NEARBY -> {
                int n = 0;
                // Scans the player's bounding box grown by 32 blocks in every direction.
                AxisAlignedBB box = player.func_174813_aQ().func_186662_g(32.0);
                for (EntityLivingBase e : world.func_72872_a(EntityLivingBase.class, box)) {
                    // Only living IMob entities are counted. n counts kill attempts in the box,
                    // not confirmed deaths.
                    if (e instanceof IMob && e.func_70089_S()) { kill(player, e); n++; }
                }
                player.func_145747_a(new TextComponentTranslation("message.zaltafen.debug.killed", n));
            }
            case A_DAY -> {
                // Sets the world time to fixed tick values: 1000 here and 13000 for night.
                world.func_72877_b(1000L);
                player.func_146105_b(new TextComponentTranslation("message.zaltafen.debug.day"), true);
            }
            case A_NIGHT -> {
                world.func_72877_b(13000L);
                player.func_146105_b(new TextComponentTranslation("message.zaltafen.debug.night"), true);
            }
            case A_FLY -> {
                // Toggles permission to fly. Turning it off also ends any flight in progress, and
                // the next call sends the updated abilities to the client.
                player.field_71075_bZ.field_75101_c = !player.field_71075_bZ.field_75101_c;
                if (!player.field_71075_bZ.field_75101_c) player.field_71075_bZ.field_75100_b = false;
                player.func_71016_p();
                player.func_146105_b(new TextComponentTranslation(player.field_71075_bZ.field_75101_c
                        ? "message.zaltafen.debug.fly_on" : "message.zaltafen.debug.fly_off"), true);
            }
            // Ids that match neither a mode nor an action are ignored.
            default -> { }
        }
    }

    private static void give(EntityPlayer player, ItemStack stack) {
        // Whatever the inventory cannot take is dropped at the player.
        if (!player.field_71071_by.func_70441_a(stack))
            player.func_71019_a(stack, false);
    }

    // -- actions ------------------------------------------------------------

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stick = player.func_184586_b(hand);
        // Sneaking opens the GUI on the client only. Both sides return SUCCESS without a
        // permission check, because handleGui and setNpc do their own checks.
        if (player.func_70093_af()) {
            if (world.field_72995_K) GuiDebugStick.open(stick);
            return new ActionResult<>(EnumActionResult.SUCCESS, stick);
        }
        // The client returns before the permission check, so the denial message comes only from
        // the server.
        if (world.field_72995_K || !allowed(player)) return new ActionResult<>(EnumActionResult.SUCCESS, stick);
        int mode = mode(stick);

        // A click in the air has no block or entity, so only the two item-describing modes do
        // anything here.
        if (mode == M_AUTO || mode == M_ITEM) {
            // Picks whichever hand is not holding the stick.
            ItemStack other = player.func_184586_b(hand == EnumHand.MAIN_HAND ? EnumHand.OFF_HAND : EnumHand.MAIN_HAND);
            // Describe the item in the other hand, otherwise the worn armor.
            if (!other.func_190926_b()) {
                describeItem(player, other);
            } else {
                boolean any = false;
                // Each non-empty armor piece gets its own description. The hint appears only when
                // the other hand and all armor slots are empty.
                for (ItemStack armor : player.field_71071_by.field_70460_b)
                    if (!armor.func_190926_b()) { describeItem(player, armor); any = true; }
                if (!any) player.func_145747_a(new TextComponentTranslation("message.zaltafen.debug.hint"));
            }
        } else {
            wrongTarget(player, mode);
        }
        return new ActionResult<>(EnumActionResult.SUCCESS, stick);
    }

    private static void describeItem(EntityPlayer player, ItemStack stack) {
        player.func_145747_a(new TextComponentTranslation("message.zaltafen.debug.item",
                stack.func_82833_r(), String.valueOf(stack.func_77973_b().getRegistryName()), stack.func_190916_E()));
        // Lava armor also reports its energy charge against its maximum and its used, base and
        // extra module slots.
        if (stack.func_77973_b() instanceof ItemLavaArmor) {
            player.func_145747_a(new TextComponentTranslation("message.zaltafen.debug.charge",
                    ItemEnergyStorage.get(stack), ItemLavaArmor.maxCharge(stack)));
            player.func_145747_a(new TextComponentTranslation("message.zaltafen.debug.slots",
                    Modules.usedSlots(stack), Modules.slots(stack),
                    Modules.extraSlots(stack)));
        }
        Map<String, Integer> levels = new LinkedHashMap<>();
        // A module id may appear several times in the list. merge counts the repeats and keeps
        // first-seen order, so ["a","b","a"] becomes a×2, b.
        for (String id : Modules.list(stack)) levels.merge(id, 1, Integer::sum);
        if (!levels.isEmpty()) {
            // The builder starts with the 2-character colour prefix, so a length above 2 means an
            // entry has already been written and a separator is needed.
            StringBuilder sb = new StringBuilder("§7");
            for (Map.Entry<String, Integer> e : levels.entrySet()) {
                if (sb.length() > 2) sb.append(", ");
                sb.append("§e").append(e.getKey()).append(e.getValue() > 1 ? "§7×" + e.getValue() : "").append("§7");
            }
            player.func_145747_a(new TextComponentTranslation("message.zaltafen.debug.modules", sb.toString()));
        }
        if (stack.func_77942_o()) {
            String nbt = stack.func_77978_p().toString();
            // NBT dumps longer than 400 characters are cut and end with an ellipsis.
            say(player, "§8NBT: " + (nbt.length() > 400 ? nbt.substring(0, 400) + "…" : nbt));
        }
    }

    private static void restore(EntityPlayer player) {
        // Sets health to its maximum and hunger and saturation to 20, then the next two calls
        // clear burning and fall distance.
        player.func_70606_j(player.func_110138_aP());
        player.func_71024_bL().func_75114_a(20);
        player.func_71024_bL().func_75119_b(20f);
        player.func_70066_B();
        player.field_70143_R = 0;
        // strip every harmful effect
        List<PotionEffect> bad = new ArrayList<>();
        // Harmful effects are collected first and removed in a second loop, so the active-effect
        // collection is never changed while it is being iterated.
        for (PotionEffect e : player.func_70651_bq())
            if (e.func_188419_a().func_76398_f()) bad.add(e);
        for (PotionEffect e : bad) player.func_184589_d(e.func_188419_a());
        // refill every energy item in the inventory, armor and offhand
        int charged = 0;
        // Copies the main inventory, then appends armor and offhand, so every slot is visited
        // exactly once.
        List<ItemStack> all = new ArrayList<>(player.field_71071_by.field_70462_a);
        all.addAll(player.field_71071_by.field_70460_b);
        all.addAll(player.field_71071_by.field_184439_c);
        for (ItemStack s : all) {
            // Lava armor is filled to its own maxCharge. Other non-empty stacks are filled only if
            // they expose the energy capability with a capacity above 0.
            if (s.func_77973_b() instanceof ItemLavaArmor) {
                ItemEnergyStorage.set(s, ItemLavaArmor.maxCharge(s));
                charged++;
            } else if (!s.func_190926_b() && s.hasCapability(CapabilityEnergy.ENERGY, null)) {
                IEnergyStorage e = s.getCapability(CapabilityEnergy.ENERGY, null);
                if (e != null && e.getMaxEnergyStored() > 0) {
                    ItemEnergyStorage.set(s, e.getMaxEnergyStored());
                    charged++;
                }
            }
        }
        // Pushes the changed stack contents to the client.
        player.field_71069_bz.func_75142_b();
        player.func_145747_a(new TextComponentTranslation("message.zaltafen.debug.restored", charged));
        // A null player argument lets everyone nearby hear the sound, including this player.
        player.field_70170_p.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                SoundEvents.field_187802_ec, SoundCategory.PLAYERS, 0.6f, 1.6f);
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand,
                                      EnumFacing facing, float hitX, float hitY, float hitZ) {
        // Same sneak-to-open-GUI path as the air click.
        if (player.func_70093_af()) {
            if (world.field_72995_K) GuiDebugStick.open(player.func_184586_b(hand));
            return EnumActionResult.SUCCESS;
        }
        if (world.field_72995_K || !allowed(player)) return EnumActionResult.SUCCESS;
        int mode = mode(player.func_184586_b(hand));
        TileEntity te = world.func_175625_s(pos);
        IBlockState state = world.func_180495_p(pos);
        switch (mode) {
            case M_AUTO -> {
                // Auto mode picks the first that applies: finish a machine, reset a spawner whose
                // cooldown is still running, or describe the block.
                if (te instanceof TileModStation || te instanceof TilePatternEncoder) {
                    finish(player, te);
                } else if (te instanceof TileCatacombSpawner sp && sp.cooldownLeft() > 0) {
                    sp.resetCooldown();
                    player.func_145747_a(new TextComponentTranslation("message.zaltafen.debug.cooldown_reset"));
                } else describeBlock(player, world, pos, state, te);
            }
            // Delegates to the air-click handler, which runs its own sneak and permission checks
            // and describes the held or worn items.
            case M_ITEM -> func_77659_a(world, player, hand);
            case M_BLOCK -> describeBlock(player, world, pos, state, te);
            case M_FINISH -> finish(player, te);
            // Destroys the block without drops, then clears the position.
            case M_BREAK -> { world.func_175655_b(pos, false); world.func_175698_g(pos); }
            case M_SPAWNER -> {
                if (te instanceof TileCatacombSpawner sp) {
                    sp.resetCooldown();
                    player.func_145747_a(new TextComponentTranslation("message.zaltafen.debug.cooldown_reset"));
                } else player.func_146105_b(new TextComponentTranslation("message.zaltafen.debug.not_spawner"), true);
            }
            case M_NPC -> spawnNpc(player, world, pos, player.func_184586_b(hand));
            // The entity-only modes (entity, kill, heal mob, remove) report a wrong target when
            // used on a block.
            default -> wrongTarget(player, mode);
        }
        return EnumActionResult.SUCCESS;
    }

    private static void finish(EntityPlayer player, TileEntity te) {
        boolean done = false;
        // The clicking player becomes the station's owner before finishNow runs. Any other tile,
        // or none at all, reports nothing to finish.
        if (te instanceof TileModStation st) { st.setOwner(player); done = st.finishNow(); }
        else if (te instanceof TilePatternEncoder pe) done = pe.finishNow();
        player.func_145747_a(new TextComponentTranslation(done
                ? "message.zaltafen.debug.finished" : "message.zaltafen.debug.nothing"));
    }

    private static void describeBlock(EntityPlayer player, World world, BlockPos pos,
                                      IBlockState state, @Nullable TileEntity te) {
        // Hardness is printed with one decimal place, along with the block name, registry name and
        // coordinates.
        player.func_145747_a(new TextComponentTranslation("message.zaltafen.debug.block",
                state.func_177230_c().func_149732_F(),
                String.valueOf(state.func_177230_c().getRegistryName()),
                pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(),
                String.format("%.1f", state.func_185887_b(world, pos))));
        say(player, "§8" + state.toString());
        if (te != null) {
            // The tile entity is written into a fresh compound and dumped with the same
            // 400-character cap as item NBT.
            String nbt = te.func_189515_b(new NBTTagCompound()).toString();
            say(player, "§8TE: " + (nbt.length() > 400 ? nbt.substring(0, 400) + "…" : nbt));
        }
    }

    // -- entities -----------------------------------------------------------

    @Override
    public boolean func_111207_a(ItemStack stack, EntityPlayer player, EntityLivingBase target, EnumHand hand) {
        // Returning true on the client as well marks the interaction as handled on both sides.
        if (player.field_70170_p.field_72995_K) return true;
        if (!allowed(player)) return true;
        int mode = mode(player.func_184586_b(hand));
        switch (mode) {
            case M_AUTO, M_ENTITY -> describeEntity(player, target);
            case M_KILL -> kill(player, target);
            case M_HEAL_MOB -> {
                // Catacomb mobs restore their own HP. Every other entity is set to its maximum
                // health.
                if (target instanceof EntityCatacombMob cm) cm.restoreHp();
                else target.func_70606_j(target.func_110138_aP());
                player.func_146105_b(new TextComponentTranslation("message.zaltafen.debug.mob_healed",
                        target.func_145748_c_()), true);
            }
            // Changes the type and name of the clicked entity.
            case M_NPC -> configureNpc(player, target, player.func_184586_b(hand));
            case M_REMOVE -> removeNpc(player, target);
            default -> wrongTarget(player, mode);
        }
        return true;
    }

    private static void describeEntity(EntityPlayer player, EntityLivingBase target) {
        // Either attribute can be missing from an entity, and a missing one is shown as "-".
        IAttributeInstance dmg =
                target.func_110148_a(SharedMonsterAttributes.field_111264_e);
        IAttributeInstance speed =
                target.func_110148_a(SharedMonsterAttributes.field_111263_d);
        // Catacomb mobs track their own HP, and their maximum comes from their type instead of the
        // usual health values.
        float hp = target instanceof EntityCatacombMob cm ? cm.getHp() : target.func_110143_aJ();
        float max = target instanceof EntityCatacombMob cm ? cm.getType().hp : target.func_110138_aP();
        player.func_145747_a(new TextComponentTranslation("message.zaltafen.debug.entity",
                target.func_145748_c_(), target.getClass().getSimpleName(),
                String.format("%.0f", hp), String.format("%.0f", max)));
        player.func_145747_a(new TextComponentTranslation("message.zaltafen.debug.entity_stats",
                dmg == null ? "-" : String.format("%.0f", dmg.func_111126_e()),
                target.func_70658_aO(),
                speed == null ? "-" : String.format("%.2f", speed.func_111126_e()),
                String.format("%.1f %.1f %.1f", target.field_70165_t, target.field_70163_u, target.field_70161_v)));
    }

    private static void kill(EntityPlayer player, EntityLivingBase living) {
        // unblockable magic damage; anything that survives it (except players) is forced to die
        living.func_70097_a(DamageSource.func_76365_a(player)
                .func_76348_h().func_151518_m(), Float.MAX_VALUE);
        // Players who survive the hit are left as they are. Any other survivor is set to 0 health
        // and put through death handling with the player as the source.
        if (living.func_70089_S() && !(living instanceof EntityPlayer)) {
            living.func_70606_j(0f);
            living.func_70645_a(DamageSource.func_76365_a(player));
        }
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, EntityPlayer player, Entity entity) {
        // Reads the mode from the stack passed in, which is the one used for the attack.
        int mode = mode(stack);
        // Only these three modes take over the left click. Other modes return false and the normal
        // attack runs, with knockback 99.
        if (mode == M_AUTO || mode == M_KILL || mode == M_REMOVE) {
            // true is returned on the client too, so the swing is cancelled on both sides. A
            // non-living entity in auto or kill mode is left untouched.
            if (player.field_70170_p.field_72995_K) return true;
            if (!allowed(player)) return true;
            if (mode == M_REMOVE) removeNpc(player, entity);
            else if (entity instanceof EntityLivingBase e) kill(player, e);
            return true; // cancel the attack swing
        }
        return false;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        // Shows the stored mode through the same lang key family that wrongTarget uses.
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.debug_stick.mode",
                I18n.func_135052_a("gui.zaltafen.debug.mode." + mode(stack))));
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.debug_stick.gui"));
        tooltip.add(I18n.func_135052_a("tooltip.zaltafen.debug_stick.6"));
    }

    /**
     * Returns true for every stack, whatever its contents.
     */
    @Override
    public boolean func_77636_d(ItemStack stack) {
        return true;
    }
}
