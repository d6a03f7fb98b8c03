// Stand-in of Minecraft/Forge for this mod: the spawn egg; its "EntityTag" names the entity it spawns.
package net.minecraft.item;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class ItemMonsterPlacer extends Item {
    public ItemMonsterPlacer() {
        func_77637_a(CreativeTabs.field_78026_f);
    }

    /** One egg for each registered entity that has one. */
    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (!func_194125_a(tab)) return;
        for (EntityEntry entry : ForgeRegistries.ENTITIES.getValuesCollection()) {
            if (!entry.egg) continue;
            NBTTagCompound entity = new NBTTagCompound();
            entity.func_74778_a("id", entry.getRegistryName().toString());
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74782_a("EntityTag", entity);
            ItemStack stack = new ItemStack(this);
            stack.func_77982_d(tag);
            items.add(stack);
        }
    }

    /** Spawns the egg's entity against the clicked face; the egg is used up unless in creative. */
    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand,
                                          EnumFacing facing, float hitX, float hitY, float hitZ) {
        if (world.field_72995_K) return EnumActionResult.SUCCESS;
        ItemStack stack = player.func_184586_b(hand);
        NBTTagCompound entity = stack.func_179543_a("EntityTag");
        EntityEntry entry = entity == null ? null : ForgeRegistries.ENTITIES.getValue(new ResourceLocation(entity.func_74779_i("id")));
        if (entry == null) return EnumActionResult.FAIL;
        // A clicked mob spawner is not set to this mob, unlike the game, and no extra height is
        // added over fences.
        BlockPos at = pos.func_177972_a(facing);
        Entity spawned = entry.newInstance(world);
        spawned.func_70107_b(at.func_177958_n() + 0.5, at.func_177956_o(), at.func_177952_p() + 0.5);
        // The stack's custom name and the tag's other entity data are not applied, unlike the
        // game.
        world.func_72838_d(spawned);
        if (!player.func_184812_l_()) stack.func_190918_g(1);
        return EnumActionResult.SUCCESS;
    }
}
