// Stand-in of Minecraft/Forge for this mod: a named sound (plays nothing).
package net.minecraft.util;

import net.minecraftforge.registries.IForgeRegistryEntry;

public class SoundEvent extends IForgeRegistryEntry.Impl<SoundEvent> {
    /**
     * Kept but never exposed in this stub; Minecraft offers it through getSoundName.
     */
    private final ResourceLocation soundName;

    public SoundEvent(ResourceLocation soundName) {
        this.soundName = soundName;
    }
}
