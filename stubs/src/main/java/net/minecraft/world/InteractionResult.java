// Stand-in for Minecraft's InteractionResult so that the mod runs here.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS
}
