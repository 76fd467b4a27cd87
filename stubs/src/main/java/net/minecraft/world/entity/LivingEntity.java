// Stand-in for Minecraft's LivingEntity so that the mod runs here.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    public LivingEntity(EntityType<?> type, Level level, Vec3 position) {
        super(type, level, position);
    }
}
