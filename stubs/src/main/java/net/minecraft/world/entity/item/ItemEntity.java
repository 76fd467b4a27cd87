// Stand-in for Minecraft's ItemEntity (a stack lying in the world) so that the mod runs here.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(Level level, Vec3 position, ItemStack item) {
        super(EntityType.ITEM, level, position);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }
}
