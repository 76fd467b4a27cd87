// Stand-in for Minecraft's MinecraftServer so that the mod runs here.
package net.minecraft.server;

public class MinecraftServer {
    private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadableRegistries;
    }
}
