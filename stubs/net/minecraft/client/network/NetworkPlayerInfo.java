// Stand-in of Minecraft/Forge for this mod: one player's entry in a client's tab list.
package net.minecraft.client.network;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.GameType;

public class NetworkPlayerInfo {
    private final GameProfile profile;
    private GameType gameType = GameType.SURVIVAL;
    private int responseTime;

    public NetworkPlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile func_178845_a() {
        return profile;
    }

    public GameType func_178848_b() {
        return gameType;
    }

    public void func_178839_a(GameType type) {
        this.gameType = type;
    }

    public int func_178853_c() {
        return responseTime;
    }

    public ResourceLocation func_178837_g() {
        // Always Steve's skin; Minecraft loads the profile's skin, and until then picks Steve or
        // Alex by UUID.
        return new ResourceLocation("textures/entity/steve.png");
    }

    public ScorePlayerTeam func_178850_i() {
        Minecraft mc = Minecraft.func_71410_x();
        return mc == null || mc.field_71441_e == null ? null
                : mc.field_71441_e.func_96441_U().func_96509_i(profile.getName());
    }
}
