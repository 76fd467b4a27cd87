// Stand-in for Minecraft's Items so that the mod runs here: every vanilla item that the mod's code,
// its config defaults and its loot tables name, with the game's stack sizes.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = item("air");
    public static final Item NETHERITE_SWORD = gear("netherite_sword");
    public static final Item NETHERITE_AXE = gear("netherite_axe");
    public static final Item NETHERITE_PICKAXE = gear("netherite_pickaxe");
    public static final Item NETHERITE_SHOVEL = gear("netherite_shovel");
    public static final Item NETHERITE_HELMET = gear("netherite_helmet");
    public static final Item NETHERITE_CHESTPLATE = gear("netherite_chestplate");
    public static final Item NETHERITE_LEGGINGS = gear("netherite_leggings");
    public static final Item NETHERITE_BOOTS = gear("netherite_boots");
    public static final Item DIAMOND_SWORD = gear("diamond_sword");
    public static final Item DIAMOND_AXE = gear("diamond_axe");
    public static final Item DIAMOND_PICKAXE = gear("diamond_pickaxe");
    public static final Item DIAMOND_SHOVEL = gear("diamond_shovel");
    public static final Item DIAMOND_HELMET = gear("diamond_helmet");
    public static final Item DIAMOND_CHESTPLATE = gear("diamond_chestplate");
    public static final Item DIAMOND_LEGGINGS = gear("diamond_leggings");
    public static final Item DIAMOND_BOOTS = gear("diamond_boots");
    public static final Item TRIDENT = gear("trident");
    public static final Item BOW = gear("bow");
    public static final Item CROSSBOW = gear("crossbow");
    public static final Item SHIELD = gear("shield");
    public static final Item ELYTRA = gear("elytra");
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", new Item.Properties().stacksTo(1));
    public static final Item ENCHANTED_GOLDEN_APPLE = item("enchanted_golden_apple");
    public static final Item END_CRYSTAL = item("end_crystal");
    /**
     * Plain Items here, even for blocks such as the beacon and dragon egg, which in the game are
     * block items that place their block.
     */
    public static final Item DRAGON_EGG = item("dragon_egg");
    public static final Item NETHER_STAR = item("nether_star");
    public static final Item HEART_OF_THE_SEA = item("heart_of_the_sea");
    public static final Item RECOVERY_COMPASS = item("recovery_compass");
    public static final Item SCULK_SENSOR = item("sculk_sensor");
    public static final Item BEACON = item("beacon");
    public static final Item WITHER_SKELETON_SKULL = item("wither_skeleton_skull");
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new Item.Properties().stacksTo(1));

    static {
        for (String id : new String[] {"stone", "coal", "raw_iron", "raw_gold", "cooked_beef", "iron_ingot", "gold_ingot", "diamond", "ender_chest"}) {
            item(id);
        }
        for (String id : new String[] {"wooden_sword", "stone_sword", "iron_sword", "iron_pickaxe", "iron_axe", "diamond_hoe", "netherite_hoe",
                "leather_helmet", "leather_chestplate", "leather_leggings", "leather_boots", "iron_helmet", "iron_chestplate", "iron_leggings", "iron_boots"}) {
            gear(id);
        }
    }

    /**
     * Items made here all keep Rarity.COMMON, while the game gives several of these, such as the
     * totem and the dragon egg, a higher rarity.
     */
    private static Item item(String id) {
        return register(id, new Item.Properties());
    }

    private static Item gear(String id) {
        return register(id, new Item.Properties().stacksTo(1).enchantable());
    }

    private static Item register(String id, Item.Properties properties) {
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(id), new Item(properties));
    }
}
