// Stand-in for Minecraft's LootTable so that the mod runs here. It reads the plain form of the
// game's table JSON: pools with a number of rolls, "minecraft:item" entries with a weight, and
// set_count functions with a constant count.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public final class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());

    private final List<Pool> pools;

    private LootTable(List<Pool> pools) {
        this.pools = pools;
    }

    public static LootTable fromJson(JsonObject json) {
        List<Pool> pools = new ArrayList<>();
        for (JsonElement poolJson : json.getAsJsonArray("pools")) {
            List<Entry> entries = new ArrayList<>();
            for (JsonElement entryJson : poolJson.getAsJsonObject().getAsJsonArray("entries")) {
                JsonObject entry = entryJson.getAsJsonObject();
                int count = 1;
                if (entry.has("functions")) {
                    for (JsonElement function : entry.getAsJsonArray("functions")) {
                        if (function.getAsJsonObject().get("function").getAsString().equals("minecraft:set_count")) {
                            count = function.getAsJsonObject().get("count").getAsInt();
                        }
                    }
                }
                // Every entry is read as an item, whatever its type; the game also has tag,
                // alternatives and empty entries.
                entries.add(new Entry(Identifier.parse(entry.get("name").getAsString()), entry.has("weight") ? entry.get("weight").getAsInt() : 1, count));
            }
            pools.add(new Pool(poolJson.getAsJsonObject().get("rolls").getAsInt(), entries));
        }
        return new LootTable(pools);
    }

    /** Each roll of each pool picks one entry by weight. */
    public List<ItemStack> getRandomItems(LootParams params) {
        // Uses the level's random rather than a seeded context random, and ignores luck and entry
        // quality, which in the game raise weights.
        RandomSource random = params.level().getRandom();
        List<ItemStack> items = new ArrayList<>();
        for (Pool pool : pools) {
            int totalWeight = pool.entries.stream().mapToInt(Entry::weight).sum();
            for (int roll = 0; roll < pool.rolls && totalWeight > 0; roll++) {
                int pick = random.nextInt(totalWeight);
                for (Entry entry : pool.entries) {
                    pick -= entry.weight;
                    if (pick < 0) {
                        items.add(new ItemStack(BuiltInRegistries.ITEM.getOptional(entry.item).orElseThrow(), entry.count));
                        break;
                    }
                }
            }
        }
        return items;
    }

    private record Pool(int rolls, List<Entry> entries) {
    }

    private record Entry(Identifier item, int weight, int count) {
    }
}
