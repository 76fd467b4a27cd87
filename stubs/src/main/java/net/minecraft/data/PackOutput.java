// Stand-in for Minecraft's PackOutput (the folder a data run writes into) so that the mod runs here.
package net.minecraft.data;

import java.nio.file.Path;

public record PackOutput(Path getOutputFolder) {
}
