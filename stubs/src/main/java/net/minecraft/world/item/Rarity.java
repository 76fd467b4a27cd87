// Stand-in for Minecraft's Rarity (the colour of an item's name) so that the mod runs here.
package net.minecraft.world.item;

public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC
}
