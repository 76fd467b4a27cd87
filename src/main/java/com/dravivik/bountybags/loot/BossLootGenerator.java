/*
 * Builds the single reward for a dragon, warden or wither bag: the boss name picks three fixed
 * item pools, one item is drawn uniformly from them, and that item becomes either a counted stack
 * or a copy enchanted at maximum level. Draws come from the level's own RandomSource, and the
 * enchantments are looked up in the level's enchantment registry by name. The public
 * buildMaxEnchanted is also reused by the configurable bag generator for its max_enchanted
 * entries.
 */
package com.dravivik.bountybags.loot;

import com.dravivik.bountybags.BountyBags;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

public class BossLootGenerator {

    /**
     * The weapon, armor and special lists for each boss are joined in that order into one pool, so
     * every listed item has equal odds; for the dragon that is 5 + 4 + 6 = 15 items, each 1 in 15.
     */
    private static final List<Item> DRAGON_WEAPONS = List.of(
        Items.NETHERITE_SWORD, Items.NETHERITE_AXE, Items.TRIDENT, Items.BOW, Items.CROSSBOW
    );
    private static final List<Item> DRAGON_ARMOR = List.of(
        Items.NETHERITE_HELMET, Items.NETHERITE_CHESTPLATE, Items.NETHERITE_LEGGINGS, Items.NETHERITE_BOOTS
    );
    /**
     * Items listed here take the special path in generateForPools, so they get a stack count from
     * getSpecialItemCount instead of enchantments.
     */
    private static final List<Item> DRAGON_SPECIALS = List.of(
        Items.ELYTRA, Items.TOTEM_OF_UNDYING, Items.ENCHANTED_GOLDEN_APPLE, 
        Items.END_CRYSTAL, Items.DRAGON_EGG, Items.NETHER_STAR
    );

    private static final List<Item> WARDEN_WEAPONS = List.of(
        Items.NETHERITE_SWORD, Items.NETHERITE_SHOVEL, Items.NETHERITE_PICKAXE, Items.BOW, Items.CROSSBOW
    );
    private static final List<Item> WARDEN_ARMOR = List.of(
        Items.NETHERITE_HELMET, Items.NETHERITE_CHESTPLATE, Items.NETHERITE_LEGGINGS, Items.NETHERITE_BOOTS
    );
    private static final List<Item> WARDEN_SPECIALS = List.of(
        Items.TOTEM_OF_UNDYING, Items.NETHER_STAR, Items.ENCHANTED_GOLDEN_APPLE,
        Items.HEART_OF_THE_SEA, Items.RECOVERY_COMPASS, Items.SCULK_SENSOR
    );

    private static final List<Item> WITHER_WEAPONS = List.of(
        Items.NETHERITE_SWORD, Items.NETHERITE_AXE, Items.TRIDENT, Items.BOW, Items.CROSSBOW
    );
    private static final List<Item> WITHER_ARMOR = List.of(
        Items.NETHERITE_HELMET, Items.NETHERITE_CHESTPLATE, Items.NETHERITE_LEGGINGS, Items.NETHERITE_BOOTS
    );
    /**
     * SHIELD sits in this specials list, so a wither bag hands it out as a plain single shield
     * rather than through buildMaxEnchanted.
     */
    private static final List<Item> WITHER_SPECIALS = List.of(
        Items.BEACON, Items.NETHER_STAR, Items.TOTEM_OF_UNDYING,
        Items.ENCHANTED_GOLDEN_APPLE, Items.SHIELD, Items.WITHER_SKELETON_SKULL
    );

    /**
     * Each name is a path under the "minecraft" namespace in the enchantment registry; names that
     * do not resolve are skipped quietly by buildMaxEnchanted.
     */
    private static final String[] SWORD_ENCHANTS = {"sharpness", "looting", "unbreaking", "mending", "fire_aspect", "sweeping_edge", "knockback"};
    private static final String[] AXE_ENCHANTS = {"sharpness", "efficiency", "unbreaking", "mending", "looting", "silk_touch"};
    private static final String[] PICKAXE_ENCHANTS = {"efficiency", "fortune", "unbreaking", "mending", "silk_touch"};
    private static final String[] SHOVEL_ENCHANTS = {"efficiency", "unbreaking", "mending", "silk_touch", "fortune"};
    private static final String[] BOW_ENCHANTS = {"power", "punch", "flame", "infinity", "unbreaking", "mending"};
    private static final String[] CROSSBOW_ENCHANTS = {"quick_charge", "multishot", "piercing", "unbreaking", "mending"};
    private static final String[] TRIDENT_ENCHANTS = {"loyalty", "channeling", "impaling", "unbreaking", "mending"};
    private static final String[] HELMET_ENCHANTS = {"protection", "blast_protection", "unbreaking", "mending", "aqua_affinity", "respiration", "thorns"};
    private static final String[] CHEST_ENCHANTS = {"protection", "blast_protection", "unbreaking", "mending", "thorns"};
    private static final String[] LEGS_ENCHANTS = {"protection", "blast_protection", "unbreaking", "mending", "thorns", "swift_sneak"};
    private static final String[] BOOTS_ENCHANTS = {"protection", "blast_protection", "unbreaking", "mending", "thorns", "feather_falling", "depth_strider", "frost_walker", "soul_speed"};
    private static final String[] SHIELD_ENCHANTS = {"unbreaking", "mending"};

