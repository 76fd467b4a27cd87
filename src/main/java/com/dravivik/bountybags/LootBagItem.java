/*
 * Implements a consumable bag item that is opened with a right-click on the server. The player's
 * luck may first raise the bag's tier. Loot for that tier then comes from the custom generator,
 * else the boss generator, else a per-tier JSON loot table. The loot goes to the player, one held
 * bag is consumed, and particles play. The tier chosen by the luck loop drives all three loot
 * sources and the logs, while the consumed stack is always the one actually held. The configured
 * maximum stack size is written onto stacks as a component when a default instance is built, when
 * one is crafted and on each inventory tick.
 */
package com.dravivik.bountybags;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * LootBagItem - Defines the behavior of bounty bags
 */
public class LootBagItem extends Item {
    private static final Logger LOGGER = LogUtils.getLogger();

    public LootBagItem(Properties properties) {
        super(properties);
    }

    @Override
    public int getDefaultMaxStackSize() {
        // The limit is read from config at each call rather than fixed at construction, so it
        // follows the loaded config value.
        return getConfiguredStackSize();
    }

    @Override
    public ItemStack getDefaultInstance() {
        ItemStack stack = super.getDefaultInstance();
        // Gives freshly built default stacks the configured maximum stack size component when it
        // differs from what they carry.
        syncConfiguredStackSize(stack);
        return stack;
    }

    @Override
    public void onCraftedBy(ItemStack stack, Player player) {
        syncConfiguredStackSize(stack);
        super.onCraftedBy(stack, player);
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity owner, EquipmentSlot slot) {
        // Runs on every inventory tick, so stacks created before a config change pick up the new
        // limit once their count fits within it.
        syncConfiguredStackSize(stack);
        super.inventoryTick(stack, level, owner, slot);
    }

