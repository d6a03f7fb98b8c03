// Stand-in of Minecraft/Forge for this mod: one game client (one per joined player).
package net.minecraft.client;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.particle.ParticleManager;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.color.BlockColors;
import net.minecraft.client.renderer.color.ItemColors;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Minecraft {
    private static final Logger LOGGER = LogManager.getLogger();
    public static Minecraft current;

    public EntityPlayerSP field_71439_g;
    public World field_71441_e;
    public GuiScreen field_71462_r;
    public GameSettings field_71474_y = new GameSettings();
    public FontRenderer field_71466_p = new FontRenderer();
    public EntityRenderer field_71460_t = new EntityRenderer();
    public ParticleManager field_71452_i = new ParticleManager();
    public PlayerControllerMP field_71442_b = new PlayerControllerMP(this);
    public int field_71443_c = 854;
    public int field_71440_d = 480;

    // The game's render state: the mod sets up renderers, layers and colours once at boot, and every
    // stand-in client draws with them.
    private static final TextureManager textureManager = new TextureManager();
    private static final RenderManager renderManager = new RenderManager(textureManager);
    private static final BlockColors blockColors = new BlockColors();
    private static final ItemColors itemColors = new ItemColors();
    private final IResourceManager resourceManager = IResourceManager.CLASSPATH;
    private final ServerData currentServerData = new ServerData("Minecraft Server", "127.0.0.1", false);
    private final RenderItem renderItem = new RenderItem();
    private final SoundHandler soundHandler = new SoundHandler();
    private final Queue<ListenableFutureTask<?>> scheduledTasks = new ArrayDeque<>();

    public Minecraft() {
    }

    /**
     * Returns the client whose code is running now, or whatever current was last set to outside
     * such calls; Minecraft has one instance for the whole game.
     */
    public static Minecraft func_71410_x() {
        return current;
    }

    /**
     * Unlike Minecraft, opening a screen here leaves held keys pressed, and a null screen never
     * becomes the game-over screen for a dead player.
     */
    public void func_147108_a(GuiScreen screen) {
        if (screen == null && field_71441_e == null) {
            screen = new net.minecraft.client.gui.GuiMainMenu();
        }
        GuiOpenEvent event = new GuiOpenEvent(screen);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        screen = event.getGui();
        if (field_71462_r != null && screen != field_71462_r) {
            field_71462_r.func_146281_b();
        }
        field_71462_r = screen;
        if (screen != null) {
            ScaledResolution res = new ScaledResolution(this);
            screen.func_146280_a(this, res.func_78326_a(), res.func_78328_b());
        }
    }

    /**
     * Always queues the task for the next func_71407_l, even when called from client code;
     * Minecraft runs it at once when called on its own thread.
     */
    public <V> ListenableFuture<V> func_152343_a(Callable<V> task) {
        ListenableFutureTask<V> future = ListenableFutureTask.create(task);
        scheduledTasks.add(future);
        return future;
    }

    public ListenableFuture<Object> func_152344_a(Runnable task) {
        return func_152343_a(() -> {
            task.run();
            return null;
        });
    }

    /**
     * One client tick: with this client current and the effective side switched to the client, runs
     * the tasks queued so far, takes what the server sent (NetHandlerPlayClient.update), then posts
     * ClientTickEvent START, updates the open screen, ticks this client's world and particles and
     * posts ClientTickEvent END.
     */
    public void func_71407_l() {
        try {
            runAsClient(() -> {
                List<ListenableFutureTask<?>> tasks = new ArrayList<>(scheduledTasks);
                scheduledTasks.clear();
                for (ListenableFutureTask<?> task : tasks) {
                    task.run();
                    try {
                        task.get();
                    } catch (Exception e) {
                        LOGGER.fatal("Error executing task", e);
                    }
                }
                if (func_147114_u() != null) {
                    func_147114_u().update();
                }
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                if (field_71462_r != null) {
                    field_71462_r.func_73876_c();
                }
                if (field_71441_e != null) {
                    field_71441_e.func_72835_b();
                }
                field_71452_i.func_78868_a();
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A key goes down: with a screen open the screen gets it, otherwise the key bindings count the
     * press, InputEvent.KeyInputEvent is posted and the inventory key opens the inventory screen.
     */
    public void keyPress(int keyCode, char typedChar) throws IOException {
        runAsClient(() -> {
            KeyBinding.func_74510_a(keyCode, true);
            if (field_71462_r != null) {
                field_71462_r.type(typedChar, keyCode);
            } else {
                KeyBinding.func_74507_a(keyCode);
                MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
                while (field_71474_y.field_151445_Q.func_151468_f()) {
                    func_147108_a(new GuiInventory(field_71439_g));
                }
            }
        });
    }

    public void keyRelease(int keyCode) {
        KeyBinding.func_74510_a(keyCode, false);
    }

    /** A mouse click on the open screen. */
    public void mouseClick(int mouseX, int mouseY, int button) throws IOException {
        runAsClient(() -> {
            if (field_71462_r != null) {
                field_71462_r.click(mouseX, mouseY, button);
            }
        });
    }

    /**
     * Draws one frame: the HUD with Forge's overlay events, then the open screen. Nothing is drawn,
     * but the text goes to field_71466_p.drawn.
     */
    public void drawFrame(int mouseX, int mouseY, float partialTicks) throws IOException {
        runAsClient(() -> {
            ScaledResolution res = new ScaledResolution(this);
            if (field_71439_g != null && !MinecraftForge.EVENT_BUS.post(
                    new RenderGameOverlayEvent.Pre(res, RenderGameOverlayEvent.ElementType.ALL))) {
                // Every element except ALL gets a plain Pre event whatever the game state; Forge
                // skips elements that do not apply and posts Chat and Text subclasses for those
                // two.
                for (RenderGameOverlayEvent.ElementType type : RenderGameOverlayEvent.ElementType.values()) {
                    if (type == RenderGameOverlayEvent.ElementType.ALL) {
                        continue;
                    }
                    if (type == RenderGameOverlayEvent.ElementType.PLAYER_LIST
                            && !field_71474_y.field_74321_H.func_151470_d()) {
                        continue;
                    }
                    if (!MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(res, type))) {
                        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(res, type));
                    }
                }
                MinecraftForge.EVENT_BUS.post(
                        new RenderGameOverlayEvent.Post(res, RenderGameOverlayEvent.ElementType.ALL));
            }
            if (field_71462_r != null) {
                field_71462_r.drawScreenWithEvents(mouseX, mouseY, partialTicks);
            }
        });
    }

    private interface ClientAction {
        void run() throws IOException;
    }

    /** Runs client code with this client current and the effective side switched to the client. */
    private void runAsClient(ClientAction action) throws IOException {
        Minecraft previous = current;
        Side previousSide = FMLCommonHandler.instance().getEffectiveSide();
        current = this;
        FMLCommonHandler.instance().setEffectiveSide(Side.CLIENT);
        try {
            action.run();
        } finally {
            current = previous;
            FMLCommonHandler.instance().setEffectiveSide(previousSide);
        }
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public IResourceManager func_110442_L() {
        return resourceManager;
    }

    public RenderItem func_175599_af() {
        return renderItem;
    }

    public RenderManager func_175598_ae() {
        return renderManager;
    }

    public BlockColors getBlockColors() {
        return blockColors;
    }

    public ItemColors getItemColors() {
        return itemColors;
    }

    public SoundHandler func_147118_V() {
        return soundHandler;
    }

    public NetHandlerPlayClient func_147114_u() {
        return field_71439_g == null ? null : field_71439_g.field_71174_a;
    }

    /**
     * Always 0 here; Minecraft returns the fraction of a tick elapsed since the last one.
     */
    public float func_184121_ak() {
        return 0.0F;
    }

    /**
     * Never paused here; Minecraft pauses single player while a pausing screen is open.
     */
    public boolean func_147113_T() {
        return false;
    }

    /**
     * Always the player here; Minecraft can view from another entity.
     */
    public Entity func_175606_aa() {
        return field_71439_g;
    }

    /**
     * No integrated server runs here, so this and func_71401_C answer as on a client joined to a
     * remote server.
     */
    public boolean func_71387_A() {
        return false;
    }

    public MinecraftServer func_71401_C() {
        return null;
    }

    /**
     * Always the same fixed entry, where Minecraft gives null in single player.
     */
    public ServerData func_147104_D() {
        return currentServerData;
    }
}
