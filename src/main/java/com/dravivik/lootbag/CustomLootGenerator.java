/*
 * Builds the contents of a loot bag from the custom loot settings in BountyBagsConfig, and only
 * while useCustomLoot is on. generateLoot selects the count bounds and item list for the given bag
 * item and parses each string into a LootEntry. It then draws how many items to give and makes one
 * weighted pick over the parsed entries for each, turning every pick into an ItemStack through
 * createItemStack. Malformed entries and unknown items are logged and skipped, so the result can
 * be empty or shorter than the drawn count.
 */
package com.dravivik.lootbag;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

public class CustomLootGenerator {
    private static final Logger LOGGER = LogUtils.getLogger();
    
    /**
     * Parsed form of one config string. Its weight is added to a running sum in generateLoot to
     * decide which draws select it.
     */
    public static class LootEntry {
        public final String itemId;
        public final int count;
        public final int weight;
        public final boolean enchanted;
        
        public LootEntry(String itemId, int count, int weight, boolean enchanted) {
            this.itemId = itemId;
            this.count = count;
            this.weight = weight;
            this.enchanted = enchanted;
        }
        
        /**
         * Returns null rather than throwing on bad input, and generateLoot skips null entries. For
         * example, 'minecraft:iron_sword:1:20:enchanted' splits into five pieces and gives
         * minecraft:iron_sword, count 1, weight 20, enchanted. An id with no namespace, such as
         * 'stone:1:5', gives only three pieces and is rejected.
         */
        public static LootEntry fromString(String entry) {
            try {
                String[] parts = entry.split(":");
                // namespace, path, count and weight are all required
                if (parts.length < 4) {
                    LOGGER.warn("Invalid loot entry format: {}. Expected format: 'item_id:count:weight' or 'item_id:count:weight:enchanted'", entry);
                    return null;
                }
                
                // The first two pieces are joined again because splitting on ':' also cuts the
                // namespace off the item id.
                String itemId = parts[0] + ":" + parts[1];
                int count = Integer.parseInt(parts[2]);
                int weight = Integer.parseInt(parts[3]);
                // A fifth piece other than 'enchanted', in any case, gives false, and any pieces
                // after the fifth are ignored.
                boolean enchanted = parts.length > 4 && "enchanted".equalsIgnoreCase(parts[4]);
                
                return new LootEntry(itemId, count, weight, enchanted);
            } catch (Exception e) {
                // Reached when count or weight is not an integer and parseInt throws; the single
                // entry is dropped instead of aborting the whole list.
                LOGGER.warn("Failed to parse loot entry: {}. Error: {}", entry, e.getMessage());
                return null;
            }
        }
    }
    
