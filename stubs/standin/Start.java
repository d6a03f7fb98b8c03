// Stand-in of Forge's loader for this mod: boots it on a dedicated server with stand-in clients and runs a console.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;
import com.zaltafen.ZaltaFen;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ItemOverrideList;
import net.minecraft.client.renderer.block.model.ModelManager;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetworkManager;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.IRegistry;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.event.ColorHandlerEvent;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Does Forge's part for this mod in one JVM that hosts a dedicated server and one stand-in client
 * per joined player: creates the mod, fills {@code @Mod.Instance}, registers the
 * {@code @Mod.EventBusSubscriber} classes, fires preInit, the registry events, init and
 * serverStarting, then runs console lines. The mod boots once for both sides, so its client half
 * (key bindings, renderers, client subscribers) is there for the stand-in clients.
 */
public final class Start {
    public final DedicatedServer server;
    public final Map<String, Minecraft> clients = new LinkedHashMap<>();
    private final ZaltaFen mod = new ZaltaFen();
    private final Minecraft bootClient = new Minecraft();
    /** The baked item models by location, as the mod left them after ModelBakeEvent. */
    public final Map<ModelResourceLocation, IBakedModel> models = new LinkedHashMap<>();

    private Start(File dir) {
        dir.mkdirs();
        server = new DedicatedServer(dir);
        server.setWorld(0, new WorldServer(server, 0, new File(dir, "world"), 0L));
    }

