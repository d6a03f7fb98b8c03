// Stand-in of Minecraft/Forge for this mod: a client's player actions, each done on the client and then on the server as its packet would.
package net.minecraft.client.multiplayer;

import java.util.function.Supplier;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ClickType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

public class PlayerControllerMP {
    /** How far (squared) the server lets a player reach an entity, and a block. */
    private static final double ENTITY_REACH_SQ = 36.0D;
    private static final double BLOCK_REACH_SQ = 64.0D;

    private final Minecraft mc;

    public PlayerControllerMP(Minecraft mc) {
        this.mc = mc;
    }

    /** Sends a container button click; the server runs it on the player's open container. */
    public void func_78756_a(int windowId, int button) {
        EntityPlayerMP player = mc.func_147114_u() == null ? null : mc.func_147114_u().serverPlayer();
        if (player != null && player.field_71070_bA.field_75152_c == windowId && !player.func_175149_v()) {
            player.field_71070_bA.func_75140_a(player, button);
            player.field_71070_bA.func_75142_b();
        }
    }

    /** A click on a slot of the open window, run on the server's container as the packet would. */
    public void windowClick(int windowId, int slotId, int button, ClickType type) {
        // Only the server's container runs the click, and nothing is returned; Minecraft's client
        // first clicks its own container and returns the clicked stack.
        EntityPlayerMP server = begin();
        if (server.field_71070_bA.field_75152_c == windowId && !server.func_175149_v()) {
            onServer(() -> server.field_71070_bA.func_184996_a(slotId, button, type, server));
            server.field_71070_bA.func_75142_b();
        }
    }

    /** Right-click with the item in the hand, aimed at nothing. Returns the server's result. */
    public EnumActionResult useItem(EnumHand hand) {
        EntityPlayerMP server = begin();
        onClient(() -> rightClickItem(mc.field_71439_g, hand));
        return onServer(() -> rightClickItem(server, hand));
    }

    /** Right-click on a block face: the block's activation, else the held item's use on the block. */
    public EnumActionResult useItemOn(BlockPos pos, EnumFacing face, EnumHand hand) {
        EntityPlayerMP server = begin();
        onClient(() -> rightClickBlock(mc.field_71439_g, pos, face, hand));
        if (server.func_174818_b(pos) >= BLOCK_REACH_SQ) return EnumActionResult.PASS;
        return onServer(() -> rightClickBlock(server, pos, face, hand));
    }

    /** Right-click on an entity (given as the server entity or its client copy). */
    public EnumActionResult interact(Entity target, EnumHand hand) {
        EntityPlayerMP server = begin();
        int id = target.func_145782_y();
        onClient(() -> {
            Entity t = mc.field_71441_e.func_73045_a(id);
            return t == null || mc.field_71439_g.func_175149_v() ? EnumActionResult.PASS : mc.field_71439_g.func_190775_a(t, hand);
        });
        return onServer(() -> {
            Entity t = reachable(server, id);
            return t == null ? EnumActionResult.PASS : server.func_190775_a(t, hand);
        });
    }

    /** Left-click on an entity with the held item. */
    public void attack(Entity target) {
        EntityPlayerMP server = begin();
        int id = target.func_145782_y();
        onClient(() -> {
            Entity t = mc.field_71441_e.func_73045_a(id);
            // Unlike Minecraft's client, the attack cooldown is not reset after this.
            if (t != null && !mc.field_71439_g.func_175149_v()) mc.field_71439_g.func_71059_n(t);
            return null;
        });
        onServer(() -> {
            Entity t = reachable(server, id);
            // Minecraft's server also refuses experience orbs and arrows, and disconnects a player
            // attacking any of these instead of skipping the hit.
            if (t != null && !(t instanceof EntityItem)) server.func_71059_n(t);
            return null;
        });
    }

    /** Breaks the block outright; returns whether the server removed it. */
    public boolean breakBlock(BlockPos pos) {
        EntityPlayerMP server = begin();
        // Minecraft's client first stops this in creative for items that refuse creative breaking,
        // such as swords, and in adventure mode without an allowed tool, and plays break sound and
        // particles; none of that happens here.
        onClient(() -> {
            EntityPlayer player = mc.field_71439_g;
            World world = mc.field_71441_e;
            ItemStack held = player.func_184614_ca();
            if (world.func_175623_d(pos) || player.func_175149_v()
                    || !held.func_190926_b() && held.func_77973_b().onBlockStartBreak(held, pos, player)) {
                return false;
            }
            IBlockState state = world.func_180495_p(pos);
            boolean removed = state.func_177230_c().removedByPlayer(state, world, pos, player, false);
            if (!player.func_184812_l_() && !held.func_190926_b()) {
                held.func_77973_b().func_179218_a(held, world, state, pos, player);
                if (held.func_190926_b()) player.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
            }
            return removed;
        });
        if (server.func_175149_v() || server.func_174818_b(pos) >= BLOCK_REACH_SQ) return false;
        return onServer(() -> server.field_71134_c.func_180237_b(pos));
    }

