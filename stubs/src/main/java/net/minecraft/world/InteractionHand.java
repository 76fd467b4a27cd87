// Stand-in for Minecraft's InteractionHand so that the mod runs here.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