    /** Boots the mod on a dedicated server whose folder (with its config/) is dir. */
    public static Start boot(File dir) throws Exception {
        FMLCommonHandler fml = FMLCommonHandler.instance();
        // The side reads CLIENT while the effective side is SERVER, which a Forge dedicated server
        // never does, since it reports SERVER for both.
        fml.setSide(Side.CLIENT);
        fml.setEffectiveSide(Side.SERVER);
        Start start = new Start(dir);
        Minecraft.current = start.bootClient;
        for (Field f : ZaltaFen.class.getDeclaredFields()) {
            if (f.isAnnotationPresent(Mod.Instance.class)) f.set(null, start.mod);
        }
        for (Class<?> c : modClasses()) {
            // Every annotated class is registered whatever sides or mod id its annotation names,
            // whereas Forge registers a subscriber only on the sides it lists.
            if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) MinecraftForge.EVENT_BUS.register(c);
        }
        start.fire(new FMLPreInitializationEvent());
        ForgeRegistries.postRegisterEvents();
        MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
        MinecraftForge.EVENT_BUS.post(new ColorHandlerEvent.Block(start.bootClient.getBlockColors()));
        MinecraftForge.EVENT_BUS.post(new ColorHandlerEvent.Item(start.bootClient.getItemColors()));
        start.bakeModels();
        start.fire(new FMLInitializationEvent());
        start.fire(new FMLServerStartingEvent(start.server));
        Minecraft.current = null;
        return start;
    }

    /** Bakes a model for every location ModelLoader recorded, then lets the mod swap them (ModelBakeEvent). */
    private void bakeModels() {
        // Only locations the mod handed to ModelLoader get a model here, whereas Forge also bakes
        // the block-state models and each item's default model.
        for (Map<Integer, ModelResourceLocation> byMeta : ModelLoader.CUSTOM_MODELS.values()) {
            for (ModelResourceLocation location : byMeta.values()) models.put(location, new BakedModel());
        }
        for (List<ResourceLocation> variants : ModelLoader.VARIANTS.values()) {
            for (ResourceLocation r : variants) {
                models.put(r instanceof ModelResourceLocation m ? m : new ModelResourceLocation(r, "inventory"), new BakedModel());
            }
        }
        MinecraftForge.EVENT_BUS.post(new ModelBakeEvent(new ModelManager(), new IRegistry<ModelResourceLocation, IBakedModel>() {
            @Override public IBakedModel func_82594_a(ModelResourceLocation key) { return models.get(key); }
            @Override public void func_82595_a(ModelResourceLocation key, IBakedModel value) { models.put(key, value); }
        }));
    }

    /** A baked model: nothing is drawn, so it has no quads. */
    private static final class BakedModel implements IBakedModel {
        @Override public List<BakedQuad> func_188616_a(IBlockState state, EnumFacing side, long rand) { return List.of(); }
        @Override public boolean func_177555_b() { return true; }
        @Override public boolean func_177556_c() { return false; }
        @Override public boolean func_188618_c() { return false; }
        @Override public TextureAtlasSprite func_177554_e() { return null; }
        @Override public ItemCameraTransforms func_177552_f() { return ItemCameraTransforms.field_178357_a; }
        @Override public ItemOverrideList func_188617_f() { return ItemOverrideList.field_188022_a; }
    }

    private void fire(Object event) throws Exception {
        for (Method m : ZaltaFen.class.getDeclaredMethods()) {
            if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0] == event.getClass()) {
                m.invoke(mod, event);
            }
        }
    }

    /** Every class of the mod, found on its class path entry (a folder or a jar) as Forge scans. */
    static List<Class<?>> modClasses() throws IOException, URISyntaxException, ClassNotFoundException {
        Path root = Paths.get(ZaltaFen.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<String> names = new ArrayList<>();
        if (Files.isDirectory(root)) {
            try (Stream<Path> files = Files.walk(root.resolve("com/zaltafen"))) {
                files.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/')).forEach(names::add);
            }
        } else {
            try (JarFile jar = new JarFile(root.toFile())) {
                jar.stream().map(e -> e.getName()).filter(n -> n.startsWith("com/zaltafen/")).forEach(names::add);
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String n : names) {
            if (n.endsWith(".class")) {
                // Each class is loaded here, though not initialized, whereas Forge reads the class
                // files for annotations without loading them.
                classes.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false,
                        Start.class.getClassLoader()));
            }
        }
        return classes;
    }

    /** A player logs in with a stand-in client of their own. */
    public EntityPlayerMP join(String name) {
        WorldServer world = server.func_71218_a(0);
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        EntityPlayerMP player = new EntityPlayerMP(world, id, name);
        BlockPos spawn = world.func_175694_M();
        player.func_70107_b(spawn.func_177958_n() + 0.5, spawn.func_177956_o(), spawn.func_177952_p() + 0.5);
        Minecraft mc = clients.containsValue(bootClient) ? new Minecraft() : bootClient;
        mc.field_71441_e = new World(0, null, true, 0L);
        mc.field_71439_g = new EntityPlayerSP(mc, mc.field_71441_e, new NetHandlerPlayClient(mc), new GameProfile(id, name));
        mc.field_71439_g.func_145769_d(player.func_145782_y());   // the join packet carries the player's entity id
        mc.field_71439_g.func_70107_b(player.field_70165_t, player.field_70163_u, player.field_70161_v);
        mc.field_71441_e.func_72838_d(mc.field_71439_g);
        clients.put(name, mc);
        NetworkManager connection = new NetworkManager();
        connection.client = mc;
        server.func_184103_al().func_72355_a(connection, player);
        return player;
    }

    /** The online player of that name, or null. */
    public EntityPlayerMP player(String name) {
        return server.func_184103_al().func_152612_a(name);
    }

    /** Runs n ticks of the server and of every client. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Ticks happen only when this is called, the server first and then each client in join
            // order, unlike a Forge server that ticks on its own thread about twenty times a
            // second.
            server.func_71217_p();
            for (Minecraft mc : clients.values()) mc.func_71407_l();
        }
    }

    /** Runs a command line as that sender (the console when player is null); returns 1 on success. */
    public int command(EntityPlayerMP player, String line) {
        return server.func_71187_D().func_71556_a(player == null ? server : player, line);
    }

    public void stop() throws Exception {
        for (EntityPlayerMP p : List.copyOf(server.func_184103_al().func_181057_v())) {
            server.func_184103_al().func_72367_e(p);
        }
        fire(new FMLServerStoppingEvent());
    }

    /** One console line; returns false on stop. */
    public boolean console(String line) throws Exception {
        String[] w = line.trim().split(" +", 2);
        int colon = line.indexOf(": ");
        if (w[0].isEmpty()) return true;
        if (w[0].equals("stop")) {
            stop();
            return false;
        } else if (w[0].equals("join") && w.length > 1) {
            join(w[1]);
        } else if (w[0].equals("leave") && player(w[1]) != null) {
            server.func_184103_al().func_72367_e(player(w[1]));
        } else if (w[0].equals("op") && player(w[1]) != null) {
            server.func_184103_al().addOp(player(w[1]).func_110124_au(), 4);
        } else if (w[0].equals("tick")) {
            tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
        } else if (colon > 0 && player(line.substring(0, colon)) != null) {
            command(player(line.substring(0, colon)), line.substring(colon + 2));
        } else {
            command(null, line);
        }
        return true;
    }

    /** Prints what the players were told since the last call. */
    private void printChat() {
        for (EntityPlayerMP p : server.func_184103_al().func_181057_v()) {
            for (ITextComponent c : p.chatMessages) System.out.println("[" + p.func_70005_c_() + "] " + c.func_150260_c());
            p.chatMessages.clear();
        }
    }

    /** Usage: Start SERVER_FOLDER; then console lines on standard input. */
    public static void main(String[] args) throws Exception {
        Start start = boot(new File(args.length > 0 ? args[0] : "run"));
        System.out.println("Registered " + ForgeRegistries.BLOCKS.getValuesCollection().size() + " blocks, "
                + ForgeRegistries.ITEMS.getValuesCollection().size() + " items, "
                + ForgeRegistries.ENTITIES.getValuesCollection().size() + " entities, "
                + GameRegistry.getTileEntityKeys().size() + " tile entities, "
                + ZaltaFen.NETWORK.getDiscriminators().size() + " messages; commands "
                + start.server.func_71187_D().func_71555_a().keySet());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            boolean more = start.console(line);
            start.printChat();
            if (!more) break;
        }
        System.out.println(Arrays.toString(start.server.func_71213_z()) + " online; stopped.");
    }
}