    /**
     * bagType is compared by reference against the four registered bag items. Any other item, or
     * useCustomLoot turned off, yields an empty list.
     */
    public static List<ItemStack> generateLoot(Level level, Item bagType) {
        List<ItemStack> loot = new ArrayList<>();
        // This one source drives the item count, every weighted pick and the enchanting in
        // createItemStack.
        RandomSource random = level.f_46441_;
        
        if (!BountyBagsConfig.USE_CUSTOM_LOOT.get()) {
            return loot; // Return empty if not using custom loot
        }
        
        // Get configuration for this bag type
        int minItems, maxItems;
        List<? extends String> lootItems;
        
        if (bagType == ItemRegistry.RARE_LOOT_BAG.get()) {
            minItems = BountyBagsConfig.RARE_MIN_ITEMS.get();
            maxItems = BountyBagsConfig.RARE_MAX_ITEMS.get();
            lootItems = BountyBagsConfig.RARE_LOOT_ITEMS.get();
        } else if (bagType == ItemRegistry.SUPER_RARE_LOOT_BAG.get()) {
            minItems = BountyBagsConfig.SUPER_RARE_MIN_ITEMS.get();
            maxItems = BountyBagsConfig.SUPER_RARE_MAX_ITEMS.get();
            lootItems = BountyBagsConfig.SUPER_RARE_LOOT_ITEMS.get();
        } else if (bagType == ItemRegistry.EPIC_LOOT_BAG.get()) {
            minItems = BountyBagsConfig.EPIC_MIN_ITEMS.get();
            maxItems = BountyBagsConfig.EPIC_MAX_ITEMS.get();
            lootItems = BountyBagsConfig.EPIC_LOOT_ITEMS.get();
        } else if (bagType == ItemRegistry.LEGENDARY_LOOT_BAG.get()) {
            minItems = BountyBagsConfig.LEGENDARY_MIN_ITEMS.get();
            maxItems = BountyBagsConfig.LEGENDARY_MAX_ITEMS.get();
            lootItems = BountyBagsConfig.LEGENDARY_LOOT_ITEMS.get();
        } else {
            return loot; // Unknown bag type
        }
        
        // Parse loot entries
        List<LootEntry> entries = new ArrayList<>();
        // Only weights of entries that parsed are counted, so a malformed line also shrinks the
        // total that the draws range over.
        int totalWeight = 0;
        
        for (String itemString : lootItems) {
            LootEntry entry = LootEntry.fromString(itemString);
            if (entry != null) {
                entries.add(entry);
                totalWeight += entry.weight;
            }
        }
        
        // Returns before any draw when nothing parsed or every weight is 0, since no entry could
        // then be selected.
        if (entries.isEmpty() || totalWeight == 0) {
            LOGGER.warn("No valid loot entries found for bag type: {}", bagType);
            return loot;
        }
        
        // Generate random number of items
        int itemCount = minItems + random.m_188503_(Math.max(0, maxItems - minItems) + 1);
        
        // Generate items using weighted random selection
        for (int i = 0; i < itemCount; i++) {
            // The item count above passes max - min + 1 as its bound; for example, min 2 and max 5
            // give 4. If max is below min, the bound is clamped to 1. Each draw then walks the
            // running sum of weights. With the rare defaults, randomWeight 0..19 selects the iron
            // sword, 20..37 the iron pickaxe, and so on.
            int randomWeight = random.m_188503_(totalWeight);
            int currentWeight = 0;
            
            for (LootEntry entry : entries) {
                currentWeight += entry.weight;
                if (randomWeight < currentWeight) {
                    ItemStack item = createItemStack(entry, random);
                    // A stack for which m_41619_ is true is left out, so the list can hold fewer
                    // than itemCount stacks.
                    if (!item.m_41619_()) {
                        loot.add(item);
                    }
                    // Stops at the first match, so each draw gives at most one stack even though
                    // later running sums would also pass the test.
                    break;
                }
            }
        }
        
        return loot;
    }
    
    /**
     * Returns ItemStack.f_41583_ instead of throwing when the id gets null back from the Forge
     * item registry or building the stack raises anything, so one bad entry cannot end the whole
     * generation.
     */
    private static ItemStack createItemStack(LootEntry entry, RandomSource random) {
        try {
            ResourceLocation itemId = new ResourceLocation(entry.itemId);
            Item item = ForgeRegistries.ITEMS.getValue(itemId);
            
            if (item == null) {
                LOGGER.warn("Unknown item: {}", entry.itemId);
                return ItemStack.f_41583_;
            }
            
            // The count is taken straight from the parsed entry.
            ItemStack stack = new ItemStack(item, entry.count);
            
            // Apply enchantments if requested and item supports it
            if (entry.enchanted && stack.m_41792_()) {
                // Apply random enchantment
                int enchantLevel = 15 + random.m_188503_(16); // 15-30 level
                // Runs only when the entry asked for enchanting and m_41792_ holds for the stack;
                // otherwise the plain stack is returned.
                EnchantmentHelper.m_220292_(
                    random, 
                    stack, 
                    enchantLevel, 
                    true // Allow treasure enchantments
                );
            }
            
            return stack;
            
        } catch (Exception e) {
            LOGGER.warn("Failed to create item stack for: {}. Error: {}", entry.itemId, e.getMessage());
            return ItemStack.f_41583_;
        }
    }
}
