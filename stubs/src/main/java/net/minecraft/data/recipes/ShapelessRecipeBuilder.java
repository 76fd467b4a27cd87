// Stand-in for Minecraft's ShapelessRecipeBuilder so that the mod runs here: it builds the shapeless
// crafting recipe JSON and the advancement that unlocks it.
package net.minecraft.data.recipes;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;

/**
 * Collects ingredients and unlock criteria, then save turns them into a shapeless crafting recipe
 * and an advancement unlocked by the recipe or by any criterion.
 */
public class ShapelessRecipeBuilder {
    private final RecipeCategory category;
    private final ItemLike result;
    private final int count;
    private final JsonArray ingredients = new JsonArray();
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

    public ShapelessRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result;
        this.count = count;
    }

    public ShapelessRecipeBuilder requires(ItemLike item, int quantity) {
        for (int i = 0; i < quantity; i++) {
            ingredients.add(BuiltInRegistries.ITEM.getKey(item.asItem()).toString());
        }
        return this;
    }

    public ShapelessRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return this;
    }

    /**
     * Unlike the game's builder, this throws no IllegalStateException for a recipe without
     * criteria or for an id equal to the result's default one.
     */
    public void save(RecipeOutput output, String id) {
        Identifier recipeId = Identifier.parse(id);
        JsonObject recipe = new JsonObject();
        recipe.addProperty("type", "minecraft:crafting_shapeless");
        recipe.addProperty("category", category.getFolderName());
        recipe.add("ingredients", ingredients);
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("id", BuiltInRegistries.ITEM.getKey(result.asItem()).toString());
        resultJson.addProperty("count", count);
        recipe.add("result", resultJson);

        JsonObject advancement = new JsonObject();
        advancement.addProperty("parent", "minecraft:recipes/root");
        JsonObject criteriaJson = new JsonObject();
        JsonObject hasTheRecipe = new JsonObject();
        hasTheRecipe.addProperty("trigger", "minecraft:recipe_unlocked");
        JsonObject conditions = new JsonObject();
        conditions.addProperty("recipe", id);
        hasTheRecipe.add("conditions", conditions);
        criteriaJson.add("has_the_recipe", hasTheRecipe);
        JsonArray anyOf = new JsonArray();
        anyOf.add("has_the_recipe");
        criteria.forEach((name, criterion) -> {
            criteriaJson.add(name, criterion.json());
            anyOf.add(name);
        });
        advancement.add("criteria", criteriaJson);
        JsonArray requirements = new JsonArray();
        requirements.add(anyOf);
        advancement.add("requirements", requirements);
        JsonObject rewards = new JsonObject();
        JsonArray recipes = new JsonArray();
        recipes.add(id);
        rewards.add("recipes", recipes);
        advancement.add("rewards", rewards);

        Identifier advancementId = Identifier.fromNamespaceAndPath(recipeId.getNamespace(), "recipes/" + category.getFolderName() + "/" + recipeId.getPath());
        output.accept(recipeId, recipe, advancementId, advancement);
    }
}
