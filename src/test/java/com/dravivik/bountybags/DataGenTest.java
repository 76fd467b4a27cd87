/*
 * Runs the console datagen command into a folder under the temporary game directory, then checks
 * both its printed report and the JSON files it leaves there. The first test fixes the write
 * order, which is each tier step's recipe followed by its unlock advancement, and spot-checks the
 * rare-to-epic pair. The second test edits the config and runs again. It checks that ingredient
 * counts follow the configured ratio and that turning recycling off prints only the
 * nothing-written line.
 */
package com.dravivik.bountybags;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

/** Job 7: a server-data run writes the recycling recipes through ModRecipeProvider.Runner. */
class DataGenTest extends GameTest {
    /**
     * Resolves a path under data/bountybags and appends .json, so callers pass names such as
     * recipe/rare_to_epic_recycling; a missing file makes Files.readString throw, which fails the
     * test.
     */
    private static JsonObject read(Path out, String file) throws Exception {
        return JsonParser.parseString(Files.readString(out.resolve("data/bountybags/" + file + ".json"))).getAsJsonObject();
    }

    @Test
    void writesTheThreeRecipesWithTheirUnlockAdvancements() throws Exception {
        Path out = gameDir.resolve("out");
        // The whole report is compared as one string, so a change in tier order, in folder layout
        // or in the trailing newline fails here.
        assertEquals("wrote data/bountybags/recipe/uncommon_to_rare_recycling.json\n"
            + "wrote data/bountybags/advancement/recipes/misc/uncommon_to_rare_recycling.json\n"
            + "wrote data/bountybags/recipe/rare_to_epic_recycling.json\n"
            + "wrote data/bountybags/advancement/recipes/misc/rare_to_epic_recycling.json\n"
            + "wrote data/bountybags/recipe/epic_to_legendary_recycling.json\n"
            + "wrote data/bountybags/advancement/recipes/misc/epic_to_legendary_recycling.json\n", run("datagen " + out));
        JsonObject recipe = read(out, "recipe/rare_to_epic_recycling");
        assertEquals("minecraft:crafting_shapeless", recipe.get("type").getAsString());
        // Nine ingredients at the default ratio, and index 8 is the last of the nine; the second
        // test shows the count follows the configured ratio.
        assertEquals(9, recipe.getAsJsonArray("ingredients").size());
        assertEquals("bountybags:rare_loot_bag", recipe.getAsJsonArray("ingredients").get(8).getAsString());
        assertEquals("bountybags:epic_loot_bag", recipe.getAsJsonObject("result").get("id").getAsString());
        JsonObject advancement = read(out, "advancement/recipes/misc/rare_to_epic_recycling");
        // The criterion is named has_ plus the input bag's path, and its item condition holds the
        // rare bag; the reward list below names the recipe itself.
        assertEquals("bountybags:rare_loot_bag", advancement.getAsJsonObject("criteria").getAsJsonObject("has_rare_loot_bag")
            .getAsJsonObject("conditions").getAsJsonArray("items").get(0).getAsJsonObject().get("items").getAsString());
        assertEquals("bountybags:rare_to_epic_recycling", advancement.getAsJsonObject("rewards").getAsJsonArray("recipes").get(0).getAsString());
    }

    @Test
    void ratiosComeFromTheConfigAndRecyclingOffWritesNothing() throws Exception {
        set("recycling", "uncommonToRareRatio", "4");
        // Each run writes to its own folder, so files from an earlier run can't satisfy the reads
        // below.
        Path out = gameDir.resolve("ratio");
        run("datagen " + out);
        // A ratio of 4 gives four uncommon bags per recipe, while epic_to_legendary keeps nine, so
        // each step reads its own ratio key.
        assertEquals(4, read(out, "recipe/uncommon_to_rare_recycling").getAsJsonArray("ingredients").size());
        assertEquals(9, read(out, "recipe/epic_to_legendary_recycling").getAsJsonArray("ingredients").size());
        set("recycling", "enableBagRecycling", "false");
        // With recycling off, the command reports nothing written and the folder is not read.
        assertEquals("nothing written\n", run("datagen " + gameDir.resolve("off")));
    }
}
