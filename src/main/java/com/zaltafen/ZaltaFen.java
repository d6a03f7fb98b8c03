/*
 * Bootstraps the mod through Forge's lifecycle events. Pre-init registers every network message on
 * one shared channel, then the accessory capability, client-only key bindings and item renderers,
 * the tile entity types and an ore world generator. Init adds the GUI handler, client render
 * layers and three ore smelting recipes. Server start registers the commands and loads the kit and
 * donate config from a config folder. Server stop shuts down the site link that server start
 * opened. The static NETWORK channel and TAB creative tab are shared with the rest of the code.
 */
package com.zaltafen;

import com.zaltafen.accessory.Accessories;
import com.zaltafen.client.AccessoryClient;
import com.zaltafen.client.ClientAccessories;
import com.zaltafen.client.ClientItemRenderers;
import com.zaltafen.gui.GuiHandler;
import com.zaltafen.init.ModBlocks;
import com.zaltafen.init.ModItems;
import com.zaltafen.init.ModTabs;
import com.zaltafen.network.MessageAccessories;
import com.zaltafen.network.MessageBlockAction;
import com.zaltafen.network.MessageCloak;
import com.zaltafen.network.MessageCloakEnergy;
import com.zaltafen.network.MessageCooldowns;
import com.zaltafen.network.MessageDash;
import com.zaltafen.network.MessageDebugNpc;
import com.zaltafen.network.MessageDebugStick;
import com.zaltafen.network.MessageDonateBuy;
import com.zaltafen.network.MessageDonateCatalog;
import com.zaltafen.network.MessageDonateEdit;
import com.zaltafen.network.MessageDonateState;
import com.zaltafen.network.MessageKineticBurst;
import com.zaltafen.network.MessageNightVision;
import com.zaltafen.network.MessageOpenAccessories;
import com.zaltafen.network.MessagePanther;
import com.zaltafen.network.MessageResetSpheres;
import com.zaltafen.network.MessageSpawnerConfig;
import com.zaltafen.network.MessageTotemState;
import com.zaltafen.tile.TileArmorStand;
import com.zaltafen.tile.TileCatacombSpawner;
import com.zaltafen.tile.TileChargingPad;
import com.zaltafen.tile.TileExpConsole;
import com.zaltafen.tile.TileGarland;
import com.zaltafen.tile.TileGemCutter;
import com.zaltafen.tile.TileModStation;
import com.zaltafen.tile.TilePatternEncoder;
import com.zaltafen.tile.TilePress;
import com.zaltafen.tile.TileSharpener;
import com.zaltafen.tile.TileTurbines;
import com.zaltafen.world.OreGenerator;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;

/**
 * The version range admits exactly one game version, so Forge refuses to load the mod on any
 * other.
 */
@Mod(
        modid = ZaltaFen.MODID,
        name = ZaltaFen.NAME,
        version = ZaltaFen.VERSION,
        acceptedMinecraftVersions = "[1.12.2]"
)
public class ZaltaFen {

    /**
     * MODID is reused as the channel name, the creative tab label and the namespace of every tile
     * entity id, so changing it changes the names under which tile entities are saved.
     */
    public static final String MODID = "zaltafen";
    public static final String NAME = "Crystal Ores";
    public static final String VERSION = "1.0.0";

    /**
     * Forge fills this field before the lifecycle events fire; init hands it to the GUI handler
     * registration, so it must stay a static field carrying this annotation.
     */
    @Mod.Instance(MODID)
    public static ZaltaFen instance;

    /**
     * The icon method body runs only when the tab's icon is asked for, so ModItems need not be
     * initialised when this tab is created.
     */
    public static final CreativeTabs TAB = new CreativeTabs(MODID) {
        @Override
        public ItemStack func_78016_d() {
            return new ItemStack(ModItems.CUT_ADAMANTITE);
        }
    };

