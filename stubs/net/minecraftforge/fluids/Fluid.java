// Stand-in of Minecraft/Forge for this mod: a kind of fluid, known by name.
package net.minecraftforge.fluids;

public class Fluid {
    protected final String fluidName;

    /**
     * Unlike Forge, this takes only a name, with no still or flowing textures.
     */
    public Fluid(String fluidName) {
        this.fluidName = fluidName;
    }

    public final String getName() {
        return fluidName;
    }

    @Override
    public String toString() {
        return fluidName;
    }
}
