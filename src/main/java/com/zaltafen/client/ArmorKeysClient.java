package com.zaltafen.client;

import com.zaltafen.ZaltaFen;
import com.zaltafen.item.ItemLavaArmor;
import com.zaltafen.item.LavaArmorEffects;
import com.zaltafen.item.LavaArmorSet;
import com.zaltafen.network.MessageCloak;
import com.zaltafen.network.MessageNightVision;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Client-side bindings for the armor ability keys:
 *  - {@code N} — toggle set night vision,
 *  - {@code H} — toggle the cloak.
 * The jump boost is applied here directly to the client player while its key is held; the toggles are sent to
 * the server.
 */
@SideOnly(Side.CLIENT)
@Mod.EventBusSubscriber(modid = "zaltafen", value = Side.CLIENT)
public final class ArmorKeysClient {

    private static KeyBinding nightKey;
    private static KeyBinding boostKey;
    private static KeyBinding cloakKey;

    private ArmorKeysClient() {}

    /**
     * Call once before input arrives. While a field is null, onKey and onJump skip that binding.
     */
    public static void registerKeys() {
        nightKey = new KeyBinding("key.zaltafen.night", 49, "key.categories.zaltafen");
        boostKey = new KeyBinding("key.zaltafen.boost", 29, "key.categories.zaltafen");
        ClientRegistry.registerKeyBinding(nightKey);
        ClientRegistry.registerKeyBinding(boostKey);
        cloakKey = new KeyBinding("key.zaltafen.cloak", 35, "key.categories.zaltafen");
        ClientRegistry.registerKeyBinding(cloakKey);
    }

    @SubscribeEvent
    public static void onKey(InputEvent.KeyInputEvent event) {
        // These toggles are only requested here. The client changes no state for them; the server
        // receives the messages.
        if (nightKey != null && nightKey.func_151468_f() && Minecraft.func_71410_x().field_71462_r == null) {
            ZaltaFen.NETWORK.sendToServer(new MessageNightVision());
        }
        if (cloakKey != null && cloakKey.func_151468_f() && Minecraft.func_71410_x().field_71462_r == null) {
            ZaltaFen.NETWORK.sendToServer(new MessageCloak());
        }
    }

    /** Jump boost: adds the set's extra upward velocity when jumping with the boost key held and charged boots. */
    @SubscribeEvent
    public static void onJump(LivingEvent.LivingJumpEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        // This fires for every living entity's jump. Only the local player's own jump qualifies,
        // and only while boostKey's func_151470_d holds.
        if (event.getEntityLiving() != mc.field_71439_g || boostKey == null || !boostKey.func_151470_d()) {
            return;
        }
        ItemStack boots = LavaArmorEffects.lavaPiece(mc.field_71439_g, EntityEquipmentSlot.FEET);
        // An empty stack, or boots failing charged(boots, 1), leaves the jump unchanged.
        if (boots.func_190926_b() || !LavaArmorEffects.charged(boots, 1)) return;
        LavaArmorSet set = ItemLavaArmor.setOf(boots);
        // The boost is added to field_70181_x on top of the normal jump. A set with zero or
        // negative boostJump adds nothing.
        if (set.boostJump > 0) {
            mc.field_71439_g.field_70181_x += set.boostJump;
        }
    }
}
