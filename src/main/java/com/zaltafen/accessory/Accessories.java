/*
 * Each slot index is an AccessoryType ordinal, holds at most one item and accepts only an
 * ItemAccessory of that type. The Provider attaches a fresh handler to every player entity and
 * saves it with that player. The clone handler copies the contents into the new player entity that
 * Forge creates. register() must run in pre-init so that CAP gets injected, and until then of()
 * and has() report nothing.
 */
package com.zaltafen.accessory;

import javax.annotation.Nullable;

import com.zaltafen.ZaltaFen;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Equipped accessories, one slot per {@link AccessoryType}, stored as a capability on
 * the player.
 */
@Mod.EventBusSubscriber(modid = ZaltaFen.MODID)
public class Accessories extends ItemStackHandler {

    /**
     * This stays null until Forge injects the registered capability, which is why of() checks it.
     */
    @CapabilityInject(Accessories.class)
    public static Capability<Accessories> CAP = null;

    /**
     * Slot order follows the enum order, so reordering AccessoryType constants moves saved items
     * into other types' slots.
     */
    public Accessories() {
        super(AccessoryType.values().length);
    }

    /**
     * Reject any item that isn't a {@link ItemAccessory} or is slotted into the wrong type's slot.
     */
    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        // An accessory whose type has ordinal 2 is valid only in slot 2. An empty stack fails the
        // instanceof check, so it is never valid.
        return stack.func_77973_b() instanceof ItemAccessory
                && ((ItemAccessory) stack.func_77973_b()).getType().ordinal() == slot;
    }

    @Override
    public int getSlotLimit(int slot) {
        // one of each accessory
        return 1;
    }

    @Override
    public void deserializeNBT(net.minecraft.nbt.NBTTagCompound nbt) {
        // For example, a save with Size 3 loaded when 5 types exist is raised to 5, so slots 3 and
        // 4 start empty. A Size larger than the type count is left unchanged here.
        int n = AccessoryType.values().length;
        // an inventory saved before a new type existed still has its old, smaller
        // Size — widen it to the current number of types so newer types get a slot
        if (nbt.func_74764_b("Size") && nbt.func_74762_e("Size") < n) {
            nbt = nbt.func_74737_b();
            nbt.func_74768_a("Size", n);
        }
        super.deserializeNBT(nbt);
    }

    public ItemStack get(AccessoryType type) {
        return getStackInSlot(type.ordinal());
    }

    @Nullable
    public static Accessories of(EntityPlayer player) {
        // This returns null when the capability was never injected or when the player has no
        // provider attached.
        return CAP == null ? null : player.getCapability(CAP, null);
    }

    /**
     * The check compares the item in the type's slot by identity, and it gives false when the
     * player has no capability.
     */
    public static boolean has(EntityPlayer player, AccessoryType type, net.minecraft.item.Item item) {
        Accessories a = of(player);
        return a != null && a.get(type).func_77973_b() == item;
    }

    public static void register() {
        // The storage delegates to the handler's own NBT form. readNBT casts the tag, so a tag
        // that is not a compound fails with a ClassCastException.
        CapabilityManager.INSTANCE.register(Accessories.class, new Capability.IStorage<Accessories>() {
            @Override @Nullable public NBTBase writeNBT(Capability<Accessories> c, Accessories i, EnumFacing f) { return i.serializeNBT(); }
            @Override public void readNBT(Capability<Accessories> c, Accessories i, EnumFacing f, NBTBase n) { i.deserializeNBT((NBTTagCompound) n); }
        }, Accessories::new);
    }

    /**
     * Each Provider owns exactly one handler, created along with the player it is attached to.
     */
    private static class Provider implements ICapabilitySerializable<NBTTagCompound> {
        private final Accessories inst = new Accessories();

        @Override
        public boolean hasCapability(Capability<?> toCheck, @Nullable EnumFacing facing) {
            return toCheck == CAP;
        }

        @Nullable
        @Override
        public <T> T getCapability(Capability<T> cap, @Nullable EnumFacing facing) {
            return cap == CAP ? CAP.cast(inst) : null;
        }

        @Override public NBTTagCompound serializeNBT() { return inst.serializeNBT(); }
        /**
         * ItemStackHandler.setSize swaps in a new empty stack list. When the saved Size exceeded
         * the type count, the items just loaded are therefore dropped.
         */
        @Override public void deserializeNBT(NBTTagCompound n) {
            inst.deserializeNBT(n);
            // fallback in case the saved Size didn't leave one slot per type
            if (inst.getSlots() != AccessoryType.values().length)
                inst.setSize(AccessoryType.values().length);
        }
    }

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<net.minecraft.entity.Entity> event) {
        // The capability is attached to every player entity, on both the logical client and the
        // logical server.
        if (event.getObject() instanceof EntityPlayer)
            event.addCapability(new ResourceLocation(ZaltaFen.MODID, "accessories"), new Provider());
    }

    @SubscribeEvent
    public static void clone(net.minecraftforge.event.entity.player.PlayerEvent.Clone event) {
        // Forge fires Clone on respawn after death and on return from the End. The copy is a full
        // NBT round trip, and nothing is copied if either player lacks the capability.
        Accessories from = of(event.getOriginal());
        Accessories to = of(event.getEntityPlayer());
        if (from != null && to != null) to.deserializeNBT(from.serializeNBT());
    }
}
