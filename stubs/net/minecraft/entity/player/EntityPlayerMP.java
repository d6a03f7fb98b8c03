// Stand-in of Minecraft/Forge for this mod: the server-side player, linked to its client through its connection.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.Entity;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.stats.StatBase;
import net.minecraft.stats.StatisticsManager;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.GameType;
import net.minecraft.world.IInteractionObject;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;

public class EntityPlayerMP extends EntityPlayer implements IContainerListener {
    public NetHandlerPlayServer field_71135_a;
    public final PlayerInteractionManager field_71134_c;
    /** Chat lines sent to this player (sendMessage), in order; the console and tests read them. */
    public final List<ITextComponent> chatMessages = new ArrayList<>();
    /** Status lines sent to this player (sendStatusMessage), in order. */
    public final List<ITextComponent> statusMessages = new ArrayList<>();

    private final StatisticsManager stats = new StatisticsManager();
    private GameType gameType = GameType.SURVIVAL;
    private int currentWindowId;
    private Set<Entity> trackedEntities = new HashSet<>();
    private static final double TRACKING_RANGE = 80.0D;

    public EntityPlayerMP(WorldServer world, UUID id, String name) {
        super(world, id, name);
        this.field_71134_c = new PlayerInteractionManager(world);
        this.field_71134_c.field_73090_b = this;
        field_71069_bz.func_75132_a(this);
    }

    public WorldServer func_71121_q() {
        return (WorldServer) field_70170_p;
    }

    public StatisticsManager func_147099_x() {
        return stats;
    }

    @Override
    public void func_71064_a(StatBase stat, int amount) {
        stats.increase(stat, amount);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        field_71070_bA.func_75142_b();
        updateTracking();
    }

    /** Entities within tracking range learn that this player sees them (boss bars etc.), and when it no longer does. */
    private void updateTracking() {
        // One 80-block range for every entity; Minecraft's EntityTracker uses a range per entity
        // type, capped by the view distance.
        Set<Entity> now = new HashSet<>();
        for (Entity e : field_70170_p.field_72996_f) {
            if (e != this && !e.field_70128_L && e.func_70068_e(this) <= TRACKING_RANGE * TRACKING_RANGE) now.add(e);
        }
        for (Entity e : trackedEntities) {
            if (!now.contains(e)) e.func_184203_c(this);
        }
        for (Entity e : now) {
            if (!trackedEntities.contains(e)) e.func_184178_b(this);
        }
        trackedEntities = now;
    }

    /** Takes over the old player's data after a respawn (everything when not after death, e.g. a dimension change). */
    public void func_193104_a(EntityPlayerMP old, boolean keepEverything) {
        // After death this stub never keeps inventory or experience, while Minecraft keeps them
        // under the keepInventory rule or for a spectator.
        if (keepEverything) {
            field_71071_by.func_70455_b(old.field_71071_by);
            func_70606_j(old.func_110143_aJ());
            func_71024_bL().func_75114_a(old.func_71024_bL().func_75116_a());
            func_71024_bL().func_75119_b(old.func_71024_bL().func_75115_e());
            field_71068_ca = old.field_71068_ca;
            field_71067_cb = old.field_71067_cb;
            field_71106_cc = old.field_71106_cc;
        }
        for (int i = 0; i < old.func_71005_bN().func_70302_i_(); i++) {
            func_71005_bN().func_70299_a(i, old.func_71005_bN().func_70301_a(i));
        }
        stats.read(old.stats.write());
        func_71033_a(old.gameType);
        NBTTagCompound oldData = old.getEntityData();
        if (oldData.func_74764_b(PERSISTED_NBT_TAG)) {
            getEntityData().func_74782_a(PERSISTED_NBT_TAG, oldData.func_74775_l(PERSISTED_NBT_TAG).func_74737_b());
        }
    }