    /**
     * Client and server each build this channel from the same name, and a message only reaches its
     * handler if both sides registered it with the same discriminator.
     */
    public static final SimpleNetworkWrapper NETWORK =
            NetworkRegistry.INSTANCE.newSimpleChannel(MODID);

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Discriminators 0 to 20 tag each message type on the wire, so a new message takes the
        // next unused number and an existing number must not be reused or reordered. Side.SERVER
        // marks messages sent by the client and handled on the server, while Side.CLIENT marks the
        // opposite direction.
        NETWORK.registerMessage(MessageResetSpheres.Handler.class, MessageResetSpheres.class, 0, Side.SERVER);
        NETWORK.registerMessage(MessageOpenAccessories.Handler.class, MessageOpenAccessories.class, 1, Side.SERVER);
        NETWORK.registerMessage(MessageDash.Handler.class, MessageDash.class, 2, Side.SERVER);
        NETWORK.registerMessage(MessagePanther.Handler.class, MessagePanther.class, 3, Side.CLIENT);
        NETWORK.registerMessage(MessageNightVision.Handler.class, MessageNightVision.class, 4, Side.SERVER);
        NETWORK.registerMessage(MessageAccessories.Handler.class, MessageAccessories.class, 5, Side.CLIENT);
        NETWORK.registerMessage(MessageSpawnerConfig.Handler.class, MessageSpawnerConfig.class, 6, Side.SERVER);
        NETWORK.registerMessage(MessageKineticBurst.Handler.class, MessageKineticBurst.class, 7, Side.SERVER);
        NETWORK.registerMessage(MessageCooldowns.Handler.class, MessageCooldowns.class, 8, Side.CLIENT);
        NETWORK.registerMessage(MessageCloak.Handler.class, MessageCloak.class, 9, Side.SERVER);
        NETWORK.registerMessage(MessageCloakEnergy.Handler.class, MessageCloakEnergy.class, 10, Side.CLIENT);
        NETWORK.registerMessage(MessageDebugStick.Handler.class, MessageDebugStick.class, 11, Side.SERVER);
        NETWORK.registerMessage(MessageDebugNpc.Handler.class, MessageDebugNpc.class, 12, Side.SERVER);
        NETWORK.registerMessage(MessageTotemState.Handler.class, MessageTotemState.class, 13, Side.CLIENT);
        NETWORK.registerMessage(MessageBlockAction.Handler.class, MessageBlockAction.class, 14, Side.SERVER);
        NETWORK.registerMessage(MessageDonateState.Handler.class, MessageDonateState.class, 15, Side.CLIENT);
        NETWORK.registerMessage(MessageDonateBuy.Handler.class, MessageDonateBuy.class, 16, Side.SERVER);
        // проверка модпака: просьба клиенту (сервер → клиент) и ответ (клиент → сервер)
        NETWORK.registerMessage(com.zaltafen.security.MessageVerify.Handler.class,
                com.zaltafen.security.MessageVerify.class, 17, Side.CLIENT);
        NETWORK.registerMessage(com.zaltafen.security.MessageVerifyReply.Handler.class,
                com.zaltafen.security.MessageVerifyReply.class, 18, Side.SERVER);
        NETWORK.registerMessage(MessageDonateCatalog.Handler.class, MessageDonateCatalog.class, 19, Side.CLIENT);
        NETWORK.registerMessage(MessageDonateEdit.Handler.class, MessageDonateEdit.class, 20, Side.SERVER);
        // The capability type has to be registered here in pre-init, before Forge injects
        // Accessories.CAP and before any player has capabilities attached.
        Accessories.register();
        ModTabs.assign();

        // These setup calls run only when the event reports the client side, so a dedicated server
        // skips key bindings and renderers.
        if (event.getSide().isClient()) {
            AccessoryClient.registerKeys();
            com.zaltafen.client.ArmorKeysClient.registerKeys();
            ClientItemRenderers.setup();
        }

