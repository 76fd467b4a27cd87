// Stand-in for Minecraft's DataComponentType so that the mod runs here.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
    @Override
    public String toString() {
        return name;
    }
}
