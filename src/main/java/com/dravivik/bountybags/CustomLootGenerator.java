package com.dravivik.bountybags;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * Handles custom loot generation for bounty bags based on configuration.
 * Parses item lists and generates appropriate loot drops.
 */
public class CustomLootGenerator {
    
    private static final Logger LOGGER = LogUtils.getLogger();
    
    /**
     * Represents a single item entry in the weighted loot system.
     */
    public static class LootEntry {
        /**
         * A parsed config entry. Its weight is its share of the bag's total weight on every roll.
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
         * Parses an entry string in format "namespace:item_name:count:weight" or 
         * "namespace:item_name:count:weight:enchanted" or
         * "namespace:item_name:count:weight:max_enchanted"
         */
        public static LootEntry fromString(String entry) {
            try {
                // Splitting on ':' puts the namespace and path in parts[0] and parts[1]. An ID
                // without a namespace shifts every field. "diamond:2:5" has 3 parts and is
                // rejected, while "diamond:2:5:10" reads as item "diamond:2", count 5, weight 10.
                String[] parts = entry.split(":");
                if (parts.length < 4) {
                    LOGGER.warn("Invalid loot entry format: '{}'. Expected: 'namespace:item:count:weight' or 'namespace:item:count:weight:enchanted' or 'namespace:item:count:weight:max_enchanted'", entry);
                    return null;
                }
                
                // Combine namespace and item name
                String itemId = parts[0] + ":" + parts[1];
                int count = Integer.parseInt(parts[2]);
                int weight = Integer.parseInt(parts[3]);
                
                // Validate count is positive
                if (count < 1) {
                    // Counts below 1 become 1; nothing here caps the count or clamps the weight.
                    count = 1;
                }
                
                // Only the fifth field is read, and it is matched case-insensitively. Any other
                // text there leaves both flags false, and one string cannot set both.
                boolean enchanted = parts.length >= 5 && "enchanted".equalsIgnoreCase(parts[4]);
                boolean maxEnchanted = parts.length >= 5 && "max_enchanted".equalsIgnoreCase(parts[4]);
                
                return new LootEntry(itemId, count, weight, enchanted, maxEnchanted);
            } catch (NumberFormatException e) {
                LOGGER.warn("Failed to parse numbers in loot entry: '{}'. Error: {}", entry, e.getMessage());
                return null;
            } catch (Exception e) {
                LOGGER.warn("Failed to parse loot entry: '{}'. Error: {}", entry, e.getMessage());
                return null;
            }
        }
    }
    
    /**
     * Generates loot for a bounty bag based on its type and configuration.
     * 
     * @param level The server level
     * @param bagType The item type of the bounty bag
     * @return List of items to drop
     */
    public static List<ItemStack> generateLoot(Level level, Item bagType) {
        List<ItemStack> loot = new ArrayList<>();
        RandomSource random = level.getRandom();
        
        if (BountyBagsConfig.ENABLE_DEBUG_LOGGING.get()) {
            LOGGER.debug("Starting custom loot generation for bag type: {}", ForgeRegistries.ITEMS.getKey(bagType));
        }
        
        if (!BountyBagsConfig.USE_CUSTOM_LOOT.get()) {
            // Callers get an empty list, never null, when custom loot is off.
            return loot; // Custom loot disabled, return empty list
        }
        
        // Get configuration based on bag type
        int minItems, maxItems;
        List<? extends String> lootItems;
        
        // Bag types are compared by identity with the registered items. An unregistered or foreign
        // item yields an empty list.
        if (bagType == ItemRegistry.UNCOMMON_LOOT_BAG.get()) {
            minItems = BountyBagsConfig.UNCOMMON_MIN_ITEMS.get();
            maxItems = BountyBagsConfig.UNCOMMON_MAX_ITEMS.get();
            lootItems = BountyBagsConfig.UNCOMMON_LOOT_ITEMS.get();
        } else if (bagType == ItemRegistry.RARE_LOOT_BAG.get()) {
            minItems = BountyBagsConfig.RARE_MIN_ITEMS.get();
            maxItems = BountyBagsConfig.RARE_MAX_ITEMS.get();
            lootItems = BountyBagsConfig.RARE_LOOT_ITEMS.get();
        } else if (bagType == ItemRegistry.EPIC_LOOT_BAG.get()) {
            minItems = BountyBagsConfig.EPIC_MIN_ITEMS.get();
            maxItems = BountyBagsConfig.EPIC_MAX_ITEMS.get();
            lootItems = BountyBagsConfig.EPIC_LOOT_ITEMS.get();
        } else if (bagType == ItemRegistry.LEGENDARY_LOOT_BAG.get()) {
            minItems = BountyBagsConfig.LEGENDARY_MIN_ITEMS.get();
            maxItems = BountyBagsConfig.LEGENDARY_MAX_ITEMS.get();
            lootItems = BountyBagsConfig.LEGENDARY_LOOT_ITEMS.get();
        } else if (bagType == ItemRegistry.DRAGON_LOOT_BAG.get()) {
            minItems = BountyBagsConfig.DRAGON_MIN_ITEMS.get();
            maxItems = BountyBagsConfig.DRAGON_MAX_ITEMS.get();
            lootItems = BountyBagsConfig.DRAGON_LOOT_ITEMS.get();
        } else if (bagType == ItemRegistry.WARDEN_LOOT_BAG.get()) {
            minItems = BountyBagsConfig.WARDEN_MIN_ITEMS.get();
            maxItems = BountyBagsConfig.WARDEN_MAX_ITEMS.get();
            lootItems = BountyBagsConfig.WARDEN_LOOT_ITEMS.get();
        } else if (bagType == ItemRegistry.WITHER_LOOT_BAG.get()) {
            minItems = BountyBagsConfig.WITHER_MIN_ITEMS.get();
            maxItems = BountyBagsConfig.WITHER_MAX_ITEMS.get();
            lootItems = BountyBagsConfig.WITHER_LOOT_ITEMS.get();
        } else {
            return loot; // Unknown bag type
        }
        
        // Build weighted entry list from config
        List<LootEntry> entries = new ArrayList<>();
        int totalWeight = 0;
        
        for (String itemString : lootItems) {
            LootEntry entry = LootEntry.fromString(itemString);
            if (entry != null) {
                entries.add(entry);
                totalWeight += entry.weight;
            }
        }
        
        // Fail gracefully if no valid entries
        if (entries.isEmpty() || totalWeight == 0) {
            LOGGER.warn("No valid loot entries found for bag type: {}. Total weight: {}, Entries count: {}", 
                ForgeRegistries.ITEMS.getKey(bagType), totalWeight, entries.size());
            return loot;
        }
        
        // Determine how many items to generate
        int itemCount = minItems + random.nextInt(maxItems - minItems + 1);
        
        // Generate items based on weights
        for (int i = 0; i < itemCount; i++) {
            // This is a cumulative-weight pick. With weights 5, 3 and 2 (total 10), draws 0-4 pick
            // the first entry, 5-7 the second and 8-9 the third. itemCount spans minItems to
            // maxItems inclusive, so 2 and 4 give 2, 3 or 4 rolls.
            int randomWeight = random.nextInt(totalWeight);
            int currentWeight = 0;
            
            for (LootEntry entry : entries) {
                currentWeight += entry.weight;
                if (randomWeight < currentWeight) {
                    ItemStack item = createItemStack(entry, random, level);
                    // A roll whose item is unknown or fails to build adds nothing. The bag can
                    // therefore return fewer stacks than itemCount.
                    if (!item.isEmpty()) {
                        loot.add(item);
                    }
                    break;
                }
            }
        }
        if (BountyBagsConfig.ENABLE_DEBUG_LOGGING.get()) {
            LOGGER.debug("Custom loot generation completed. Generated {} items from {} possible entries for bag: {}", 
                loot.size(), entries.size(), ForgeRegistries.ITEMS.getKey(bagType));
        } else {
            LOGGER.info("Generated {} custom loot items for bag type: {}", loot.size(), ForgeRegistries.ITEMS.getKey(bagType));
        }
        
        return loot;
    }
    
