// Stand-in for Minecraft's Vec3 so that the mod runs here.
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {
}
