// Stand-in for Minecraft's TooltipFlag so that the mod runs here.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() { };
}
