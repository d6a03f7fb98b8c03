/*
 * Draws a mannequin tile entity by dressing one reusable armour-stand entity and passing it to the
 * entity render manager at the block's centre, turned to the block's facing. Slots 0 to 3 of the
 * tile go to head, chest, legs and feet, and slot 4 holds the amulet. When slot 4 holds the lava
 * panther amulet, the stand is only positioned and handed to ClientPanther.renderStatue, so no
 * armour is drawn. Otherwise the stand renders with its armour, and any amulet is drawn as a small
 * fixed item in front of its chest.
 */
package com.zaltafen.client;

import com.zaltafen.block.BlockCatacombDecorFacing;
import com.zaltafen.init.ModItems;
import com.zaltafen.tile.TileArmorStand;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Renders the full worn kit and amulet of a mannequin. */
@SideOnly(Side.CLIENT)
public class RenderArmorDisplay extends TileEntitySpecialRenderer<TileArmorStand> {

    /**
     * One stand is shared by every tile this renderer draws. Its four armour slots are overwritten
     * on each non-panther call, so nothing carries over between mannequins.
     */
    private EntityArmorStand dummy;
    private World dummyWorld;

    /**
     * Builds the stand lazily and rebuilds it when the world changes, since an entity is created
     * for one world. The flags are set by writing the entity to NBT, adding NoBasePlate and
     * ShowArms, and reading the tag back.
     */
    private EntityArmorStand dummy(World world) {
        if (dummy == null || dummyWorld != world) {
            dummy = new EntityArmorStand(world);
            NBTTagCompound tag = new NBTTagCompound();
            dummy.func_70014_b(tag);
            tag.func_74757_a("NoBasePlate", true);
            tag.func_74757_a("ShowArms", true);
            dummy.func_70037_a(tag);
            dummyWorld = world;
        }
        return dummy;
    }

    @Override
    public void func_192841_a(TileArmorStand te, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
        World world = te.func_145831_w();
        // A tile with no world has no block state to read the facing from, so nothing is drawn.
        if (world == null) return;

        IBlockState state = world.func_180495_p(te.func_174877_v());
        // A block whose state lacks the FACING property falls back to south.
        EnumFacing face = state.func_177227_a().contains(BlockCatacombDecorFacing.FACING)
                ? state.func_177229_b(BlockCatacombDecorFacing.FACING) : EnumFacing.SOUTH;
        float yaw = face.func_185119_l();

        EntityArmorStand stand = dummy(world);

        // lava panther amulet -> a panther statue instead of armour
        if (te.get(4).func_77973_b() == ModItems.LAVA_PANTHER_AMULET) {
            // The statue still needs the stand at the block-centred position, 0.1875 above the
            // floor.
            stand.func_70107_b(te.func_174877_v().func_177958_n() + 0.5,
                    te.func_174877_v().func_177956_o() + 0.1875, te.func_174877_v().func_177952_p() + 0.5);
            ClientPanther.renderStatue(stand, x + 0.5, y + 0.1875, z + 0.5, yaw);
            return;
        }

        stand.func_184201_a(EntityEquipmentSlot.HEAD, te.get(0));
        stand.func_184201_a(EntityEquipmentSlot.CHEST, te.get(1));
        stand.func_184201_a(EntityEquipmentSlot.LEGS, te.get(2));
        stand.func_184201_a(EntityEquipmentSlot.FEET, te.get(3));
        // The world position is the block corner plus 0.5 on x and z and 0.1875 up, which matches
        // the render offset passed below.
        stand.func_70107_b(te.func_174877_v().func_177958_n() + 0.5,
                te.func_174877_v().func_177956_o() + 0.1875, te.func_174877_v().func_177952_p() + 0.5);
        // Every previous and current yaw field gets the same value, so interpolating between them
        // by partial tick still gives the facing and the stand never swings.
        stand.field_70126_B = yaw;
        stand.field_70177_z = yaw;
        stand.field_70760_ar = yaw;
        stand.field_70761_aq = yaw;
        stand.field_70758_at = yaw;
        stand.field_70759_as = yaw;

        Minecraft.func_71410_x().func_175598_ae()
                .func_188391_a(stand, x + 0.5, y + 0.1875, z + 0.5, yaw, partialTicks, false);

        // the amulet slot hangs on the chest
        ItemStack amulet = te.get(4);
        if (!amulet.func_190926_b()) {
            GlStateManager.func_179094_E();
            // The item sits 1.22 above the stand's base. Rotating by -yaw and then moving 0.19
            // along z puts it just in front of the chest whichever way the block faces, and the
            // 0.32 scale shrinks it.
            GlStateManager.func_179137_b(x + 0.5, y + 0.1875 + 1.22, z + 0.5);
            GlStateManager.func_179114_b(-yaw, 0, 1, 0);
            GlStateManager.func_179137_b(0, 0, 0.19);
            GlStateManager.func_179152_a(0.32f, 0.32f, 0.32f);
            Minecraft.func_71410_x().func_175599_af().func_181564_a(amulet, ItemCameraTransforms.TransformType.FIXED);
            GlStateManager.func_179121_F();
        }
    }
}
