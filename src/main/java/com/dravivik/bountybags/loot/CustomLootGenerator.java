package com.dravivik.bountybags.loot;

import com.dravivik.bountybags.BountyBags;
import com.dravivik.bountybags.config.BountyBagsConfig;
import com.dravivik.bountybags.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

/**
 * Generates loot for custom server-configurable bags
 */
public class CustomLootGenerator {

    /**
     * Represents a single loot entry with item, count, weight, and optional enchantment
     */
    public static class LootEntry {
        /**
         * Fields are final and set once, from fromString or the constructor.
         */
        public final String itemId;
        public final int count;
        public final int weight;
        public final boolean enchanted;
        public final boolean maxEnchanted;

        public LootEntry(String itemId, int count, int weight, boolean enchanted, boolean maxEnchanted) {
            this.itemId = itemId;
            this.count = count;
            this.weight = weight;
            this.enchanted = enchanted;
            this.maxEnchanted = maxEnchanted;
        }

        /**
         * Parse a loot entry from config string format
         * Format: "namespace:item_id:count:weight[:enchanted|max_enchanted]"
         * Example: "minecraft:diamond_sword:1:5:max_enchanted"
         */
        public static LootEntry fromString(String entryStr) {
            // Parsing "minecraft:diamond_sword:1:5:max_enchanted" gives five parts: item
            // "minecraft:diamond_sword", count 1, weight 5, maxEnchanted. The split is on every
            // colon, so the namespace must be written out. "diamond_sword:1:5" has only three
            // parts and is rejected.
            try {
                String[] parts = entryStr.split(":");
                if (parts.length < 4) {
                    BountyBags.LOGGER.warn("Invalid loot entry format: {}", entryStr);
                    return null;
                }

                // Reconstruct item ID (namespace:item_id)
                String itemId = parts[0] + ":" + parts[1];
                // A non-numeric count or weight throws here and is caught below. The entry is then
                // dropped with a warning and null is returned.
                int count = Integer.parseInt(parts[2]);
                int weight = Integer.parseInt(parts[3]);
                
                // Validate count - must be 1-16
                if (count < 1) count = 1;
                // Count is clamped to 1..16, so "0" becomes 1 and "64" becomes 16. Weight is taken
                // as written.
                if (count > 16) count = 16;
                
                // Any other fifth field, and any parts past the fifth, are ignored and leave the
                // item plain. Both flags read the same field, so at most one is true.
                boolean enchanted = parts.length > 4 && "enchanted".equalsIgnoreCase(parts[4]);
                boolean maxEnchanted = parts.length > 4 && "max_enchanted".equalsIgnoreCase(parts[4]);

                return new LootEntry(itemId, count, weight, enchanted, maxEnchanted);
            } catch (Exception e) {
                BountyBags.LOGGER.warn("Failed to parse loot entry {}: {}", entryStr, e.getMessage());
                return null;
            }
        }
    }

