// Stand-in of Minecraft/Forge for this mod: something that can run commands and receive their messages.
package net.minecraft.command;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public interface ICommandSender {
    String func_70005_c_();

    boolean func_70003_b(int permissionLevel, String commandName);

    World func_130014_f_();

    @Nullable
    MinecraftServer func_184102_h();

    default void func_145747_a(ITextComponent component) {
    }

    default BlockPos func_180425_c() {
        return BlockPos.field_177992_a;
    }

    default boolean func_174792_t_() {
        return true;
    }
}
