// Stand-in for Minecraft's Level so that the mod runs here.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;

public abstract class Level {
    private final RandomSource random = RandomSource.create();
    private final RegistryAccess registryAccess = new RegistryAccess();

    public abstract boolean isClientSide();

    public RandomSource getRandom() {
        return random;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
