// Stand-in for Minecraft's SimpleParticleType so that the mod runs here.
package net.minecraft.core.particles;

public record SimpleParticleType(String id) {
    @Override
    public String toString() {
        return id;
    }
}