    /** Lets go of the item in use (a drawn bow shoots). */
    public void stopUsingItem() {
        EntityPlayerMP server = begin();
        onClient(() -> {
            mc.field_71439_g.func_184597_cx();
            return null;
        });
        onServer(() -> {
            server.func_184597_cx();
            return null;
        });
    }

    private static EnumActionResult rightClickItem(EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (player.func_175149_v() || stack.func_190926_b() || player.func_184811_cZ().func_185141_a(stack.func_77973_b())
                || MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand))) {
            return EnumActionResult.PASS;
        }
        int count = stack.func_190916_E();
        ActionResult<ItemStack> result = stack.func_77973_b().func_77659_a(player.field_70170_p, player, hand);
        ItemStack after = result.func_188398_b();
        if (player.func_184812_l_() && after == stack) after.func_190920_e(count);
        player.func_184611_a(hand, after.func_190926_b() ? ItemStack.field_190927_a : after);
        return result.func_188397_a();
    }

    private static EnumActionResult rightClickBlock(EntityPlayer player, BlockPos pos, EnumFacing face, EnumHand hand) {
        World world = player.field_70170_p;
        if (player.func_175149_v()) return EnumActionResult.PASS;
        // Always the face centre, for example 0.5, 1.0, 0.5 for the top face, where Minecraft
        // passes the aimed point; Forge's RightClickBlock event and onItemUseFirst are skipped
        // too.
        float hitX = 0.5F + face.func_82601_c() * 0.5F;
        float hitY = 0.5F + face.func_96559_d() * 0.5F;
        float hitZ = 0.5F + face.func_82599_e() * 0.5F;
        boolean handsEmpty = player.func_184614_ca().func_190926_b() && player.func_184592_cb().func_190926_b();
        IBlockState state = world.func_180495_p(pos);
        if ((!player.func_70093_af() || handsEmpty)
                && state.func_177230_c().func_180639_a(world, pos, state, player, hand, face, hitX, hitY, hitZ)) {
            return EnumActionResult.SUCCESS;
        }
        ItemStack stack = player.func_184586_b(hand);
        if (stack.func_190926_b() || player.func_184811_cZ().func_185141_a(stack.func_77973_b())) return EnumActionResult.PASS;
        int count = stack.func_190916_E();
        int meta = stack.func_77960_j();
        EnumActionResult result = stack.func_77973_b().func_180614_a(player, world, pos, hand, face, hitX, hitY, hitZ);
        if (player.func_184812_l_()) {
            stack.func_190920_e(count);
            stack.func_77964_b(meta);
        }
        if (stack.func_190926_b()) player.func_184611_a(hand, ItemStack.field_190927_a);
        return result;
    }

    /** The server entity of that id if the player may reach it (not itself, within reach). */
    private static Entity reachable(EntityPlayerMP player, int id) {
        Entity t = player.field_70170_p.func_73045_a(id);
        // Minecraft's server cuts this reach to 9 when the player cannot see the target; no sight
        // check is made here.
        return t == null || t == player || player.func_175149_v() || player.func_70068_e(t) >= ENTITY_REACH_SQ ? null : t;
    }

    /** The client sees the server's latest state before acting; returns this client's server player. */
    private EntityPlayerMP begin() {
        EntityPlayerMP server = mc.func_147114_u() == null ? null : mc.func_147114_u().serverPlayer();
        if (server == null) throw new IllegalStateException("client is not connected");
        mc.func_147114_u().update();
        return server;
    }

    private <T> T onClient(Supplier<T> action) {
        return mc.field_71439_g == null || mc.field_71441_e == null ? null : as(mc, Side.CLIENT, action);
    }

    private static <T> T onServer(Supplier<T> action) {
        return as(Minecraft.current, Side.SERVER, action);
    }

    private static <T> T as(Minecraft client, Side side, Supplier<T> action) {
        FMLCommonHandler fml = FMLCommonHandler.instance();
        Minecraft previous = Minecraft.current;
        Side previousSide = fml.getEffectiveSide();
        Minecraft.current = client;
        fml.setEffectiveSide(side);
        try {
            return action.get();
        } finally {
            Minecraft.current = previous;
            fml.setEffectiveSide(previousSide);
        }
    }
}
