// Stand-in of Minecraft/Forge for this mod: helpers writing strings, NBT tags and item stacks to a ByteBuf.
package net.minecraftforge.fml.common.network;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.annotation.Nullable;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

public class ByteBufUtils {
    public static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    public static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) {
                throw new IllegalArgumentException("VarInt too long");
            }
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    public static void writeUTF8String(ByteBuf buf, String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    public static String readUTF8String(ByteBuf buf) {
        int length = readVarInt(buf);
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Null goes out as a false flag byte, and a tag follows a true one; Forge writes a lone zero
     * byte for null and no flag.
     */
    public static void writeTag(ByteBuf buf, @Nullable NBTTagCompound tag) {
        if (tag == null) {
            buf.writeBoolean(false);
            return;
        }
        buf.writeBoolean(true);
        try {
            CompressedStreamTools.func_74800_a(tag, new ByteBufOutputStream(buf));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Nullable
    public static NBTTagCompound readTag(ByteBuf buf) {
        if (!buf.readBoolean()) {
            return null;
        }
        try {
            return CompressedStreamTools.func_74794_a(new ByteBufInputStream(buf));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void writeItemStack(ByteBuf buf, ItemStack stack) {
        // The whole stack goes as its NBT, unlike Forge, which writes item id, count, damage and
        // then the tag.
        writeTag(buf, stack.func_190926_b() ? null : stack.func_77955_b(new NBTTagCompound()));
    }

    public static ItemStack readItemStack(ByteBuf buf) {
        NBTTagCompound tag = readTag(buf);
        return tag == null ? ItemStack.field_190927_a : new ItemStack(tag);
    }
}
