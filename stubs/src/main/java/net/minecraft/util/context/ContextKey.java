// Stand-in for Minecraft's ContextKey (a typed loot parameter) so that the mod runs here.
package net.minecraft.util.context;

public record ContextKey<T>(String name) {
}
