// Stand-in for Minecraft's ChatFormatting so that the mod runs here.
package net.minecraft;

public enum ChatFormatting {
    GRAY
}
