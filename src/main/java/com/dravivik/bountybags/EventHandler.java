/*
 * Listens for living-entity deaths and may drop one loot bag at the body's position, driven by
 * BountyBagsConfig values. onMobDeath checks the master switch, server side and eligibility (boss
 * list, hostile-mob flag or allow list). It then either rolls a per-boss chance or builds
 * cumulative tier thresholds from base chances scaled by biome and per-mob multipliers. Three
 * private switch helpers map entity type id strings to a boss bag, a boss chance and a mob
 * multiplier, and the bag items come from ItemRegistry. One Math.random() value decides the
 * outcome of each death.
 */
package com.dravivik.bountybags;

import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "bountybags")
public class EventHandler {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Biome tags under the forge namespace; a death position whose biome carries one of them
     * qualifies for that dimension's bonus.
     */
    private static final TagKey<Biome> NETHER_BIOMES = TagKey.create(Registries.BIOME,
            Identifier.fromNamespaceAndPath("forge", "is_nether"));
    private static final TagKey<Biome> END_BIOMES = TagKey.create(Registries.BIOME,
            Identifier.fromNamespaceAndPath("forge", "is_end"));

    @SubscribeEvent
    public static void onMobDeath(LivingDeathEvent event) {
        // Master switch: when it is off, nothing below runs, including the debug log.
        if (!BountyBagsConfig.ENABLE_DROPS.get()) {
            return;
        }

        if (BountyBagsConfig.ENABLE_DEBUG_LOGGING.get()) {
            LOGGER.debug("Processing mob death event for entity: {}", event.getEntity().getType());
        }

        // Bags are spawned only on the server, and the pattern match also binds serverLevel for
        // the biome lookup and the spawn call below.
        if (event.getEntity().level().isClientSide() || !(event.getEntity().level() instanceof ServerLevel serverLevel)) {
            return;
        }

        Entity entity = event.getEntity();
        EntityType<?> entityType = entity.getType();
        // An unregistered type has no id to match against the config lists, so it is skipped.
        Identifier entityTypeId = ForgeRegistries.ENTITY_TYPES.getKey(entityType);
        if (entityTypeId == null) {
            return;
        }
        String entityTypeString = entityTypeId.toString();

        ItemStack lootBag = ItemStack.EMPTY;

        List<String> bossMobs = BountyBagsConfig.getEffectiveBossMobTypes();
        // Boss membership comes from the config and makes a mob eligible on its own in both modes
        // below.
        boolean isBoss = bossMobs.contains(entityTypeString);

        boolean canDropBags;
        // With the flag on, any Monster instance qualifies; otherwise only exact type id strings
        // in the allow list do, such as "minecraft:zombie".
        if (BountyBagsConfig.USE_ALL_AGGRESSIVE_MOBS.get()) {
            canDropBags = entity instanceof Monster || isBoss;
        } else {
            List<? extends String> allowedMobs = BountyBagsConfig.ALLOWED_MOB_TYPES.get();
            canDropBags = allowedMobs.contains(entityTypeString) || isBoss;
        }

        if (!canDropBags) {
            return;
        }

        // The biome is taken at the entity's block position, so the bonus depends on where the mob
        // died rather than on the dimension key.
        Holder<Biome> biomeHolder = serverLevel.getBiome(entity.blockPosition());
        boolean isInNether = BountyBagsConfig.ENABLE_NETHER_BONUS.get() &&
                           biomeHolder.is(NETHER_BIOMES);
        boolean isInEnd = BountyBagsConfig.ENABLE_END_BONUS.get() &&
                        biomeHolder.is(END_BIOMES);

        double rand = Math.random();

        // A listed boss with special rates off falls through to the normal tier rolls; with them
        // on but no bag mapped in getBossLootBagItem, it drops nothing.
        if (isBoss && BountyBagsConfig.ENABLE_BOSS_SPECIAL_RATES.get()) {
            double bossChance = getBossDropChance(entityTypeString);
            Item bossLootBag = getBossLootBagItem(entityTypeString);

            // Example: with a boss chance of 0.25, rolls below 0.25 drop the bag, about one death
            // in four.
            if (bossLootBag != null && rand < bossChance) {
                lootBag = new ItemStack(bossLootBag);
            }
        } else {
            double legendary = BountyBagsConfig.LEGENDARY_CHANCE.get();
            double epic = BountyBagsConfig.EPIC_CHANCE.get();
            double rare = BountyBagsConfig.RARE_CHANCE.get();
            // Only the mob multiplier, never a dimension bonus, scales the uncommon tier.
            double uncommon = BountyBagsConfig.UNCOMMON_CHANCE.get();

            // If a biome carries both tags, the Nether and End multipliers stack by
            // multiplication.
            if (isInNether) {
                legendary *= BountyBagsConfig.NETHER_LEGENDARY_MULTIPLIER.get();
                epic *= BountyBagsConfig.NETHER_EPIC_MULTIPLIER.get();
                rare *= BountyBagsConfig.NETHER_RARE_MULTIPLIER.get();
            }

            if (isInEnd) {
                legendary *= BountyBagsConfig.END_LEGENDARY_MULTIPLIER.get();
                epic *= BountyBagsConfig.END_EPIC_MULTIPLIER.get();
                rare *= BountyBagsConfig.END_RARE_MULTIPLIER.get();
            }

            if (BountyBagsConfig.ENABLE_DEBUG_LOGGING.get()) {
                if (isInNether) {
                    LOGGER.debug("Applied Nether bonuses - Legendary: {}x, Epic: {}x, Rare: {}x",
                        BountyBagsConfig.NETHER_LEGENDARY_MULTIPLIER.get(),
                        BountyBagsConfig.NETHER_EPIC_MULTIPLIER.get(),
                        BountyBagsConfig.NETHER_RARE_MULTIPLIER.get());
                }
                if (isInEnd) {
                    LOGGER.debug("Applied End bonuses - Legendary: {}x, Epic: {}x, Rare: {}x",
                        BountyBagsConfig.END_LEGENDARY_MULTIPLIER.get(),
                        BountyBagsConfig.END_EPIC_MULTIPLIER.get(),
                        BountyBagsConfig.END_RARE_MULTIPLIER.get());
                }
            }

            double mobMultiplier = getIndividualMobMultiplier(entityTypeString);
            // The default of 1.0 from getIndividualMobMultiplier leaves all four chances
            // unchanged, so skipping it alters nothing.
            if (mobMultiplier != 1.0) {
                legendary *= mobMultiplier;
                epic *= mobMultiplier;
                rare *= mobMultiplier;
                uncommon *= mobMultiplier;
            }

            // Cumulative thresholds: one roll picks at most one bag, rarest first
            double legendaryThreshold = legendary;
            // Example: legendary 0.01, epic 0.02, rare 0.05 and uncommon 0.1 give thresholds 0.01,
            // 0.03, 0.08 and 0.18, so rand 0.05 yields a rare bag and rand at or above 0.18 yields
            // none; once a threshold reaches 1.0, every roll stops at that tier or earlier.
            double epicThreshold = legendaryThreshold + epic;
            double rareThreshold = epicThreshold + rare;
            double uncommonThreshold = rareThreshold + uncommon;

            if (rand < legendaryThreshold) {
                lootBag = new ItemStack(ItemRegistry.LEGENDARY_LOOT_BAG.get());
            } else if (rand < epicThreshold) {
                lootBag = new ItemStack(ItemRegistry.EPIC_LOOT_BAG.get());
            } else if (rand < rareThreshold) {
                lootBag = new ItemStack(ItemRegistry.RARE_LOOT_BAG.get());
            } else if (rand < uncommonThreshold) {
                lootBag = new ItemStack(ItemRegistry.UNCOMMON_LOOT_BAG.get());
            }
        }

        // lootBag stays EMPTY when no roll succeeded, so nothing is logged or spawned.
        if (!lootBag.isEmpty()) {
            if (BountyBagsConfig.ENABLE_DEBUG_LOGGING.get()) {
                LOGGER.debug("Dropping {} at position {} in dimension {} from mob type: {}",
                    lootBag.getHoverName().getString(),
                    entity.blockPosition(),
                    serverLevel.dimension().identifier(),
                    entityTypeString);
            } else {
                // Without debug logging, each drop still writes one info line.
                LOGGER.info("Dropped {} from {} at {}",
                    lootBag.getHoverName().getString(),
                    entityTypeString,
                    entity.blockPosition());
            }

            // Spawns the stack at the dead entity's location in the server level bound above.
            entity.spawnAtLocation(serverLevel, lootBag);
        }
    }

