package com.zaltafen.item;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Item binding. Bindable weapons and tools record their first wielder (name
 * and UUID). While bound, an item can only be used by its owner.
 *
 * Creative players bypass the check.
 */
@Mod.EventBusSubscriber(modid = "zaltafen")
public final class Binding {

    /**
     * These are keys in the stack's tag. Renaming either one makes every existing bound item read
     * as unbound.
     */
    private static final String NAME = "zaltafen_owner";
    private static final String ID = "zaltafen_owner_id";

    /** Items that participate in binding — this mod's weapons and tools. */
    public static boolean bindable(ItemStack s) {
        // Only items registered under the "zaltafen" namespace are bindable, so a sword from
        // another mod never is. The null check must come before the namespace is read.
        if (s.func_190926_b() || s.func_77973_b().getRegistryName() == null
                || !"zaltafen".equals(s.func_77973_b().getRegistryName().func_110624_b())) {
            return false;
        }
        Item i = s.func_77973_b();
        return i instanceof ItemSword || i instanceof ItemTool
                || i instanceof ItemLavaHammer || i instanceof ItemThrowWeapon
                || i instanceof ItemLavaBow || i instanceof ItemKaifGun
                || i instanceof ItemKaifStaff || i instanceof ItemLavaStaff;
    }

    public static String owner(ItemStack s) {
        // With no tag or no key this yields "", and every caller treats that as unbound.
        return s.func_77942_o() ? s.func_77978_p().func_74779_i(NAME) : "";
    }

    private static String ownerId(ItemStack s) {
        return s.func_77942_o() ? s.func_77978_p().func_74779_i(ID) : "";
    }

    /** Matches by UUID, falling back to the stored name when no UUID is recorded. */
    public static boolean isOwner(EntityPlayer p, ItemStack s) {
        String id = ownerId(s);
        // The ID comparison is exact. The name comparison ignores case and applies only when no ID
        // is stored.
        return id.isEmpty() ? owner(s).equalsIgnoreCase(p.func_70005_c_())
                : id.equals(p.func_110124_au().toString());
    }

    /**
     * Whether the player can use the item: it is not bindable, not bound yet,
     * the player is in creative mode, or the player owns it.
     */
    public static boolean canUse(EntityPlayer p, ItemStack s) {
        // Creative mode is tested before ownership, so creative players pass even on items they do
        // not own.
        return !bindable(s) || owner(s).isEmpty() || p.func_184812_l_() || isOwner(p, s);
    }

    /** Binds the item to the player, storing name and UUID. */
    public static void bind(ItemStack s, EntityPlayer p) {
        if (!s.func_77942_o()) {
            s.func_77982_d(new NBTTagCompound());
        }
        s.func_77978_p().func_74778_a(NAME, p.func_70005_c_());
        s.func_77978_p().func_74778_a(ID, p.func_110124_au().toString());
    }

    /** @return true when use is allowed; unbound items get bound on the server. */
    private static boolean check(EntityPlayer p, ItemStack s) {
        if (!bindable(s)) {
            return true;
        }
        if (owner(s).isEmpty()) {
            // Binding happens only on the server and never for creative players. On the client an
            // unbound item is simply allowed.
            if (!p.field_70170_p.field_72995_K && !p.func_184812_l_()) {
                bind(s, p);
                p.func_146105_b(new TextComponentString("\u00a76" + s.func_82833_r()
                        + " \u00a77теперь привязан к тебе"), true);
            }
            return true;
        }
        if (canUse(p, s)) {
            return true;
        }
        // The refusal is returned on both sides, but the message is sent only from the server, so
        // it shows once.
        if (!p.field_70170_p.field_72995_K) {
            p.func_146105_b(new TextComponentString("\u00a7cЭто оружие игрока \u00a7f"
                    + owner(s)
                    + "\u00a7c. Нужен свиток перепривязки или лава-наковальня"), true);
        }
        return false;
    }

    /**
     * HIGH priority runs before normal-priority handlers such as HammerEvents.onAttack. Once this
     * handler cancels, handlers that do not receive cancelled events never see the event.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRightClick(PlayerInteractEvent.RightClickItem event) {
        if (!check(event.getEntityPlayer(), event.getItemStack())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onAttack(AttackEntityEvent event) {
        if (!check(event.getEntityPlayer(), event.getEntityPlayer().func_184614_ca())) {
            event.setCanceled(true);
        }
    }

    /**
     * This uses canUse rather than check, so starting to use an item never binds it and sends no
     * message.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onUseStart(LivingEntityUseItemEvent.Start event) {
        if (event.getEntityLiving() instanceof EntityPlayer
                && !canUse((EntityPlayer) event.getEntityLiving(), event.getItem())) {
            event.setCanceled(true);
        }
    }

    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack s = event.getItemStack();
        if (!bindable(s)) {
            return;
        }
        String o = owner(s);
        // The line is inserted at index 1, directly below the first tooltip line.
        event.getToolTip().add(1, o.isEmpty()
                ? "§8Не привязан (привяжется при первом использовании)"
                : "§7Владелец: §f" + o);
    }

    private Binding() {
    }
}
