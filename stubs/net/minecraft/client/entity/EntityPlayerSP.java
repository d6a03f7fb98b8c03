// Stand-in of Minecraft/Forge for this mod: a client's own player.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityPlayerSP extends AbstractClientPlayer {
    public final NetHandlerPlayClient field_71174_a;
    protected final Minecraft field_71159_c;

    public EntityPlayerSP(Minecraft mc, World world, NetHandlerPlayClient connection, GameProfile profile) {
        super(world, profile);
        this.field_71159_c = mc;
        this.field_71174_a = connection;
    }

    /** Opened on the client itself, a mod GUI shows its client element as the screen. */
    @Override
    public void openGui(Object mod, int modGuiId, World world, int x, int y, int z) {
        net.minecraftforge.fml.common.network.IGuiHandler handler =
                net.minecraftforge.fml.common.network.NetworkRegistry.INSTANCE.getGuiHandler(mod);
        Object screen = handler == null ? null : handler.getClientGuiElement(modGuiId, this, world, x, y, z);
        if (screen instanceof net.minecraft.client.gui.GuiScreen) {
            field_71159_c.func_147108_a((net.minecraft.client.gui.GuiScreen) screen);
        }
    }

    /** Closes the open container on the server, then the screen here. */
    @Override
    public void func_71053_j() {
        // Closes the server's container at once, where Minecraft sends a packet instead.
        EntityPlayerMP server = field_71174_a.serverPlayer();
        if (server != null) {
            server.func_71128_l();
        }
        field_71071_by.func_70437_b(ItemStack.field_190927_a);
        field_71070_bA = field_71069_bz;
        field_71159_c.func_147108_a(null);
    }
}
