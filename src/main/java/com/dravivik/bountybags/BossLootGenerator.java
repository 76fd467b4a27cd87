/*
 * Picks a single reward for a boss bag. generateBossLoot maps a boss name to that boss's three
 * fixed pools, and generateForPools merges them and draws one item uniformly. A special item comes
 * back as a plain stack of a set size; any other item goes through buildMaxEnchanted, which
 * applies every enchantment id listed for its type at that enchantment's maximum level. The only
 * shared state is the level's random source, which each draw advances.
 */
package com.dravivik.bountybags;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;

/**
 * Generates boss-specific loot drops for each of the three vanilla bosses.
 *
 * Each boss has pools of weapons, armor, and special items.
 */
public class BossLootGenerator {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Generates a list of boss-specific loot items for the given boss.
     * Each boss returns one item picked at random from its combined pools.
     *
     * @param bossType "dragon", "warden", or "wither"
     * @param level    The server level (for enchantment lookup)
     * @return List of ItemStacks to drop from the bag
     */
    public static List<ItemStack> generateBossLoot(String bossType, ServerLevel level) {
        RandomSource random = level.getRandom();
        List<ItemStack> loot;

        // Matching is exact and case-sensitive, so "Dragon" falls to the default branch; a null
        // bossType throws NullPointerException here, because a switch on a String dereferences it.
        switch (bossType) {
            case "dragon":
                loot = generateForPools(DRAGON_WEAPONS, DRAGON_ARMOR, DRAGON_SPECIALS, random, level);
                break;
            case "warden":
                loot = generateForPools(WARDEN_WEAPONS, WARDEN_ARMOR, WARDEN_SPECIALS, random, level);
                break;
            case "wither":
                loot = generateForPools(WITHER_WEAPONS, WITHER_ARMOR, WITHER_SPECIALS, random, level);
                break;
            // An unrecognised name yields an empty mutable list instead of an exception, so
            // callers get zero items and only a logged warning.
            default:
                LOGGER.warn("[BossLootGenerator] Unknown boss type '{}'", bossType);
                loot = new ArrayList<>();
        }

        // The count is 1 for any known boss and 0 for the default branch, since generateForPools
        // always returns exactly one stack.
        LOGGER.info("[BossLootGenerator] Generated {} items for {} boss bag", loot.size(), bossType);
        return loot;
    }

    // ========== Boss Item Pools ==========

    // --- Ender Dragon ---

    private static final List<Item> DRAGON_WEAPONS = List.of(
            Items.NETHERITE_SWORD,
            Items.NETHERITE_AXE,
            Items.TRIDENT,
            Items.BOW,
            Items.CROSSBOW
    );

    /**
     * Each boss has 5 weapons, 4 armor pieces and 6 specials, 15 entries in all, drawn uniformly,
     * so an armor piece comes up with chance 4 in 15 and some special with 6 in 15.
     */
    private static final List<Item> DRAGON_ARMOR = List.of(
            Items.NETHERITE_HELMET,
            Items.NETHERITE_CHESTPLATE,
            Items.NETHERITE_LEGGINGS,
            Items.NETHERITE_BOOTS
    );

    /**
     * Being in a specials list is what marks an item as unenchanted, so generateForPools never
     * passes an item listed here to buildMaxEnchanted.
     */
    private static final List<Item> DRAGON_SPECIALS = List.of(
            Items.ELYTRA,
            Items.TOTEM_OF_UNDYING,
            Items.ENCHANTED_GOLDEN_APPLE,
            Items.END_CRYSTAL,
            Items.DRAGON_EGG,
            Items.NETHER_STAR
    );

    // --- Warden ---

    private static final List<Item> WARDEN_WEAPONS = List.of(
            Items.NETHERITE_SWORD,
            Items.NETHERITE_SHOVEL,
            Items.NETHERITE_PICKAXE,
            Items.BOW,
            Items.CROSSBOW
    );

    private static final List<Item> WARDEN_ARMOR = List.of(
            Items.NETHERITE_HELMET,
            Items.NETHERITE_CHESTPLATE,
            Items.NETHERITE_LEGGINGS,
            Items.NETHERITE_BOOTS
    );

    private static final List<Item> WARDEN_SPECIALS = List.of(
            Items.TOTEM_OF_UNDYING,
            Items.NETHER_STAR,
            Items.ENCHANTED_GOLDEN_APPLE,
            Items.HEART_OF_THE_SEA,
            Items.RECOVERY_COMPASS,
            Items.SCULK_SENSOR
    );

    // --- Wither ---

    private static final List<Item> WITHER_WEAPONS = List.of(
            Items.NETHERITE_SWORD,
            Items.NETHERITE_AXE,
            Items.TRIDENT,
            Items.BOW,
            Items.CROSSBOW
    );