        // Each id is written into the saved data of its tile entity, so renaming one stops
        // existing blocks from finding their tile entity. The three turbine variants are nested
        // classes, and each needs its own id.
        GameRegistry.registerTileEntity(TileGemCutter.class,        new ResourceLocation(MODID, "gem_cutter"));
        GameRegistry.registerTileEntity(TileTurbines.Hydro.class,   new ResourceLocation(MODID, "hydro_turbine"));
        GameRegistry.registerTileEntity(TileTurbines.Wind.class,    new ResourceLocation(MODID, "wind_turbine"));
        GameRegistry.registerTileEntity(TileTurbines.Thermal.class, new ResourceLocation(MODID, "thermal_turbine"));
        GameRegistry.registerTileEntity(TileChargingPad.class,      new ResourceLocation(MODID, "charging_pad"));
        GameRegistry.registerTileEntity(TilePress.class,            new ResourceLocation(MODID, "press"));
        GameRegistry.registerTileEntity(TileCatacombSpawner.class,  new ResourceLocation(MODID, "catacomb_spawner"));
        GameRegistry.registerTileEntity(TilePatternEncoder.class,   new ResourceLocation(MODID, "pattern_encoder"));
        GameRegistry.registerTileEntity(TileModStation.class,       new ResourceLocation(MODID, "mod_station"));
        GameRegistry.registerTileEntity(TileArmorStand.class,       new ResourceLocation(MODID, "lava_armor_stand"));
        GameRegistry.registerTileEntity(TileExpConsole.class,       new ResourceLocation(MODID, "exp_console"));
        GameRegistry.registerTileEntity(TileGarland.class,          new ResourceLocation(MODID, "garland"));
        GameRegistry.registerTileEntity(TileSharpener.class,        new ResourceLocation(MODID, "weapon_sharpener"));

        // The weight 0 sets where this generator falls in Forge's ordering of world generators.
        GameRegistry.registerWorldGenerator(new OreGenerator(), 0);
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        event.registerServerCommand(new com.zaltafen.economy.CommandDecacoin());
        event.registerServerCommand(new com.zaltafen.module.CommandModule());
        event.registerServerCommand(new com.zaltafen.item.CommandProkachka());
        event.registerServerCommand(new com.zaltafen.rank.CommandRank());
        event.registerServerCommand(new com.zaltafen.rank.CommandDonate());
        // The config folder sits under the directory that the server object returns. The same path
        // is built again for SiteLink below.
        java.io.File cfgDir = new java.io.File(event.getServer().func_71238_n(), "config");
        // Both configs are reloaded at each server start, before the kit and admin form commands
        // are registered.
        com.zaltafen.rank.KitConfig.load(cfgDir);
        com.zaltafen.rank.DonateConfig.load(cfgDir);
        event.registerServerCommand(new com.zaltafen.rank.CommandKit());
        event.registerServerCommand(new com.zaltafen.rank.CommandAdminForm());
        event.registerServerCommand(new com.zaltafen.site.CommandLink());
        // SiteLink is started with the server and its config folder here, and is paired with the
        // stop call in serverStopping.
        com.zaltafen.site.SiteLink.start(event.getServer(),
                new java.io.File(event.getServer().func_71238_n(), "config"));
        // CommandPerk supplies a whole group of commands, and each one is registered separately.
        for (com.zaltafen.rank.CommandPerk c : com.zaltafen.rank.CommandPerk.all()) {
            event.registerServerCommand(c);
        }
        // The same command class is registered twice, once with true and once with false, giving
        // two commands that differ only by that flag.
        event.registerServerCommand(new com.zaltafen.world.CommandFireCatacombs(true));
        event.registerServerCommand(new com.zaltafen.world.CommandFireCatacombs(false));
    }

    @Mod.EventHandler
    public void serverStopping(FMLServerStoppingEvent event) {
        // This closes whatever SiteLink.start opened during server start, so a restarted server
        // begins a fresh link.
        com.zaltafen.site.SiteLink.stop();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // The handler is bound to the injected mod instance, which is how GUI open requests for
        // this mod are routed to it.
        NetworkRegistry.INSTANCE.registerGuiHandler(instance, new GuiHandler());
        if (event.getSide().isClient()) ClientAccessories.registerLayers();

        // Each ore block smelts into one rough gem. The experience per item rises from 0.7 for
        // cobalt to 0.9 for palladium to 1.2 for adamantite.
        GameRegistry.addSmelting(ModBlocks.COBALT_ORE,
                new ItemStack(ModItems.ROUGH_COBALT), 0.7f);
        GameRegistry.addSmelting(ModBlocks.PALLADIUM_ORE,
                new ItemStack(ModItems.ROUGH_PALLADIUM), 0.9f);
        GameRegistry.addSmelting(ModBlocks.ADAMANTITE_ORE,
                new ItemStack(ModItems.ROUGH_ADAMANTITE), 1.2f);
    }
}