    /**
     * Add tooltip to bags
     */
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, 
                               Consumer<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, display, tooltip, flag);
        tooltip.accept(Component.translatable("tooltip.bountybags.right_click_to_open").withStyle(ChatFormatting.GRAY));
    }

    /**
     * Right-click to open the bag
     */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Only run on server side
        if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer) || !(level instanceof ServerLevel serverLevel)) {
            // Every client-side call, and any call without a server player and server level, ends
            // here with no side effects; the opening logic below runs only on the server.
            return InteractionResult.SUCCESS; // Assume success on client
        }

        if (BountyBagsConfig.ENABLE_DEBUG_LOGGING.get()) {
            LOGGER.debug("Player {} attempting to open bag: {}", 
                serverPlayer.getName().getString(), stack.getHoverName().getString());
        }

        // Luck-based tier upgrade
        Item effectiveItem = stack.getItem(); // Start with the item the player right-clicked

        if (BountyBagsConfig.ENABLE_LUCK_TIER_UPGRADE.get()) {
            // The cast truncates luck, so 2.9 luck gives two attempts and any luck below 1 gives
            // none.
            int luck = (int) serverPlayer.getLuck();
            int maxUpgrades = BountyBagsConfig.LUCK_MAX_TIER_UPGRADES.get();
            int upgradesApplied = 0; 
            double baseChance = BountyBagsConfig.LUCK_TIER_UPGRADE_CHANCE.get();
            boolean diminishingEnabled = BountyBagsConfig.ENABLE_LUCK_DIMINISHING_RETURNS.get();
            double diminishingFactor = BountyBagsConfig.LUCK_DIMINISHING_RETURNS.get();

            if (luck > 0 && baseChance > 0) { // Only attempt upgrades if luck and base chance are positive
                // Each whole point of luck is one independent roll. The loop stops early once
                // maxUpgrades tier steps have been applied or the chance is no longer positive.
                for (int i = 0; i < luck; i++) {
                    if (upgradesApplied >= maxUpgrades) {
                        break; // Max upgrades reached
                    }

                    // Calculate current chance for this attempt
                    double currentChance = baseChance;
                    // With diminishing returns, the chance shrinks by (1 - factor) per upgrade
                    // already applied. For example, base 0.2 and factor 0.5 give 0.2 for the first
                    // upgrade, 0.1 for the second and 0.05 for the third.
                    if (diminishingEnabled) {
                        // Diminishing returns: later upgrades have a lower chance than the first
                        // Chance for the (upgradesApplied + 1)-th upgrade
                        currentChance = baseChance * Math.pow(1.0 - diminishingFactor, upgradesApplied);
                    }

                    // If current chance drops to zero or below, no more upgrades possible this way
                    if (currentChance <= 0.0) {
                        // A factor of 1.0 reaches this after one upgrade, since pow(0, 0) is 1 but
                        // pow(0, 1) is 0.
                        break;
                    }

                    // nextFloat is in [0, 1), so a chance of 1 or more succeeds on every roll.
                    if (level.getRandom().nextFloat() < currentChance) {
                        Item currentItem = effectiveItem;
                        Item upgradedItem = getUpgradedBagItem(effectiveItem);
                        // getUpgradedBagItem returns its input for Legendary and boss bags, so a
                        // successful roll there changes nothing and is not counted, though the
                        // remaining luck rolls still run.
                        if (upgradedItem != effectiveItem) { // If an upgrade actually happened
                            effectiveItem = upgradedItem;
                            upgradesApplied++;
                            // Exactly one log line is written per upgrade: the detailed one at
                            // debug level when debug logging is on, otherwise a shorter one at
                            // info level.
                            if (BountyBagsConfig.ENABLE_DEBUG_LOGGING.get()) {
                                LOGGER.debug("Luck upgrade applied! {} -> {} (Luck: {}, Upgrades: {}/{})", 
                                    ForgeRegistries.ITEMS.getKey(currentItem), 
                                    ForgeRegistries.ITEMS.getKey(upgradedItem), 
                                    luck, upgradesApplied, maxUpgrades);
                            } else {
                                LOGGER.info("Player {} upgraded bag from {} to {} using luck", 
                                    serverPlayer.getName().getString(), 
                                    ForgeRegistries.ITEMS.getKey(currentItem), 
                                    ForgeRegistries.ITEMS.getKey(upgradedItem));
                            }
                            // Sent once per tier step, so a bag raised twice in one use produces
                            // two messages.
                            serverPlayer.sendSystemMessage(Component.translatable(
                                "message.bountybags.luck_upgrade", Component.translatable(effectiveItem.getDescriptionId())
                            ));
                        }
                    }
                }
            }
        }

        List<ItemStack> loot = new ArrayList<>();

        // 1. Try custom loot generation first if enabled
        if (BountyBagsConfig.USE_CUSTOM_LOOT.get()) {
            // Receives the possibly upgraded item, so custom loot follows the tier reached through
            // luck rather than the bag that was clicked.
            loot.addAll(CustomLootGenerator.generateLoot(level, effectiveItem)); // Use effectiveItem for loot generation
        }

        // 2. If no custom loot (or disabled), check for boss bags (effectiveItem is used here too)
        String bossType = getBossType(effectiveItem);
        // Boss loot is rolled only when custom generation produced nothing. Any custom items
        // therefore suppress both the boss loot and the loot table.
        if (loot.isEmpty() && bossType != null) {
            loot.addAll(BossLootGenerator.generateBossLoot(bossType, serverLevel));
            LOGGER.info("Player {} opened BOSS bag ({}) and received {} ultra-powered items", 
                serverPlayer.getName().getString(), bossType, loot.size());
        }

        // 3. If still no items, fall back to the standard JSON loot table (effectiveItem is used)
        if (loot.isEmpty()) {
            // Items with no tier mapping resolve to the minecraft:empty key.
            ResourceKey<LootTable> lootTableLocation = getLootTableResource(effectiveItem);
            LootTable lootTable = serverLevel.getServer().reloadableRegistries().getLootTable(lootTableLocation);

            // When the lookup yields the EMPTY table, nothing is rolled and only a warning is
            // logged. The list stays empty, yet the bag is still consumed below.
            if (lootTable == LootTable.EMPTY) {
                LOGGER.warn("Loot table {} is empty or not found for bag type: {}", lootTableLocation, ForgeRegistries.ITEMS.getKey(effectiveItem));
            } else {
                // Uses the GIFT parameter set, with the player as this entity and its position as
                // origin. Luck is passed again, so it can also affect the table's own rolls after
                // it has already been used for the tier upgrade.
                LootParams lootParams = new LootParams.Builder(serverLevel)
                        .withParameter(LootContextParams.THIS_ENTITY, serverPlayer)
                        .withParameter(LootContextParams.ORIGIN, serverPlayer.position())
                        .withLuck(serverPlayer.getLuck())
                        .create(LootContextParamSets.GIFT);
                loot.addAll(lootTable.getRandomItems(lootParams));
            }
        }

        if (BountyBagsConfig.ENABLE_DEBUG_LOGGING.get()) {
            LOGGER.debug("Generated {} items from {} for player {}", 
                loot.size(), ForgeRegistries.ITEMS.getKey(effectiveItem), serverPlayer.getName().getString());

            for (ItemStack item : loot) {
                LOGGER.debug("  - {} x{}", item.getHoverName().getString(), item.getCount());
            }
        }

        // --- Give items to the player ---
        loot.forEach(itemStack -> {
            // Inventory.add returns false when the stack could not be stored in full; the leftover
            // part of the same stack is then dropped near the player.
            if (!player.getInventory().add(itemStack)) {
                player.drop(itemStack, false, Prediction.SERVER_ONLY);
            }
        });
        // Runs after the loot is handed out and even when the loot list is empty, so opening a bag
        // with no loot still uses it up.
        stack.shrink(1); // Consume the item the player actually right-clicked

        LOGGER.info("Player {} opened {} and received {} items", 
            serverPlayer.getName().getString(), ForgeRegistries.ITEMS.getKey(effectiveItem), loot.size());

        // Create special effect
        for (int i = 0; i < 10; i++) {
            // Horizontal offsets fall within -0.25 to 0.25 and vertical ones within 0 to 0.5 of
            // the player's position, scattering the ten particles slightly above the player.
            double offsetX = (level.getRandom().nextDouble() - 0.5) * 0.5;
            double offsetY = level.getRandom().nextDouble() * 0.5;
            double offsetZ = (level.getRandom().nextDouble() - 0.5) * 0.5;
            // Count 0 makes the offset arguments act as the particle's velocity
            serverLevel.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                    player.getX() + offsetX,
                    player.getY() + offsetY,
                    player.getZ() + offsetZ,
                    0, 0, 0.1, 0, 1.0);
        }

        // CONSUME reports that the server handled the use.
        return InteractionResult.CONSUME;
    }

    /**
     * Gets loot table resource based on bag item type.
     * Used for fallback loot.
     */
    protected ResourceKey<LootTable> getLootTableResource(Item item) {
        // Compares by identity with the registered items. Each tier maps to items/<tier> in the
        // mod's namespace, so a loot table file must exist at that path for the fallback to
        // produce loot.
        if (item == ItemRegistry.UNCOMMON_LOOT_BAG.get()) {
            return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(LootBagMod.MODID, "items/uncommon"));
        } else if (item == ItemRegistry.RARE_LOOT_BAG.get()) {
            return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(LootBagMod.MODID, "items/rare"));
        } else if (item == ItemRegistry.EPIC_LOOT_BAG.get()) {
            return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(LootBagMod.MODID, "items/epic"));
        } else if (item == ItemRegistry.LEGENDARY_LOOT_BAG.get()) {
            return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(LootBagMod.MODID, "items/legendary"));
        } else if (item == ItemRegistry.DRAGON_LOOT_BAG.get()) {
            return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(LootBagMod.MODID, "items/dragon"));
        } else if (item == ItemRegistry.WARDEN_LOOT_BAG.get()) {
            return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(LootBagMod.MODID, "items/warden"));
        } else if (item == ItemRegistry.WITHER_LOOT_BAG.get()) {
            return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(LootBagMod.MODID, "items/wither"));
        }
        
        // Unmapped items get this key, which leads to the empty-table warning in use().
        return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath("minecraft", "empty"));
    }

    /**
     * Helper method to identify boss bags.
     * @param item The bag item.
     * @return "dragon", "warden", "wither", or null.
     */
    private String getBossType(Item item) {
        // The returned strings are passed unchanged to BossLootGenerator.generateBossLoot and must
        // match what it expects.
        if (item == ItemRegistry.DRAGON_LOOT_BAG.get()) {
            return "dragon";
        } else if (item == ItemRegistry.WARDEN_LOOT_BAG.get()) {
            return "warden";
        } else if (item == ItemRegistry.WITHER_LOOT_BAG.get()) {
            return "wither";
        }
        return null;
    }

    /**
     * Helper method to get the next improved bag item in the sequence.
     * @param currentItem The current bag item.
     * @return The upgraded bag item, or the current item if no further upgrade is defined.
     */
    private Item getUpgradedBagItem(Item currentItem) {
        // The upgrade chain is Uncommon, Rare, Epic, Legendary, one step per call. Legendary and
        // the three boss bags are end points, and returning the input there is how use() detects
        // that no upgrade happened.
        if (currentItem == ItemRegistry.UNCOMMON_LOOT_BAG.get()) {
            return ItemRegistry.RARE_LOOT_BAG.get();
        } else if (currentItem == ItemRegistry.RARE_LOOT_BAG.get()) {
            return ItemRegistry.EPIC_LOOT_BAG.get();
        } else if (currentItem == ItemRegistry.EPIC_LOOT_BAG.get()) {
            return ItemRegistry.LEGENDARY_LOOT_BAG.get();
        }
        return currentItem; // Return current item if it's a boss bag or Legendary (end of this path)
    }

    private static int getConfiguredStackSize() {
        return BountyBagsConfig.getConfiguredBagStackSize();
    }

    private static void syncConfiguredStackSize(ItemStack stack) {
        int configuredStackSize = getConfiguredStackSize();
        // A stack without the component defaults to the configured size, so it is left unchanged
        // by the early return below.
        int currentStackSize = stack.getOrDefault(DataComponents.MAX_STACK_SIZE, configuredStackSize);
        if (currentStackSize == configuredStackSize) {
            return;
        }

        // The limit is not lowered below the stack's current count, which would leave a stack
        // larger than its own maximum. The check repeats on later ticks until the count fits.
        if (stack.getCount() > configuredStackSize) {
            return;
        }

        stack.set(DataComponents.MAX_STACK_SIZE, configuredStackSize);
    }
}
