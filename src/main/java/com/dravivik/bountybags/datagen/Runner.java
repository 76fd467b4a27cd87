/*
 * Plugs this mod's recipe generation into Fabric data generation. The base provider is built from
 * the pack output and the future registry lookup, then calls createRecipeProvider to get the
 * provider that writes recipes.
 */
package com.dravivik.bountybags.datagen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricRecipeProvider;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;

public final class Runner extends FabricRecipeProvider {
    public Runner(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registriesFuture) {
        super(output, registriesFuture);
    }

    @Override
    protected RecipeProvider createRecipeProvider(HolderLookup.Provider registryLookup, RecipeOutput output) {
        return new ModRecipeProvider(registryLookup, output);
    }

    @Override
    public String getName() {
        // Label the data generator uses for this provider in its logs.
        return "BountyBags Recipes";
    }
}
