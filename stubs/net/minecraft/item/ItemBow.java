// Stand-in of Minecraft/Forge for this mod: a bow drawn while in use; the shot is the subclass's.
package net.minecraft.item;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class ItemBow extends Item {
    public ItemBow() {
        this.field_77777_bU = 1;
        func_77656_e(384);
    }

    protected boolean func_185058_h_(ItemStack stack) {
        // Only the exact arrow item counts, unlike the game, which accepts any ItemArrow, so
        // tipped and spectral arrows are not ammo here.
        return !stack.func_190926_b() && stack.func_77973_b() == Items.field_151032_g;
    }

    /** Ammo in the off hand, then the main hand, then the inventory; EMPTY if none. */
    protected ItemStack func_185060_a(EntityPlayer player) {
        if (func_185058_h_(player.func_184586_b(EnumHand.OFF_HAND))) {
            return player.func_184586_b(EnumHand.OFF_HAND);
        }
        if (func_185058_h_(player.func_184586_b(EnumHand.MAIN_HAND))) {
            return player.func_184586_b(EnumHand.MAIN_HAND);
        }
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = player.field_71071_by.func_70301_a(i);
            if (func_185058_h_(s)) {
                return s;
            }
        }
        return ItemStack.field_190927_a;
    }

    /** Draw strength 0..1 after the given ticks of pulling; full after 20 ticks. */
    public static float func_185059_b(int ticks) {
        float f = ticks / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        return 72000;
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack) {
        return EnumAction.BOW;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack held = player.func_184586_b(hand);
        // Fires no arrow-nock event, unlike Forge, so no handler can change this result.
        if (!player.field_71075_bZ.field_75098_d && func_185060_a(player).func_190926_b()) {
            return new ActionResult<>(EnumActionResult.FAIL, held);
        }
        player.func_184598_c(hand);
        return new ActionResult<>(EnumActionResult.SUCCESS, held);
    }

    @Override
    public int func_77619_b() {
        return 1;
    }
}
