// Stand-in for Minecraft's Biome so that the mod runs here: plains, and one Nether and one End biome
// with their dimension tags.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BiomeTags;

public final class Biome {
    static {
        BuiltInRegistries.BIOME.register(Identifier.withDefaultNamespace("plains"), new Biome());
        BuiltInRegistries.BIOME.register(Identifier.withDefaultNamespace("nether_wastes"), new Biome(), BiomeTags.IS_NETHER);
        BuiltInRegistries.BIOME.register(Identifier.withDefaultNamespace("the_end"), new Biome(), BiomeTags.IS_END);
    }
}
