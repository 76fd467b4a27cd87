// Stand-in for Minecraft's Criterion (an advancement trigger with its conditions, as JSON) so that
// the mod runs here.
package net.minecraft.advancements;

import com.google.gson.JsonObject;

public record Criterion<T>(JsonObject json) {
}
