// Stand-in for Minecraft's ServerLevel so that the mod runs here: the entities in it, a biome for
// each position (plains where none was set) and the particles sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/**
 * Keeps entities, per-position biomes and sent particles in memory so the mod's code can read them
 * back.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, Holder<Biome>> biomes = new HashMap<>();
    private final List<SimpleParticleType> particlesSent = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public boolean isClientSide() {
        return false;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return biomes.getOrDefault(pos, BuiltInRegistries.BIOME.get(Identifier.withDefaultNamespace("plains")).orElseThrow());
    }

    public void setBiome(BlockPos pos, Holder<Biome> biome) {
        biomes.put(pos, biome);
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    /**
     * Returns count, whereas the game's sendParticles returns how many players received the
     * particles.
     */
    public int sendParticles(SimpleParticleType type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        for (int i = 0; i < count; i++) {
            particlesSent.add(type);
        }
        return count;
    }

    public List<SimpleParticleType> getParticlesSent() {
        return particlesSent;
    }
}