    private static final List<Item> WITHER_ARMOR = List.of(
            Items.NETHERITE_HELMET,
            Items.NETHERITE_CHESTPLATE,
            Items.NETHERITE_LEGGINGS,
            Items.NETHERITE_BOOTS
    );

    /**
     * SHIELD sits only in this specials pool, so a Wither draw of it yields one unenchanted
     * shield; SHIELD_ENCHANTS applies only when buildMaxEnchanted is called with a shield
     * directly.
     */
    private static final List<Item> WITHER_SPECIALS = List.of(
            Items.BEACON,
            Items.NETHER_STAR,
            Items.TOTEM_OF_UNDYING,
            Items.ENCHANTED_GOLDEN_APPLE,
            Items.SHIELD,
            Items.WITHER_SKELETON_SKULL
    );

    // ========== Enchantment Pools per Item ==========

    private static final String[] SWORD_ENCHANTS = {"sharpness", "looting", "unbreaking", "mending", "fire_aspect", "sweeping_edge", "knockback"};
    /**
     * Each entry is a bare path in the minecraft namespace; buildMaxEnchanted applies every entry
     * in array order rather than a random subset.
     */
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

    // ========== Internal Generator ==========

    /**
     * Picks one random item from boss pools and returns it.
     * Weapons, armor, and specials are combined into one pool.
     * One item per bag, not all pools.
     */
    private static List<ItemStack> generateForPools(
            List<Item> weapons, List<Item> armor, List<Item> specials,
            RandomSource random, Level level) {

        List<ItemStack> loot = new ArrayList<>();

        // Build combined pool
        List<Item> allItems = new ArrayList<>();
        allItems.addAll(weapons);
        allItems.addAll(armor);
        allItems.addAll(specials);

        // nextInt(15) returns 0 to 14, indexing weapons at 0 to 4, armor at 5 to 8 and specials at
        // 9 to 14; no boss repeats an item across its own pools, so each of the 15 items has the
        // same chance.
        Item chosen = allItems.get(random.nextInt(allItems.size()));

        // Special items (totems, crystals, etc.) get 1-3 count, not enchanted
        if (specials.contains(chosen)) {
            // For example, drawing TOTEM_OF_UNDYING gives a stack of 2, and drawing ELYTRA gives a
            // stack of 1.
            int count = getSpecialItemCount(chosen);
            loot.add(new ItemStack(chosen, count));
        } else {
            loot.add(buildMaxEnchanted(chosen, random, level));
        }

        return loot;
    }

    /**
     * Returns reasonable stack sizes for special items.
     */
    private static int getSpecialItemCount(Item item) {
        // These are identity checks against the vanilla item singletons; anything unmatched, such
        // as BEACON or DRAGON_EGG, gets 1.
        if (item == Items.ENCHANTED_GOLDEN_APPLE) return 3;
        if (item == Items.TOTEM_OF_UNDYING) return 2;
        if (item == Items.SCULK_SENSOR) return 3;
        return 1;
    }

    /**
     * Builds a weapon/armor item with max-level enchantments.
     */
    public static ItemStack buildMaxEnchanted(Item item, RandomSource random, Level level) {
        ItemStack stack = new ItemStack(item);
        String[] enchantPool = getEnchantmentsFor(item);

        for (String enchantId : enchantPool) {
            try {
                // The namespace is fixed, so every id in the arrays must be a vanilla path.
                Identifier resourceId = Identifier.fromNamespaceAndPath("minecraft", enchantId);
                var registryAccess = level.registryAccess();
                var enchantmentRegistry = registryAccess.lookupOrThrow(Registries.ENCHANTMENT);

                // lookupOrThrow and getOrThrow both throw when this level's registry lacks the
                // registry or key, so a missing id lands in the catch below and skips only that
                // enchantment.
                Holder<Enchantment> holder = enchantmentRegistry.getOrThrow(
                        ResourceKey.create(Registries.ENCHANTMENT, resourceId));

                // Always max level
                int maxLevel = holder.value().getMaxLevel();
                // The level comes from the registered enchantment's own maximum, not from random;
                // a netherite sword, for example, gets all seven SWORD_ENCHANTS ids, each at its
                // cap.
                stack.enchant(holder, maxLevel);
            } catch (Exception e) {
                // Catching Exception keeps one bad id from ending the loop, and the partly
                // enchanted stack is still returned.
                LOGGER.warn("[BossLootGenerator] Failed to apply enchantment '{}': {}", enchantId, e.getMessage());
            }
        }

        return stack;
    }

    private static String[] getEnchantmentsFor(Item item) {
        // Diamond tiers share the netherite lists; only netherite gear is in the boss pools, so
        // the diamond cases apply only to direct calls of buildMaxEnchanted.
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
        // An empty array makes the loop in buildMaxEnchanted do nothing, so a non-gear item comes
        // back as a plain single stack.
        return new String[0]; // No enchantments for non-gear items
    }
}
