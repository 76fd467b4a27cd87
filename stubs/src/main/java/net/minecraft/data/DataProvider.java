// Stand-in for Minecraft's DataProvider so that the mod runs here.
package net.minecraft.data;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;

public interface DataProvider {
    CompletableFuture<?> run(CachedOutput output);

    String getName();

    interface Factory<T extends DataProvider> {
        T create(PackOutput output, CompletableFuture<HolderLookup.Provider> registries);
    }
}
