// Stand-in for Minecraft's RecipeCategory so that the mod runs here.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    MISC;

    public String getFolderName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
