// Stand-in for Minecraft's BlockPos so that the mod runs here.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
}
