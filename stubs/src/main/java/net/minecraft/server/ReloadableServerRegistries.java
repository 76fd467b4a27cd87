// Stand-in for Minecraft's ReloadableServerRegistries so that the mod runs here: loot tables read
// from data/<namespace>/loot_table/<path>.json on the classpath.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
    public static final class Holder {
        /** A table with no file is LootTable.EMPTY, as in the game. */
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            String file = "data/" + key.location().getNamespace() + "/loot_table/" + key.location().getPath() + ".json";
            try (InputStream in = getClass().getClassLoader().getResourceAsStream(file)) {
                return in == null ? LootTable.EMPTY : LootTable.fromJson(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
