// Stand-in for Minecraft's Player so that the mod runs here: the inventory, the luck attribute and
// dropping items at the player's feet.
package net.minecraft.world.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private float luck;

    public Player(Level level, Vec3 position) {
        super(EntityType.PLAYER, level, position);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return inventory.getItem(0);
    }

    public float getLuck() {
        return luck;
    }

    public void setLuck(float luck) {
        this.luck = luck;
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        return spawnAtLocation((ServerLevel) level(), stack);
    }
}