    /**
     * Generate loot for a specific boss type with maximum enchantments
     * Each bag randomly selects ONE item from the boss's loot pool
     */
    public static List<ItemStack> generateBossLoot(String bossType, ServerLevel level) {
        // The same level RandomSource is passed down to both the pool draw and any enchanting.
        RandomSource random = level.getRandom();

        // Generate single item from boss pool based on boss type
        List<ItemStack> loot = switch (bossType) {
            case "dragon" -> generateForPools(DRAGON_WEAPONS, DRAGON_ARMOR, DRAGON_SPECIALS, random, level);
            case "warden" -> generateForPools(WARDEN_WEAPONS, WARDEN_ARMOR, WARDEN_SPECIALS, random, level);
            case "wither" -> generateForPools(WITHER_WEAPONS, WITHER_ARMOR, WITHER_SPECIALS, random, level);
            // An unrecognised boss name gives an empty, mutable list, so the caller sees a bag
            // with no items rather than an exception.
            default -> {
                BountyBags.LOGGER.warn("Unknown boss loot type {}", bossType);
                yield new ArrayList<>();
            }
        };

        BountyBags.LOGGER.info("Generated {} items for {} boss bag", loot.size(), bossType);
        return loot;
    }

    /**
     * The three lists together must not be empty, since nextInt(0) throws. With the dragon pool,
     * weapons fill indexes 0 to 4, armor 5 to 8 and specials 9 to 14, so a roll of 10 picks
     * TOTEM_OF_UNDYING and yields a stack of two.
     */
    private static List<ItemStack> generateForPools(List<Item> weapons, List<Item> armor, List<Item> specials, RandomSource random, ServerLevel level) {
        List<ItemStack> loot = new ArrayList<>();
        
        // Build combined list of all possible items from this boss pool
        List<Item> allItems = new ArrayList<>();
        allItems.addAll(weapons);
        allItems.addAll(armor);
        allItems.addAll(specials);
        
        // Randomly pick ONE item from the combined pool using the same RandomSource
        Item chosen = allItems.get(random.nextInt(allItems.size()));
        
        // Handle special items (stack counts for totems, gapples, etc.)
        if (specials.contains(chosen)) {
            // Membership in the specials list is what decides the path, so an item placed in both
            // specials and another list would be treated as special.
            loot.add(new ItemStack(chosen, getSpecialItemCount(chosen)));
        } else {
            // Weapons and armor always come back as a stack of one from buildMaxEnchanted.
            loot.add(buildMaxEnchanted(chosen, random, level));
        }
        
        return loot;
    }

    /**
     * Only three items get more than one; every other special, such as the elytra or nether star,
     * comes as a single item.
     */
    private static int getSpecialItemCount(Item item) {
        if (item == Items.ENCHANTED_GOLDEN_APPLE) return 3;
        if (item == Items.TOTEM_OF_UNDYING) return 2;
        if (item == Items.SCULK_SENSOR) return 3;
        return 1;
    }

    /**
     * Items with no matching enchantment list come back as a plain single stack. lookupOrThrow
     * throws if the level has no enchantment registry, and that failure is not caught here.
     */
    public static ItemStack buildMaxEnchanted(Item item, RandomSource random, Level level) {
        ItemStack stack = new ItemStack(item);
        Registry<Enchantment> enchantRegistry = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);

        String[] enchants = getEnchantmentsFor(item);
        
        // Each name is applied at that enchantment's own maximum level, in array order.
        for (String enchName : enchants) {
            // The try sits inside the loop so one failing enchantment is logged and the rest are
            // still applied.
            try {
                enchantRegistry.get(Identifier.fromNamespaceAndPath("minecraft", enchName))
                    .ifPresent(ench -> stack.enchant(ench, ench.value().getMaxLevel()));
            } catch (Exception e) {
                BountyBags.LOGGER.warn("Failed to apply enchantment {}: {}", enchName, e.getMessage());
            }
        }

        return stack;
    }

    /**
     * Items are compared by identity against the vanilla singletons; diamond variants are covered
     * even though no boss pool holds them, so custom max_enchanted entries for diamond gear still
     * get enchantments.
     */
    private static String[] getEnchantmentsFor(Item item) {
        if (item == Items.NETHERITE_SWORD || item == Items.DIAMOND_SWORD) return SWORD_ENCHANTS;
        if (item == Items.NETHERITE_AXE || item == Items.DIAMOND_AXE) return AXE_ENCHANTS;
        if (item == Items.NETHERITE_PICKAXE || item == Items.DIAMOND_PICKAXE) return PICKAXE_ENCHANTS;
        if (item == Items.NETHERITE_SHOVEL || item == Items.DIAMOND_SHOVEL) return SHOVEL_ENCHANTS;
        if (item == Items.BOW) return BOW_ENCHANTS;
        if (item == Items.CROSSBOW) return CROSSBOW_ENCHANTS;
        if (item == Items.TRIDENT) return TRIDENT_ENCHANTS;
        if (item == Items.NETHERITE_HELMET || item == Items.DIAMOND_HELMET) return HELMET_ENCHANTS;
        if (item == Items.NETHERITE_CHESTPLATE || item == Items.DIAMOND_CHESTPLATE) return CHEST_ENCHANTS;
        if (item == Items.NETHERITE_LEGGINGS || item == Items.DIAMOND_LEGGINGS) return LEGS_ENCHANTS;
        if (item == Items.NETHERITE_BOOTS || item == Items.DIAMOND_BOOTS) return BOOTS_ENCHANTS;
        if (item == Items.SHIELD) return SHIELD_ENCHANTS;
        
        // A fresh empty array means the loop in buildMaxEnchanted does nothing.
        return new String[]{};
    }
}
