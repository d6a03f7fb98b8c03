// Stand-in of Minecraft/Forge for this mod: something fluids can be filled into and drained from.
package net.minecraftforge.fluids.capability;

/**
 * Empty, unlike Forge's interface, which declares fill and drain methods.
 */
public interface IFluidHandler {
}
