// Stand-in for Minecraft's Registry (ids to values, in registration order) so that the mod runs here.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /** A second registration under the same id replaces the first, as a new game would. */
    @SafeVarargs
    public final <V extends T> V register(Identifier id, V value, TagKey<T>... tags) {
        entries.put(id, new Holder.Reference<>(ResourceKey.create(key, id), value, Set.of(tags)));
        return value;
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(entries.get(id));
    }

    public Optional<T> getOptional(Identifier id) {
        return get(id).map(Holder.Reference::value);
    }

    public Identifier getKey(T value) {
        for (Map.Entry<Identifier, Holder.Reference<T>> entry : entries.entrySet()) {
            if (entry.getValue().value() == value) {
                return entry.getKey();
            }
        }
        return null;
    }

    public List<Holder.Reference<T>> listElements() {
        return new ArrayList<>(entries.values());
    }
}
