package com.dravivik.bountybags.event;

import com.dravivik.bountybags.BountyBags;
import com.dravivik.bountybags.config.BountyBagsConfig;
import com.dravivik.bountybags.registry.ModItems;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import org.jspecify.annotations.Nullable;

public class MobDropHandler {

    @SubscribeEvent
    public static void onMobDeath(LivingDeathEvent event) {
        // Early exit if mob drops are disabled.
        // 如果生物掉落被禁用则提前退出。
        if (!BountyBagsConfig.enableDrops.get()) {
            return;
        }

        LivingEntity entity = event.getEntity();

        // Server-side only logic.
        // 仅限服务器端的逻辑。
        if (!(entity.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Get entity type as string for checking.
        // 获取实体类型字符串用于检查。
        EntityType<?> entityType = entity.getType();
        Identifier entityTypeId = EntityType.getKey(entityType);
        // Entity types with no registry id are skipped.
        if (entityTypeId == null) {
            return;
        }
        String entityTypeString = entityTypeId.toString();

        // Check if mob is a boss.
        // 检查生物是否为 Boss。
        List<String> bossMobs = BountyBagsConfig.getEffectiveBossMobTypes();
        // A listed boss can drop bags even when it is neither a Monster nor in the allowed list.
        boolean isBoss = bossMobs.contains(entityTypeString);

        // Check if this entity can drop bags.
        // 检查此实体是否可以掉落奖励袋。
        boolean canDropBags;

        if (BountyBagsConfig.useAllAggressiveMobs.get()) {
            canDropBags = entity instanceof Monster || isBoss;
        } else {
            List<? extends String> allowedMobs = BountyBagsConfig.allowedMobTypes.get();
            canDropBags = allowedMobs.contains(entityTypeString) || isBoss;
        }

        if (!canDropBags) {
            return;
        }

        // Check for bag drop based on rarity chances.
        // 根据稀有度概率检查是否掉落奖励袋。
        ItemStack lootBag = ItemStack.EMPTY;
        // One roll in [0,1) is shared by every tier check, so at most one bag drops per death.
        double rand = serverLevel.getRandom().nextDouble();
        
        // With boss rates on, a listed boss only rolls for its own boss bag. A boss id that
        // getBossLootBagItem does not map yields no drop on this path.
        if (isBoss && BountyBagsConfig.enableBossSpecialRates.get())
        {
            double bossChance = getBossDropChance(entityTypeString);
            Item bossLootBag = getBossLootBagItem(entityTypeString);

            if (bossLootBag != null && rand < bossChance) {
                lootBag = new ItemStack(bossLootBag);
            }
        }
        else
        {
            // Check if the mob died in a Nether/End biome.
            Holder<Biome> biomeHolder = serverLevel.getBiome(entity.blockPosition());
            boolean isInNether = BountyBagsConfig.enableNetherBonus.get() && biomeHolder.is(BiomeTags.IS_NETHER);
            boolean isInEnd = BountyBagsConfig.enableEndBonus.get() && biomeHolder.is(BiomeTags.IS_END);

            // Apply bonuses based on biome.
            double legendary = BountyBagsConfig.legendaryChance.get();
            double epic = BountyBagsConfig.epicChance.get();
            double rare = BountyBagsConfig.rareChance.get();
            double uncommon = BountyBagsConfig.uncommonChance.get();

            // Nether and End multipliers scale only legendary, epic and rare; uncommon keeps its
            // base chance. If a biome carries both tags, both sets apply.
            if (isInNether) {
                legendary *= BountyBagsConfig.netherLegendaryMultiplier.get();
                epic *= BountyBagsConfig.netherEpicMultiplier.get();
                rare *= BountyBagsConfig.netherRareMultiplier.get();
            }

            if (isInEnd) {
                legendary *= BountyBagsConfig.endLegendaryMultiplier.get();
                epic *= BountyBagsConfig.endEpicMultiplier.get();
                rare *= BountyBagsConfig.endRareMultiplier.get();
            }

            // Apply individual mob drop multiplier if configured.
            double mobMultiplier = getIndividualMobMultiplier(entityTypeString);
            // The per-mob multiplier scales all four tiers, uncommon included. A value of 2.0
            // doubles each band's width.
            if (mobMultiplier != 1.0) {
                legendary *= mobMultiplier;
                epic *= mobMultiplier;
                rare *= mobMultiplier;
                uncommon *= mobMultiplier;
            }

            // Determine rarity based on cumulative probabilities.
            double legendaryThreshold = legendary;
            // Thresholds are cumulative bands of one roll. Legendary 0.01, epic 0.04, rare 0.10
            // and uncommon 0.20 give 0.01, 0.05, 0.15 and 0.35, so a roll of 0.12 drops rare and
            // 0.35 or above drops nothing. If the sum reaches 1, every kill drops a bag.
            double epicThreshold = legendaryThreshold + epic;
            double rareThreshold = epicThreshold + rare;
            double uncommonThreshold = rareThreshold + uncommon;

            if (rand < legendaryThreshold) {
                lootBag = new ItemStack(ModItems.LEGENDARY_LOOT_BAG.get());
            } else if (rand < epicThreshold) {
                lootBag = new ItemStack(ModItems.EPIC_LOOT_BAG.get());
            } else if (rand < rareThreshold) {
                lootBag = new ItemStack(ModItems.RARE_LOOT_BAG.get());
            } else if (rand < uncommonThreshold) {
                lootBag = new ItemStack(ModItems.UNCOMMON_LOOT_BAG.get());
            }

        }

        // Drop the bag if one was selected.
        // 如果选择了奖励袋则掉落它。
        if (!lootBag.isEmpty()) {
            if (BountyBagsConfig.enableDebugLogging.get()) {
                BountyBags.LOGGER.info("Dropped {} from {}", lootBag.getHoverName().getString(), entityTypeString);
            }
            // Spawns the bag as an item entity where the mob died.
            entity.spawnAtLocation(serverLevel, lootBag);
        }
    }

    /**
     * Gets the boss-specific loot bag item for a given entity type.
     * Returns null if not a recognized boss.
     * 获取给定实体类型的 Boss 专属奖励袋物品。
     * 如果不是可识别的 Boss 则返回 null。
     */
    private static @Nullable Item getBossLootBagItem(String entityTypeString) {
        // These ids must match those in getBossDropChance, or a boss gets a bag with chance 0 or a
        // chance with no bag.
        return switch (entityTypeString) {
            case "minecraft:ender_dragon" -> ModItems.DRAGON_LOOT_BAG.get();
            case "minecraft:warden" -> ModItems.WARDEN_LOOT_BAG.get();
            case "minecraft:wither" -> ModItems.WITHER_LOOT_BAG.get();
            default -> null;
        };
    }

    /**
     * Gets the configured drop chance for a boss.
     * 获取 Boss 的配置掉落概率。
     */
    private static double getBossDropChance(String entityTypeString) {
        return switch (entityTypeString) {
            case "minecraft:ender_dragon" -> BountyBagsConfig.dragonDropChance.get();
            case "minecraft:warden" -> BountyBagsConfig.wardenDropChance.get();
            case "minecraft:wither" -> BountyBagsConfig.witherDropChance.get();
            // With 0.0, rand < bossChance is never true.
            default -> 0.0; // Non-bosses have no special drop chance.
            // 非 Boss 没有特殊的掉落概率。
        };
    }

    /**
     * Gets the individual mob drop multiplier from config.
     * 从配置中获取单个生物掉落倍数。
     */
    private static double getIndividualMobMultiplier(String entityTypeString) {
        return switch (entityTypeString) {
            case "minecraft:zombie" -> BountyBagsConfig.zombieDropMultiplier.get();
            case "minecraft:skeleton" -> BountyBagsConfig.skeletonDropMultiplier.get();
            case "minecraft:creeper" -> BountyBagsConfig.creeperDropMultiplier.get();
            // Cave spiders share the spider multiplier.
            case "minecraft:spider", "minecraft:cave_spider" -> BountyBagsConfig.spiderDropMultiplier.get();
            case "minecraft:enderman" -> BountyBagsConfig.endermanDropMultiplier.get();
            default -> 1.0; // No multiplier for other mobs.
            // 其他生物没有倍数。
        };
    }
}
