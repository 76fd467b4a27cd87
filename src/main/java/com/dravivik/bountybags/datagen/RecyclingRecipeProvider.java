/*
 * Generates shapeless crafting recipes that turn several loot bags of one tier into one bag of the
 * next tier, covering uncommon to rare, rare to epic and epic to legendary. The create factory
 * yields a bootstrap that asks for the recipe and advancement registries, builds a provider over
 * them and runs buildRecipes. buildRecipes reads the enable switch and three ratios from the
 * config, with fallbacks if a read throws, and emits one recipe per tier step whose ratio is
 * positive.
 */
package com.dravivik.bountybags.datagen;

import com.dravivik.bountybags.BountyBagsConfig;
import com.dravivik.bountybags.ItemRegistry;

import java.util.Set;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.MultiRegistryBootstrap;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.common.ForgeConfigSpec;

public class RecyclingRecipeProvider extends RecipeProvider {

    /**
     * The returned bootstrap must request both registries, because run fetches exactly those two
     * contexts to build the provider.
     */
    public static MultiRegistryBootstrap create() {
        return new MultiRegistryBootstrap() {
            @Override
            public Set<ResourceKey<? extends Registry<?>>> requestedRegistries() {
                return Set.of(Registries.RECIPE, Registries.ADVANCEMENT);
            }
            @Override
            public void run(BootstrapGetter registries) {
                new RecyclingRecipeProvider(
                        registries.get(Registries.RECIPE),
                        registries.get(Registries.ADVANCEMENT)).buildRecipes();
            }
        };
    }

    private RecyclingRecipeProvider(BootstrapContext<Recipe<?>> recipeOutput, BootstrapContext<Advancement> advancementOutput) {
        super(recipeOutput, advancementOutput);
    }

    /**
     * Any exception while reading the switch counts as enabled, so a failed config read still
     * produces the recipes.
     */
    private static boolean safeGetEnableRecycling() {
        try {
            return BountyBagsConfig.ENABLE_BAG_RECYCLING.get();
        } catch (Exception e) {
            return true;
        }
    }
    /**
     * Returns def when reading cfg throws, so a ratio read failure falls back to the caller's
     * default instead of aborting generation.
     */
    private static int safeGetInt(ForgeConfigSpec.IntValue cfg, int def) {
        try {
            return cfg.get();
        } catch (Exception e) {
            return def;
        }
    }

    @Override
    protected void buildRecipes() {
        // With recycling disabled, no recipe of any tier is emitted.
        if (!safeGetEnableRecycling()) return;

        // Each ratio is the number of lower-tier bags consumed per higher-tier bag; the default 9
        // means nine uncommon bags make one rare bag.
        int uToR = safeGetInt(BountyBagsConfig.UNCOMMON_TO_RARE_RATIO, 9);
        int rToE = safeGetInt(BountyBagsConfig.RARE_TO_EPIC_RATIO, 9);
        int eToL = safeGetInt(BountyBagsConfig.EPIC_TO_LEGENDARY_RATIO, 9);

        // A ratio of zero or less skips this tier step entirely rather than emitting a recipe with
        // no ingredients.
        if (uToR > 0) {
            ShapelessRecipeBuilder b = shapeless(RecipeCategory.MISC, ItemRegistry.RARE_LOOT_BAG.get(), 1);
            // Each loop pass adds one more copy of the same ingredient, so uToR of 4 yields four
            // uncommon bags in the recipe.
            for (int i = 0; i < uToR; i++) b.requires(ItemRegistry.UNCOMMON_LOOT_BAG.get());
            // The recipe unlocks once the player holds an uncommon bag, and it is saved under an
            // explicit id.
            b.unlockedBy("has_uncommon", has(ItemRegistry.UNCOMMON_LOOT_BAG.get())).save(output, "bountybags:uncommon_to_rare_recycling");
        }
        if (rToE > 0) {
            ShapelessRecipeBuilder b = shapeless(RecipeCategory.MISC, ItemRegistry.EPIC_LOOT_BAG.get(), 1);
            for (int i = 0; i < rToE; i++) b.requires(ItemRegistry.RARE_LOOT_BAG.get());
            b.unlockedBy("has_rare", has(ItemRegistry.RARE_LOOT_BAG.get())).save(output, "bountybags:rare_to_epic_recycling");
        }
        if (eToL > 0) {
            ShapelessRecipeBuilder b = shapeless(RecipeCategory.MISC, ItemRegistry.LEGENDARY_LOOT_BAG.get(), 1);
            for (int i = 0; i < eToL; i++) b.requires(ItemRegistry.EPIC_LOOT_BAG.get());
            b.unlockedBy("has_epic", has(ItemRegistry.EPIC_LOOT_BAG.get())).save(output, "bountybags:epic_to_legendary_recycling");
        }
    }
}
