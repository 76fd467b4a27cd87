// Stand-in for Minecraft's ServerPlayer so that the mod runs here: chat messages are kept for the
// console to show.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    private final List<Component> chat = new ArrayList<>();

    public ServerPlayer(ServerLevel level, Vec3 position) {
        super(level, position);
    }

    public void sendSystemMessage(Component message) {
        chat.add(message);
    }

    public List<Component> getChat() {
        return chat;
    }
}