    // ---- permissions and game mode ----

    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        MinecraftServer server = func_184102_h();
        // Judges every command by op level only; Minecraft lets any player use tell, help, me and
        // trigger.
        return server != null && server.func_184103_al().getOpLevel(func_110124_au()) >= permLevel;
    }

    public void func_71033_a(GameType type) {
        this.gameType = type;
        boolean creative = type == GameType.CREATIVE;
        boolean spectator = type == GameType.SPECTATOR;
        field_71075_bZ.field_75101_c = creative || spectator;
        field_71075_bZ.field_75102_a = creative || spectator;
        field_71075_bZ.field_75098_d = creative;
        field_71075_bZ.field_75099_e = !spectator && type != GameType.ADVENTURE;
        field_71075_bZ.field_75100_b = spectator || (creative && field_71075_bZ.field_75100_b);
        func_71016_p();
    }

    @Override
    public boolean func_175149_v() {
        return gameType == GameType.SPECTATOR;
    }

    /** The game mode (the clients' tab lists show it). */
    public GameType gameType() {
        return gameType;
    }

    /**
     * The player moves into the world of that dimension (the same entity), its client gets a copy of
     * that world, then PlayerChangedDimensionEvent is posted.
     */
    public Entity func_184204_a(int dimension) {
        // Keeps the coordinates and posts no EntityTravelToDimensionEvent; Forge first posts that
        // cancelable event, and Minecraft places the player through a teleporter, dividing x and z
        // by 8 into the Nether.
        WorldServer from = func_71121_q();
        WorldServer to = func_184102_h().func_71218_a(dimension);
        if (to == from) return this;
        from.field_72996_f.remove(this);
        from.field_73010_i.remove(this);
        to.func_72838_d(this);
        field_71134_c.field_73092_a = to;
        runOnClient(mc -> {
            if (mc.func_147114_u() != null) mc.func_147114_u().loadWorld(to);
        });
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this,
                from.field_73011_w.getDimension(), to.field_73011_w.getDimension()));
        return this;
    }

    @Override
    public boolean func_184812_l_() {
        return gameType == GameType.CREATIVE;
    }

    /** Sends the abilities to the client, whose own player then has the same ones. */
    @Override
    public void func_71016_p() {
        runOnClient(mc -> {
            if (mc.field_71439_g != null) mc.field_71439_g.field_71075_bZ.copyFrom(field_71075_bZ);
        });
    }

    // ---- messages ----

    @Override
    public void func_145747_a(ITextComponent component) {
        chatMessages.add(component);
    }

    @Override
    public void func_146105_b(ITextComponent component, boolean actionBar) {
        if (actionBar) {
            statusMessages.add(component);
        } else {
            chatMessages.add(component);
        }
    }

    // ---- screens: the container opens here, the screen on this player's client ----

    @Override
    public void openGui(Object mod, int modGuiId, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        if (handler == null) return;
        Object element = handler.getServerGuiElement(modGuiId, this, world, x, y, z);
        if (!(element instanceof Container)) return;
        openContainer((Container) element, mc -> handler.getClientGuiElement(modGuiId, mc.field_71439_g, mc.field_71441_e, x, y, z));
    }

    @Override
    public void func_71007_a(IInventory chest) {
        Container container = new Container() {
            {
                for (int i = 0; i < chest.func_70302_i_(); i++) func_75146_a(new Slot(chest, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
                // Adds player slots 0 to 35 with the hotbar first; Minecraft's ContainerChest adds
                // 9 to 35 before hotbar 0 to 8 and calls openInventory on the chest.
                for (int i = 0; i < 36; i++) func_75146_a(new Slot(field_71071_by, i, 0, 0));
            }

            @Override
            public boolean func_75145_c(EntityPlayer player) {
                return chest.func_70300_a(player);
            }
        };
        openContainer(container, mc -> null);
    }

    @Override
    public void func_180468_a(IInteractionObject guiOwner) {
        openContainer(guiOwner.func_174876_a(field_71071_by, this), mc -> null);
    }

    private void openContainer(Container container, Function<Minecraft, Object> clientScreen) {
        func_71128_l();
        currentWindowId = currentWindowId % 100 + 1;
        container.field_75152_c = currentWindowId;
        field_71070_bA = container;
        runOnClient(mc -> {
            Object screen = clientScreen.apply(mc);
            if (screen instanceof GuiScreen) mc.func_147108_a((GuiScreen) screen);
            if (screen instanceof GuiContainer && mc.field_71439_g != null) {
                ((GuiContainer) screen).field_147002_h.field_75152_c = currentWindowId;
                mc.field_71439_g.field_71070_bA = ((GuiContainer) screen).field_147002_h;
            }
        });
        // No PlayerContainerEvent.Open is posted here, where Forge posts it once a container opens
        // on the server.
        container.func_75132_a(this);
    }

    /** Closes the screen on the client and the container here. */
    @Override
    public void func_71053_j() {
        runOnClient(mc -> {
            if (mc.field_71462_r != null) mc.func_147108_a(null);
        });
        func_71128_l();
    }

    /** Closes the open container here only. */
    public void func_71128_l() {
        if (field_71070_bA != field_71069_bz) {
            field_71070_bA.func_75134_a(this);
            field_71070_bA.func_82847_b(this);
        }
        field_71070_bA = field_71069_bz;
    }

    // ---- container changes go to the same window on the client ----

    @Override
    public void func_71110_a(Container container, NonNullList<ItemStack> items) {
        for (int i = 0; i < items.size(); i++) func_71111_a(container, i, items.get(i));
    }

    @Override
    public void func_71111_a(Container container, int slot, ItemStack stack) {
        ItemStack copy = stack.func_77946_l();
        onClientWindow(container, c -> {
            if (slot < c.field_75151_b.size()) c.func_75141_a(slot, copy);
        });
    }

    @Override
    public void func_71112_a(Container container, int id, int value) {
        onClientWindow(container, c -> c.func_75137_b(id, value));
    }

    private void onClientWindow(Container container, Consumer<Container> action) {
        runOnClient(mc -> {
            if (mc.field_71439_g == null) return;
            Container c = container == field_71069_bz ? mc.field_71439_g.field_71069_bz : mc.field_71439_g.field_71070_bA;
            if (c != null && c.field_75152_c == container.field_75152_c) action.accept(c);
        });
    }

    /** Runs client code on this player's client, with it current and the effective side switched. */
    private void runOnClient(Consumer<Minecraft> action) {
        if (field_71135_a == null || !(field_71135_a.field_147371_a.client instanceof Minecraft)) return;
        Minecraft client = (Minecraft) field_71135_a.field_147371_a.client;
        Minecraft previous = Minecraft.current;
        FMLCommonHandler fml = FMLCommonHandler.instance();
        Side previousSide = fml.getEffectiveSide();
        Minecraft.current = client;
        fml.setEffectiveSide(Side.CLIENT);
        try {
            action.accept(client);
        } finally {
            Minecraft.current = previous;
            fml.setEffectiveSide(previousSide);
        }
    }

    // ---- NBT ----

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74768_a("playerGameType", gameType.ordinal());
        // Stats go into the player's NBT in this stub; Minecraft keeps them in a separate
        // per-player stats file.
        compound.func_74782_a("Stats", stats.write());
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        if (compound.func_74764_b("playerGameType")) gameType = GameType.values()[compound.func_74762_e("playerGameType")];
        stats.read(compound.func_74775_l("Stats"));
    }
}
