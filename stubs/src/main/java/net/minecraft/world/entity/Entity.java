// Stand-in for Minecraft's Entity so that the mod runs here.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final Vec3 position;

    public Entity(EntityType<?> type, Level level, Vec3 position) {
        this.type = type;
        this.level = level;
        this.position = position;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x();
    }

    public double getY() {
        return position.y();
    }

    public double getZ() {
        return position.z();
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(getX()), (int) Math.floor(getY()), (int) Math.floor(getZ()));
    }

    /**
     * Gives the literal registry key here, unlike the game, which gives a custom name or the
     * type's translated name.
     */
    public Component getName() {
        return Component.literal(String.valueOf(EntityType.getKey(type)));
    }

    /** Drops the stack as an item entity where this entity stands. */
    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        ItemEntity entity = new ItemEntity(level, position, stack);
        level.addFreshEntity(entity);
        return entity;
    }
}
