// Stand-in of Minecraft/Forge for this mod: a client's live particles, updated each client tick.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

public class ParticleManager {
    public final List<Particle> particles = new ArrayList<>();

    /**
     * Added at once; Minecraft queues it until the next update.
     */
    public void func_78873_a(Particle particle) {
        particles.add(particle);
    }

    public void func_78868_a() {
        for (Particle particle : new ArrayList<>(particles)) {
            particle.func_189213_a();
        }
        particles.removeIf(p -> !p.func_187113_k());
    }
}
