/*
 * Generates shapeless recycling recipes that turn a number of lower-tier loot bags into one bag of
 * the next tier, from uncommon up to legendary. Runner is what the data generator calls, and it
 * builds a ModRecipeProvider. buildRecipes reads the config through getters that catch exceptions,
 * because the config may not be loaded when data generation runs.
 */
package com.dravivik.bountybags.datagen;

import com.dravivik.bountybags.config.BountyBagsConfig;
import com.dravivik.bountybags.registry.ModItems;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModRecipeProvider extends RecipeProvider {
    protected ModRecipeProvider(HolderLookup.Provider registries, RecipeOutput output) {
        super(registries, output);
    }

    @Override
    protected void buildRecipes() {
        // Use fixed ratio from config when available; otherwise fall back to defaults (9x).
        // 在可用时使用配置中的固定比率，否则使用默认值（9:1）。
        // Only register bag tier conversions if enabled in config.
        // 仅在配置中启用时才注册奖励袋等级转换配方。
        if (!safeGetEnableRecycling()) return;
        // Ratios are read when the recipes are generated, so the output keeps whatever values
        // applied then. For example, a ratio of 9 yields a recipe that takes nine uncommon bags
        // for one rare bag.
        int uToR = safeGetInt(BountyBagsConfig.uncommonToRareRatio, 9);
        int rToE = safeGetInt(BountyBagsConfig.rareToEpicRatio, 9);
        int eToL = safeGetInt(BountyBagsConfig.epicToLegendaryRatio, 9);

        // A ratio of zero or below skips only that recipe, and the other tiers are still
        // generated. Each recipe unlocks once the player holds its input bag and is saved under a
        // fixed bountybags id.
        if (uToR > 0) shapeless(RecipeCategory.MISC, ModItems.RARE_LOOT_BAG.get())
            .requires(ModItems.UNCOMMON_LOOT_BAG.get(), uToR)
            .unlockedBy(getHasName(ModItems.UNCOMMON_LOOT_BAG.get()), has(ModItems.UNCOMMON_LOOT_BAG.get()))
            .save(output, "bountybags:uncommon_to_rare_recycling");

        if (rToE > 0) shapeless(RecipeCategory.MISC, ModItems.EPIC_LOOT_BAG.get())
            .requires(ModItems.RARE_LOOT_BAG.get(), rToE)
            .unlockedBy(getHasName(ModItems.RARE_LOOT_BAG.get()), has(ModItems.RARE_LOOT_BAG.get()))
            .save(output, "bountybags:rare_to_epic_recycling");

        if (eToL > 0) shapeless(RecipeCategory.MISC, ModItems.LEGENDARY_LOOT_BAG.get())
            .requires(ModItems.EPIC_LOOT_BAG.get(), eToL)
            .unlockedBy(getHasName(ModItems.EPIC_LOOT_BAG.get()), has(ModItems.EPIC_LOOT_BAG.get()))
            .save(output, "bountybags:epic_to_legendary_recycling");
    }

    /**
     * Any exception from reading the value, such as an unloaded config, counts as enabled, so
     * recipes are generated by default.
     */
    private static boolean safeGetEnableRecycling() {
        // Return config value when available; default to true if not yet loaded.
        // 在配置可用时返回配置值；若尚未加载则默认为 true。
        try { return BountyBagsConfig.enableBagRecycling.get(); } catch (Exception e) { return true; }
    }

    /**
     * Uses the same catch-all fallback: a failed read returns def, which buildRecipes passes as 9.
     */
    private static int safeGetInt(ModConfigSpec.IntValue cfg, int def) {
        // Return config value when available; otherwise use a safe default.
        // 在配置不可用时返回安全默认值；否则返回配置中的值。
        try { return cfg.get(); } catch (Exception e) { return def; }
    }

    public static final class Runner extends RecipeProvider.Runner {
        public Runner(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider) {
            super(output, lookupProvider);
        }

        @Override
        protected RecipeProvider createRecipeProvider(HolderLookup.Provider registries, RecipeOutput output) {
            return new ModRecipeProvider(registries, output);
        }

        @Override
        public String getName() {
            return "BountyBags Recipes";
        }
    }
}
