// Stand-in for Minecraft's ContextKeySet (the parameters a loot context needs) so that the mod runs here.
package net.minecraft.util.context;

import java.util.Set;

public record ContextKeySet(Set<ContextKey<?>> required) {
}