    /**
     * Maps three vanilla boss ids to their bag. Any other id, including a boss added to the config
     * list, yields null and so no special-rate drop.
     */
    private static Item getBossLootBagItem(String entityTypeString) {
        return switch (entityTypeString) {
            case "minecraft:ender_dragon" -> ItemRegistry.DRAGON_LOOT_BAG.get();
            case "minecraft:warden" -> ItemRegistry.WARDEN_LOOT_BAG.get();
            case "minecraft:wither" -> ItemRegistry.WITHER_LOOT_BAG.get();
            default -> null;
        };
    }

    /**
     * Returns the configured chance for the same three ids and 0.0 for any other id, though a null
     * bag already blocks a drop in that case.
     */
    private static double getBossDropChance(String entityTypeString) {
        return switch (entityTypeString) {
            case "minecraft:ender_dragon" -> BountyBagsConfig.DRAGON_DROP_CHANCE.get();
            case "minecraft:warden" -> BountyBagsConfig.WARDEN_DROP_CHANCE.get();
            case "minecraft:wither" -> BountyBagsConfig.WITHER_DROP_CHANCE.get();
            default -> 0.0;
        };
    }

    /**
     * Gives a per-type multiplier for a few vanilla mobs. Spider and cave spider share one value,
     * and any other id returns 1.0, leaving chances unscaled.
     */
    private static double getIndividualMobMultiplier(String entityTypeString) {
        return switch (entityTypeString) {
            case "minecraft:zombie" -> BountyBagsConfig.ZOMBIE_DROP_MULTIPLIER.get();
            case "minecraft:skeleton" -> BountyBagsConfig.SKELETON_DROP_MULTIPLIER.get();
            case "minecraft:creeper" -> BountyBagsConfig.CREEPER_DROP_MULTIPLIER.get();
            case "minecraft:spider", "minecraft:cave_spider" -> BountyBagsConfig.SPIDER_DROP_MULTIPLIER.get();
            case "minecraft:enderman" -> BountyBagsConfig.ENDERMAN_DROP_MULTIPLIER.get();
            default -> 1.0;
        };
    }
}