    /**
     * Generate loot for a custom bag based on config
     */
    public static List<ItemStack> generateLoot(Level level, Item bagType) {
        // Returns an empty list in three cases: custom loot is off, the bag is not one of the
        // seven known bags, or no entry parses with a weight.
        List<ItemStack> loot = new ArrayList<>();
        RandomSource random = level.getRandom();

        if (!BountyBagsConfig.useCustomLoot.get()) {
            return loot; // Custom loot disabled
        }

        // Get config values based on bag type
        int minItems, maxItems;
        List<? extends String> lootItems;

        if (bagType == ModItems.UNCOMMON_LOOT_BAG.get()) {
            minItems = BountyBagsConfig.uncommonMinItems.get();
            maxItems = BountyBagsConfig.uncommonMaxItems.get();
            lootItems = BountyBagsConfig.uncommonLootItems.get();
        } else if (bagType == ModItems.RARE_LOOT_BAG.get()) {
            minItems = BountyBagsConfig.rareMinItems.get();
            maxItems = BountyBagsConfig.rareMaxItems.get();
            lootItems = BountyBagsConfig.rareLootItems.get();
        } else if (bagType == ModItems.EPIC_LOOT_BAG.get()) {
            minItems = BountyBagsConfig.epicMinItems.get();
            maxItems = BountyBagsConfig.epicMaxItems.get();
            lootItems = BountyBagsConfig.epicLootItems.get();
        } else if (bagType == ModItems.LEGENDARY_LOOT_BAG.get()) {
            minItems = BountyBagsConfig.legendaryMinItems.get();
            maxItems = BountyBagsConfig.legendaryMaxItems.get();
            lootItems = BountyBagsConfig.legendaryLootItems.get();
        } else if (bagType == ModItems.DRAGON_LOOT_BAG.get()) {
            minItems = BountyBagsConfig.dragonMinItems.get();
            maxItems = BountyBagsConfig.dragonMaxItems.get();
            lootItems = BountyBagsConfig.dragonLootItems.get();
        } else if (bagType == ModItems.WARDEN_LOOT_BAG.get()) {
            minItems = BountyBagsConfig.wardenMinItems.get();
            maxItems = BountyBagsConfig.wardenMaxItems.get();
            lootItems = BountyBagsConfig.wardenLootItems.get();
        } else if (bagType == ModItems.WITHER_LOOT_BAG.get()) {
            minItems = BountyBagsConfig.witherMinItems.get();
            maxItems = BountyBagsConfig.witherMaxItems.get();
            lootItems = BountyBagsConfig.witherLootItems.get();
        } else {
            return loot; // Unknown bag type
        }

        // Parse loot entries
        List<LootEntry> entries = new ArrayList<>();
        int totalWeight = 0;

        // Lines that fail to parse are skipped, so one bad config line does not empty the whole
        // bag.
        for (String entryStr : lootItems) {
            LootEntry entry = LootEntry.fromString(entryStr);
            if (entry != null) {
                entries.add(entry);
                totalWeight += entry.weight;
            }
        }

        if (entries.isEmpty() || totalWeight <= 0) {
            BountyBags.LOGGER.warn("No valid custom loot entries found for {}", bagType.getDefaultInstance().getHoverName().getString());
            return loot;
        }

        // Generate random number of items
        int itemCount = minItems + random.nextInt(Math.max(0, maxItems - minItems) + 1);

        // Select items based on weight
        for (int i = 0; i < itemCount; i++) {
            // Each draw is a cumulative weight pick. With weights 5, 3 and 2 (total 10), rolls 0-4
            // pick the first entry, 5-7 the second and 8-9 the third. A zero-weight entry is never
            // picked, and draws are independent, so an entry can repeat. The draw count above is
            // uniform in min..max inclusive: min 2 and max 4 give 2 + nextInt(3), so 2 to 4 draws.
            // A max below min gives exactly min draws.
            int randomWeight = random.nextInt(totalWeight);
            int currentWeight = 0;

            for (LootEntry entry : entries) {
                currentWeight += entry.weight;
                if (randomWeight < currentWeight) {
                    ItemStack item = createItemStack(entry, random, level);
                    // An unknown item ID yields an empty stack, which is dropped here, so a bag
                    // can hold fewer items than were drawn.
                    if (!item.isEmpty()) {
                        loot.add(item);
                    }
                    break;
                }
            }
        }

        return loot;
    }

    /**
     * Create an ItemStack from a loot entry, applying enchantments if needed
     */
    private static ItemStack createItemStack(LootEntry entry, RandomSource random, Level level) {
        // Every failure, including an ID that Identifier.parse rejects, ends in an empty stack
        // rather than an exception.
        try {
            Identifier itemId = Identifier.parse(entry.itemId);
            Item item = BuiltInRegistries.ITEM.getOptional(itemId).orElse(null);

            if (item == null) {
                BountyBags.LOGGER.warn("Unknown custom loot item ID: {}", entry.itemId);
                return ItemStack.EMPTY;
            }

            ItemStack stack;

            // Use max enchantments if specified, otherwise regular enchantments
            if (entry.maxEnchanted) {
                stack = BossLootGenerator.buildMaxEnchanted(item, random, level);
                // buildMaxEnchanted returns a single item, so the configured count is applied
                // afterwards. Items it has no enchantment list for stay plain.
                stack.setCount(entry.count);
            } else {
                stack = new ItemStack(item, entry.count);
                
                // Apply regular enchantments if specified
                if (entry.enchanted && stack.isEnchantable()) {
                    // Enchanting level is 15 + nextInt(16), so it ranges from 15 to 30.
                    EnchantmentHelper.enchantItem(random, stack, 15 + random.nextInt(16), level.registryAccess(), Optional.empty());
                }
            }

            return stack;
        } catch (Exception e) {
            BountyBags.LOGGER.warn("Failed to create item stack for {}: {}", entry.itemId, e.getMessage());
            return ItemStack.EMPTY;
        }
    }
}
