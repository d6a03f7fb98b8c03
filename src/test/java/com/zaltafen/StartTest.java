/*
 * Starts the test server and checks that the mod's registrations are all in place, then checks the
 * login verification: a client that answers correctly stays and can run commands, while one that
 * never answers or answers wrongly is removed. Each test calls Boot.start() and drives the server
 * only by ticking it.
 */
package com.zaltafen;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.GameRegistry;

import org.junit.jupiter.api.Test;

import com.zaltafen.accessory.Accessories;
import com.zaltafen.init.ModBlocks;
import com.zaltafen.init.ModItems;
import com.zaltafen.security.ClientCheck;
import com.zaltafen.security.MessageVerifyReply;

import standin.Start;

/** S1 boot as a dedicated server; S3 the login check. */
class StartTest {

    @Test
    void bootRegistersEverything() {
        Start s = Boot.start();
        // These counts pin the number of network message types, tile entity keys and entity types,
        // so adding or removing one must change them here too.
        assertEquals(21, ZaltaFen.NETWORK.getDiscriminators().size());
        assertNotNull(Accessories.CAP);
        assertEquals(13, GameRegistry.getTileEntityKeys().size());
        // The block registry holds exactly the mod's blocks, and the loop below requires each one
        // to have an item of the same registry name.
        assertEquals(ModBlocks.ALL.length, ForgeRegistries.BLOCKS.getValuesCollection().size());
        for (net.minecraft.block.Block b : ModBlocks.ALL) {
            assertNotNull(ForgeRegistries.ITEMS.getValue(b.getRegistryName()), "item block " + b.getRegistryName());
        }
        assertSame(ModItems.ROUGH_COBALT, ForgeRegistries.ITEMS.getValue(new ResourceLocation("zaltafen", "rough_cobalt")));
        assertEquals(8, ForgeRegistries.ENTITIES.getValuesCollection().size());
        assertNotNull(GameRegistry.getSmeltingResult(new net.minecraft.item.ItemStack(ModBlocks.COBALT_ORE)));
        assertTrue(s.server.func_71187_D().func_71555_a().keySet().containsAll(
                java.util.List.of("decacoin", "rank", "donate", "kit", "link", "fly", "firecatacombs", "catacombs")));
    }

    @Test
    void honestClientStaysAndConsoleRunsItsCommand() {
        Start s = Boot.start();
        s.join("Honest");
        // 120 ticks is past the 100-tick answer window, so a still-present player shows the answer
        // was accepted.
        s.tick(120);
        EntityPlayerMP p = s.player("Honest");
        assertNotNull(p, "kicked");
        assertTrue(Boot.run(p, "/decacoin").contains("0"));
    }

    @Test
    void wrongOrMissingAnswerIsKicked() throws Exception {
        Start s = Boot.start();
        // A client whose messages never reach the server does not answer within 100 ticks.
        EntityPlayerMP silent = s.join("Silent");
        // With its client cleared, nothing this player sends reaches the server; 101 ticks is one
        // past the 100-tick limit.
        silent.field_71135_a.field_147371_a.client = null;
        s.tick(101);
        assertNull(s.player("Silent"));
        // A wrong answer, sent before the honest one, is kicked on the next server tick.
        s.join("Liar");
        // Makes the send below come from Liar's client, and the reset afterwards stops later sends
        // being attributed to it; answer(1) plus one can never be the expected answer.
        net.minecraft.client.Minecraft.current = s.clients.get("Liar");
        ZaltaFen.NETWORK.sendToServer(new MessageVerifyReply(ClientCheck.answer(1) + 1));
        net.minecraft.client.Minecraft.current = null;
        s.tick(1);
        assertNull(s.player("Liar"));
    }
}
