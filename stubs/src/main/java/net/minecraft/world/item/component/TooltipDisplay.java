// Stand-in for Minecraft's TooltipDisplay so that the mod runs here.
package net.minecraft.world.item.component;

public final class TooltipDisplay {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay();
}
