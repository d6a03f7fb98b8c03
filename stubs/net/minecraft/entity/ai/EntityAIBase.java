// Stand-in of Minecraft/Forge for this mod: an AI task of a mob.
package net.minecraft.entity.ai;

public abstract class EntityAIBase {
    public abstract boolean func_75250_a();
}
