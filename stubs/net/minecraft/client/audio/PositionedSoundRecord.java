// Stand-in of Minecraft/Forge for this mod: a sound to play on a client.
package net.minecraft.client.audio;

import net.minecraft.util.SoundEvent;

public class PositionedSoundRecord {
    private final SoundEvent sound;
    private final float pitch;

    public PositionedSoundRecord(SoundEvent sound, float pitch) {
        this.sound = sound;
        this.pitch = pitch;
    }

    /**
     * Keeps no volume or position, unlike Minecraft's.
     */
    public static PositionedSoundRecord func_184371_a(SoundEvent sound, float pitch) {
        return new PositionedSoundRecord(sound, pitch);
    }
}
