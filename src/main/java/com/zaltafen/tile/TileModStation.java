/*
 * Inserts the module carried by an encoded template into the item in SLOT_ITEM, either after TIME
 * ticks or at once through finishNow, and the insert can fail at random. canInsert guards both
 * paths. insert rolls against Modules.chance (or 100 for a gold template), puts the applied or
 * failed item in the output, spends the template as the rules require, and reports the outcome by
 * message and sound. The owner UUID from setOwner and the progress count are saved with the
 * inventory.
 */
package com.zaltafen.tile;

import com.zaltafen.init.ModItems;
import com.zaltafen.module.ItemModule;
import com.zaltafen.module.ItemTemplate;
import com.zaltafen.module.Modules;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.items.ItemStackHandler;

/** Inserts the module stored on an encoded template into the item; the insertion can fail. */
public class TileModStation extends TileEntity implements ITickable {

    public static final int SLOT_ITEM = 0;
    public static final int SLOT_TEMPLATE = 1;
    public static final int SLOT_OUTPUT = 2;
    public static final int TIME = 60;

    /**
     * The template slot accepts only ModItems.ENCODED_TEMPLATE, the item slot accepts anything and
     * the output slot nothing; the template slot holds up to 64, the other two hold one.
     */
    public final ItemStackHandler inventory = new ItemStackHandler(3) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return slot == SLOT_TEMPLATE ? stack.func_77973_b() == ModItems.ENCODED_TEMPLATE : slot == SLOT_ITEM;
        }
        @Override
        public int getSlotLimit(int slot) {
            return slot == SLOT_TEMPLATE ? 64 : 1;
        }
        @Override
        protected void onContentsChanged(int slot) {
            func_70296_d();
        }
    };

    public int progress;
    /**
     * UUID of the player passed to setOwner, used only to send insert messages; it stays null
     * until setOwner runs or a save that has Owner is loaded.
     */
    private UUID owner;

    // ----- insertion --------------------------------------------------------------

    public void setOwner(EntityPlayer player) {
        owner = player.func_110124_au();
    }

    private ItemStack target() {
        return inventory.getStackInSlot(SLOT_ITEM);
    }

    private ItemStack module() {
        return ItemTemplate.inner(inventory.getStackInSlot(SLOT_TEMPLATE));
    }

    /**
     * Needs a module on the template that Modules.accepts for the target, and an output slot where
     * func_190926_b holds, so a finished item must be taken out before the next insert.
     */
    private boolean canInsert() {
        ItemStack module = module();
        return !module.func_190926_b() && Modules.accepts(target(), module)
                && inventory.getStackInSlot(SLOT_OUTPUT).func_190926_b();
    }

    @Override
    public void func_73660_a() {
        if (field_145850_b.field_72995_K) return;

        if (!canInsert()) {
            progress = 0;
            return;
        }
        // Because of the pre-increment, insert runs on the tick that progress reaches 60; a failed
        // canInsert on any earlier tick resets progress to 0.
        if (++progress < TIME) return;

        progress = 0;
        insert();
    }

    /** Performs the insertion immediately, without waiting. */
    public boolean finishNow() {
        // Ignores progress, runs insert at once, and returns false only when canInsert fails.
        if (!canInsert()) return false;
        progress = 0;
        insert();
        return true;
    }

    private void insert() {
        ItemStack module = module();
        ItemStack target = target();

        boolean gold = ItemTemplate.isGold(inventory.getStackInSlot(SLOT_TEMPLATE));
        // A gold template forces chance 100 and keep-on-fail; otherwise both values come from
        // Modules.
        int chance = gold ? 100 : Modules.chance(target, module);
        boolean keepOnFail = gold || Modules.keepOnFail(module);
        boolean remover = module.func_77973_b() instanceof ItemModule
                && (((ItemModule) module.func_77973_b()).isRemover()
                || ((ItemModule) module.func_77973_b()).id.startsWith("clear_"));

        // nextInt(100) gives 0 to 99, so chance 100 always succeeds, 0 never does, and 30 succeeds
        // on rolls 0 to 29.
        boolean success = field_145850_b.field_73012_v.nextInt(100) < chance;
        // Modules.resetsOnFail is only asked when the roll failed.
        boolean resetsOnFail = !success && Modules.resetsOnFail(target, module);

        inventory.setStackInSlot(SLOT_OUTPUT,
                success ? Modules.apply(target, module) : Modules.failed(target, module));
        inventory.setStackInSlot(SLOT_ITEM, ItemStack.field_190927_a);
        // The item slot is always emptied; one template leaves the stack on success, or on failure
        // when keepOnFail is false.
        if (success || !keepOnFail) inventory.extractItem(SLOT_TEMPLATE, 1, false);

        // The owner lookup can give null, and then the messages are skipped while the sounds still
        // play.
        EntityPlayer owner = this.owner == null ? null : field_145850_b.func_152378_a(this.owner);
        // The reset message is sent in addition to, and before, the fail message.
        if (owner != null && resetsOnFail)
            owner.func_146105_b(new TextComponentTranslation("message.zaltafen.module.reset"), false);
        if (!success) {
            // The fail message takes chance as an argument, and keepOnFail picks the wording.
            if (owner != null)
                owner.func_146105_b(new TextComponentTranslation(
                        keepOnFail ? "message.zaltafen.module.fail_keep" : "message.zaltafen.module.fail",
                        chance), false);
            field_145850_b.func_184133_a(null, field_174879_c, SoundEvents.field_187635_cQ, SoundCategory.BLOCKS,
                    1.0F, 0.8F);
        } else {
            // For a remover module, or an id starting with "clear_", the "removed" text is used
            // instead of "ok".
            if (owner != null)
                owner.func_146105_b(new TextComponentTranslation(remover
                        ? "message.zaltafen.module.removed" : "message.zaltafen.module.ok"), false);
            field_145850_b.func_184133_a(null, field_174879_c, SoundEvents.field_187698_i, SoundCategory.BLOCKS,
                    0.8F, 1.2F);
        }
    }

    // ----- serialization ------------------------------------------------------

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        super.func_189515_b(tag);
        tag.func_74782_a("Inv", inventory.serializeNBT());
        tag.func_74768_a("Progress", progress);
        // Owner is written only when it is set.
        if (owner != null) tag.func_186854_a("Owner", owner);
        return tag;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        inventory.deserializeNBT(tag.func_74775_l("Inv"));
        progress = tag.func_74762_e("Progress");
        // A tag without Owner loads with owner set to null.
        owner = tag.func_186855_b("Owner") ? tag.func_186857_a("Owner") : null;
    }
}
