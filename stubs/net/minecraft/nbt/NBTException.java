// Stand-in of Minecraft/Forge for this mod: a parse error of NBT text.
package net.minecraft.nbt;

public class NBTException extends Exception {
    public NBTException(String message, String text, int pos) {
        // Keeps the whole text up to pos, while Minecraft shows at most its last 35 characters
        // after "...".
        super(message + " at: " + text.substring(0, Math.min(pos, text.length())) + "<--[HERE]");
    }
}
