// Stand-in for Minecraft's RecipeOutput so that the mod runs here: it takes a recipe and its unlock
// advancement, both as the JSON the game reads.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import net.minecraft.resources.Identifier;

public interface RecipeOutput {
    void accept(Identifier recipeId, JsonObject recipe, Identifier advancementId, JsonObject advancement);
}
