// Stand-in for Minecraft's Monster (the hostile mobs) so that the mod runs here.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Monster extends LivingEntity {
    public Monster(EntityType<?> type, Level level, Vec3 position) {
        super(type, level, position);
    }
}