    /**
     * Creates an item stack from a loot entry.
     * 
     * @param entry The loot entry
     * @param random The random source used for enchanting
     * @param level The server level
     * @return The item stack, or empty stack if item doesn't exist
     */
    private static ItemStack createItemStack(LootEntry entry, RandomSource random, Level level) {
        // Any exception, including an unparsable item ID, is logged and turned into an empty
        // stack. This way one bad entry cannot abort the whole bag.
        try {
            // Parse the item ID
            Identifier itemId = Identifier.parse(entry.itemId);
            Item item = ForgeRegistries.ITEMS.getValue(itemId);
            
            // Check if item doesn't exist (returns AIR)
            if (item == null || item == Items.AIR) {
                LOGGER.warn("Unknown item ID: '{}'. Check your config! Item will be skipped.", entry.itemId);
                return ItemStack.EMPTY;
            }
            
            // Create the item stack based on enchantment level
            ItemStack stack;
            
            if (entry.maxEnchanted) {
                // Use BossLootGenerator for maximum level enchantments
                stack = BossLootGenerator.buildMaxEnchanted(item, random, level);
                // buildMaxEnchanted returns a single-item stack, so the configured count is
                // applied afterwards.
                stack.setCount(entry.count);
            } else {
                // Create normal item stack
                stack = new ItemStack(item, entry.count);
            }
            
            // When both flags are set through the constructor, random enchanting runs on top of
            // the max enchantments already applied.
            if (entry.enchanted) {
                // Check if this is a book or enchantable item
                boolean isBook = stack.getItem() == Items.BOOK || stack.getItem() == Items.ENCHANTED_BOOK;
                
                // Stacks that are neither enchantable nor books pass through unchanged. The level
                // used is 15 + nextInt(16), which is 15 to 30 inclusive.
                if (stack.isEnchantable() || isBook) {
                    // Convert enchanted books back to regular books before enchanting
                    if (stack.getItem() == Items.ENCHANTED_BOOK) {
                        // The replacement keeps the count but discards the book's stored
                        // enchantments, so enchantItem starts from a plain base.
                        stack = new ItemStack(Items.BOOK, stack.getCount());
                    }
                    
                    // Use a moderate enchantment level (15-30 range)
                    int enchantLevel = 15 + random.nextInt(16); // 15-30
                    
                    // Apply enchantments using the proper Minecraft API
                    stack = EnchantmentHelper.enchantItem(random, stack, enchantLevel, level.registryAccess(), Optional.empty());
                    
                    if (BountyBagsConfig.ENABLE_DEBUG_LOGGING.get()) {
                        LOGGER.debug("Applied enchantments to {} at level {}", stack.getHoverName().getString(), enchantLevel);
                    }
                }
            }
            
            return stack;
        } catch (Exception e) {
            LOGGER.warn("Failed to create item stack for: {}. Error: {}", entry.itemId, e.getMessage());
            return ItemStack.EMPTY;
        }
    }
}
