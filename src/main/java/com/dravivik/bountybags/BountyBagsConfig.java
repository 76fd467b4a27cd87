/*
 * Defines the mod's common configuration as one Forge config spec, built once in the static
 * initializer with nested TOML sections for global switches, luck upgrades, recycling, drop
 * chances, dimension and per-mob multipliers, mob lists and per-tier loot tables. Other code reads
 * the public value handles, which hold live values only after Forge loads the spec. The bag stack
 * size is handled separately: preloadBagStackSize reads it straight from the TOML file before the
 * spec loads and keeps it in a volatile field, and onLoad overwrites that field each time Forge
 * loads or reloads the config. getConfiguredBagStackSize and getEffectiveBossMobTypes are read
 * helpers that cover the not-yet-loaded case and the case of bosses left out of the configured
 * list.
 */
package com.dravivik.bountybags;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.mojang.logging.LogUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "bountybags", bus = Mod.EventBusSubscriber.Bus.MOD)
public class BountyBagsConfig
{
    /**
     * File name under the config directory that preloadBagStackSize reads; it has to match the
     * name the spec is registered under, or the preload finds no file and falls back to the
     * default.
     */
    private static final String COMMON_CONFIG_FILE = "bountybags-common.toml";
    /**
     * Dotted path of the stack size entry: the section pushed as general plus the key bagStackSize
     * defined inside it. Renaming either one in the static block makes the preload find nothing,
     * and it then returns the default without any warning.
     */
    private static final String BAG_STACK_SIZE_CONFIG_PATH = "general.bagStackSize";
    /**
     * These three constants are shared by the spec's defineInRange call and by the manual preload,
     * so both agree on a default of 16 and a range of 1 to 64.
     */
    private static final int DEFAULT_BAG_STACK_SIZE = 16;
    private static final int MIN_BAG_STACK_SIZE = 1;
    private static final int MAX_BAG_STACK_SIZE = 64;
    /**
     * Declared before the static block so it is already initialized when that block runs, since
     * static initializers execute in textual order.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Stack size known before the spec loads. It is volatile because preloadBagStackSize and
     * onLoad write it and getConfiguredBagStackSize reads it, possibly on different threads. It
     * starts at the default, so reads made before any preload still get 16.
     */
    private static volatile int startupBagStackSize = DEFAULT_BAG_STACK_SIZE;

    /**
     * Assigned at the end of the static block; every value handle below belongs to it and yields
     * real values only once Forge has loaded it.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.DoubleValue LEGENDARY_CHANCE;
    public static final ForgeConfigSpec.DoubleValue EPIC_CHANCE;
    public static final ForgeConfigSpec.DoubleValue RARE_CHANCE;
    public static final ForgeConfigSpec.DoubleValue UNCOMMON_CHANCE;

    public static final ForgeConfigSpec.DoubleValue DRAGON_DROP_CHANCE;
    public static final ForgeConfigSpec.DoubleValue WARDEN_DROP_CHANCE;
    public static final ForgeConfigSpec.DoubleValue WITHER_DROP_CHANCE;

    public static final ForgeConfigSpec.DoubleValue NETHER_LEGENDARY_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue NETHER_EPIC_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue NETHER_RARE_MULTIPLIER;

    public static final ForgeConfigSpec.DoubleValue END_LEGENDARY_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue END_EPIC_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue END_RARE_MULTIPLIER;

    /**
     * Both mob lists use a validator that accepts only String elements, so a list containing
     * numbers or tables fails validation.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ALLOWED_MOB_TYPES;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BOSS_MOB_TYPES;

    public static final ForgeConfigSpec.DoubleValue ZOMBIE_DROP_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue SKELETON_DROP_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue CREEPER_DROP_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue SPIDER_DROP_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue ENDERMAN_DROP_MULTIPLIER;

    public static final ForgeConfigSpec.BooleanValue ENABLE_DROPS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_NETHER_BONUS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_END_BONUS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_BOSS_SPECIAL_RATES;
    public static final ForgeConfigSpec.BooleanValue USE_CUSTOM_LOOT;
    public static final ForgeConfigSpec.BooleanValue USE_ALL_AGGRESSIVE_MOBS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_DEBUG_LOGGING;
    /**
     * getConfiguredBagStackSize wraps this handle with a fallback for the period before the spec
     * is loaded or when reading it fails.
     */
    public static final ForgeConfigSpec.IntValue BAG_STACK_SIZE;

    public static final ForgeConfigSpec.BooleanValue ENABLE_LUCK_TIER_UPGRADE;
    public static final ForgeConfigSpec.DoubleValue LUCK_TIER_UPGRADE_CHANCE;
    public static final ForgeConfigSpec.IntValue LUCK_MAX_TIER_UPGRADES;
    public static final ForgeConfigSpec.BooleanValue ENABLE_LUCK_DIMINISHING_RETURNS;
    /**
     * Capped at 0.99 so that (1 - factor) stays at least 0.01. With factor 0.99 and base 0.08, the
     * documented formula gives the second upgrade a chance of 0.08 * 0.01 = 0.0008.
     */
    public static final ForgeConfigSpec.DoubleValue LUCK_DIMINISHING_RETURNS;

    public static final ForgeConfigSpec.BooleanValue ENABLE_BAG_RECYCLING;
    public static final ForgeConfigSpec.IntValue UNCOMMON_TO_RARE_RATIO;
    public static final ForgeConfigSpec.IntValue RARE_TO_EPIC_RATIO;
    public static final ForgeConfigSpec.IntValue EPIC_TO_LEGENDARY_RATIO;

    public static final ForgeConfigSpec.IntValue UNCOMMON_MIN_ITEMS;
    public static final ForgeConfigSpec.IntValue UNCOMMON_MAX_ITEMS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> UNCOMMON_LOOT_ITEMS;

    public static final ForgeConfigSpec.IntValue RARE_MIN_ITEMS;
    public static final ForgeConfigSpec.IntValue RARE_MAX_ITEMS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> RARE_LOOT_ITEMS;

    public static final ForgeConfigSpec.IntValue EPIC_MIN_ITEMS;
    public static final ForgeConfigSpec.IntValue EPIC_MAX_ITEMS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> EPIC_LOOT_ITEMS;

    public static final ForgeConfigSpec.IntValue LEGENDARY_MIN_ITEMS;
    public static final ForgeConfigSpec.IntValue LEGENDARY_MAX_ITEMS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> LEGENDARY_LOOT_ITEMS;

    public static final ForgeConfigSpec.IntValue DRAGON_MIN_ITEMS;
    public static final ForgeConfigSpec.IntValue DRAGON_MAX_ITEMS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DRAGON_LOOT_ITEMS;

    public static final ForgeConfigSpec.IntValue WARDEN_MIN_ITEMS;
    public static final ForgeConfigSpec.IntValue WARDEN_MAX_ITEMS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> WARDEN_LOOT_ITEMS;

    public static final ForgeConfigSpec.IntValue WITHER_MIN_ITEMS;
    public static final ForgeConfigSpec.IntValue WITHER_MAX_ITEMS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> WITHER_LOOT_ITEMS;

    /** Bosses that are always treated as bosses (merged when the config list omits them). */
    public static final List<String> BUILTIN_BOSS_MOB_TYPES = List.of(
        "minecraft:ender_dragon",
        "minecraft:warden",
        "minecraft:wither"
    );

    static {
        // Each push opens a nested TOML section and each pop closes it, and keys defined in
        // between live under that section. The pushes and pops in this block must therefore
        // balance before build is called. The comment given just before a push becomes that
        // section's comment.
        BUILDER.comment("Bounty Bags Configuration").push("general");

        ENABLE_DROPS = BUILDER
                .comment("Whether bounty bags should drop from mobs at all")
                .define("enableDrops", true);

        ENABLE_NETHER_BONUS = BUILDER
                .comment("Whether mobs in the Nether should have increased drop rates")
                .define("enableNetherBonus", true);

        ENABLE_END_BONUS = BUILDER
                .comment("Whether mobs in the End should have increased drop rates")
                .define("enableEndBonus", true);

        ENABLE_BOSS_SPECIAL_RATES = BUILDER
                .comment("Whether boss mobs should use special drop rates")
                .define("enableBossSpecialRates", true);

        USE_CUSTOM_LOOT = BUILDER
                .comment("Whether to use custom loot configuration instead of loot table JSON files")
                .define("useCustomLoot", true);

        USE_ALL_AGGRESSIVE_MOBS = BUILDER
                .comment("Whether to allow ALL aggressive/hostile mobs to drop bounty bags (ignores allowedMobTypes list)")
                .define("useAllAggressiveMobs", true);

        ENABLE_DEBUG_LOGGING = BUILDER
                .comment("Enable detailed debug logging for troubleshooting (logs bag drops, openings, luck upgrades, etc.)")
                .define("enableDebugLogging", false);

        // defineInRange lets Forge correct an out-of-range file value into 1 to 64;
        // readBagStackSize repeats that clamping by hand for the preload.
        BAG_STACK_SIZE = BUILDER
                .comment("Maximum stack size for bounty bag items (requires a restart to apply consistently)")
                .defineInRange("bagStackSize", DEFAULT_BAG_STACK_SIZE, MIN_BAG_STACK_SIZE, MAX_BAG_STACK_SIZE);

        BUILDER.pop();

        BUILDER.comment("Luck enchantment effects - Luck-based upgrades use diminishing returns: each successive upgrade becomes harder. " +
                       "Formula: chance = baseChance * (1 - diminishingFactor)^upgradesApplied. " +
                       "Example: with 8% base chance and 50% diminishing, first upgrade = 8%, second = 4%, third = 2%, fourth = 1%")
               .push("luck_effects");

        ENABLE_LUCK_TIER_UPGRADE = BUILDER
                .comment("Enable luck-based tier upgrades when opening bags")
                .define("enableLuckTierUpgrade", true);

        LUCK_TIER_UPGRADE_CHANCE = BUILDER
                .comment("Base chance per luck point to upgrade bag tier (0.0 = 0%, 1.0 = 100%)")
                .defineInRange("luckTierUpgradeChance", 0.08, 0.0, 1.0);

        // Defaults to 1, the lowest value the range allows.
        LUCK_MAX_TIER_UPGRADES = BUILDER
                .comment("Maximum number of tier upgrades possible per bag opening")
                .defineInRange("luckMaxTierUpgrades", 1, 1, 3);

        ENABLE_LUCK_DIMINISHING_RETURNS = BUILDER
                .comment("Enable diminishing returns for luck-based upgrades (makes each upgrade harder)")
                .define("enableLuckDiminishingReturns", true);

        LUCK_DIMINISHING_RETURNS = BUILDER
                .comment("Diminishing returns multiplier applied to each successive upgrade (0.0 = no diminishing, <1.0 = diminishing, avoid 1.0 to prevent zero chance)")
                .defineInRange("luckDiminishingReturns", 0.5, 0.0, 0.99);

        BUILDER.pop();

        BUILDER.comment("Bag recycling system").push("recycling");

        ENABLE_BAG_RECYCLING = BUILDER
                .comment("Enable crafting recipes to convert lower-tier bags into higher-tier bags")
                .define("enableBagRecycling", true);

        // The three ratios share the range 1 to 16 and the default 9; each one is a separate entry
        // under the recycling section.
        UNCOMMON_TO_RARE_RATIO = BUILDER
                .comment("Number of Uncommon bags needed to craft 1 Rare bag")
                .defineInRange("uncommonToRareRatio", 9, 1, 16);

        RARE_TO_EPIC_RATIO = BUILDER
                .comment("Number of Rare bags needed to craft 1 Epic bag")
                .defineInRange("rareToEpicRatio", 9, 1, 16);

        EPIC_TO_LEGENDARY_RATIO = BUILDER
                .comment("Number of Epic bags needed to craft 1 Legendary bag")
                .defineInRange("epicToLegendaryRatio", 9, 1, 16);

        BUILDER.pop();

        BUILDER.comment("Drop chances for regular mobs (0.0 = 0%, 1.0 = 100%)").push("regular_mob_drops");

        // Defaults run from 0.003 for legendary up to 0.06 for uncommon, so the rarer tier gets
        // the smaller chance; all four accept the full 0.0 to 1.0 range.
        LEGENDARY_CHANCE = BUILDER
                .comment("Base chance for legendary bounty bag drops from regular mobs")
                .defineInRange("legendaryChance", 0.003, 0.0, 1.0);

        EPIC_CHANCE = BUILDER
                .comment("Base chance for epic bounty bag drops from regular mobs")
                .defineInRange("epicChance", 0.01, 0.0, 1.0);

        RARE_CHANCE = BUILDER
                .comment("Base chance for rare bounty bag drops from regular mobs")
                .defineInRange("rareChance", 0.02, 0.0, 1.0);

        UNCOMMON_CHANCE = BUILDER
                .comment("Base chance for uncommon bounty bag drops from regular mobs")
                .defineInRange("uncommonChance", 0.06, 0.0, 1.0);

        BUILDER.pop();

        BUILDER.comment("Drop chances for individual boss mobs (0.0 = 0%, 1.0 = 100%)").push("boss_mob_drops");

        DRAGON_DROP_CHANCE = BUILDER
                .comment("Chance for the Ender Dragon to drop its boss loot bag (50%)")
                .defineInRange("dragonDropChance", 0.50, 0.0, 1.0);

        WARDEN_DROP_CHANCE = BUILDER
                .comment("Chance for the Warden to drop its boss loot bag (50%)")
                .defineInRange("wardenDropChance", 0.50, 0.0, 1.0);

        WITHER_DROP_CHANCE = BUILDER
                .comment("Chance for the Wither to drop its boss loot bag (25%)")
                .defineInRange("witherDropChance", 0.25, 0.0, 1.0);

        BUILDER.pop();

        BUILDER.comment("Nether drop rate multipliers").push("nether_bonuses");

        // The Nether and End multipliers have a lower bound of 1.0, so they can only keep or raise
        // a chance. They cover legendary, epic and rare only, with no uncommon entry.
        NETHER_LEGENDARY_MULTIPLIER = BUILDER
                .comment("Multiplier for legendary drops in the Nether")
                .defineInRange("netherLegendaryMultiplier", 2.0, 1.0, 10.0);

        NETHER_EPIC_MULTIPLIER = BUILDER
                .comment("Multiplier for epic drops in the Nether")
                .defineInRange("netherEpicMultiplier", 2.0, 1.0, 10.0);

        NETHER_RARE_MULTIPLIER = BUILDER
                .comment("Multiplier for rare drops in the Nether")
                .defineInRange("netherRareMultiplier", 1.25, 1.0, 10.0);

        BUILDER.pop();

        BUILDER.comment("End drop rate multipliers").push("end_bonuses");

        END_LEGENDARY_MULTIPLIER = BUILDER
                .comment("Multiplier for legendary drops in the End")
                .defineInRange("endLegendaryMultiplier", 2.5, 1.0, 10.0);

        END_EPIC_MULTIPLIER = BUILDER
                .comment("Multiplier for epic drops in the End")
                .defineInRange("endEpicMultiplier", 2.5, 1.0, 10.0);

        END_RARE_MULTIPLIER = BUILDER
                .comment("Multiplier for rare drops in the End")
                .defineInRange("endRareMultiplier", 1.4, 1.0, 10.0);

        BUILDER.pop();

        BUILDER.comment("Mob type configuration").push("mob_types");

        // The default holds 28 hostile vanilla entity ids and none of the three boss ids.
        ALLOWED_MOB_TYPES = BUILDER
                .comment("List of mob types that can drop bounty bags (use entity type registry names)")
                .defineList("allowedMobTypes",
                        List.of(
                                "minecraft:zombie",
                                "minecraft:skeleton",
                                "minecraft:creeper",
                                "minecraft:spider",
                                "minecraft:cave_spider",
                                "minecraft:enderman",
                                "minecraft:blaze",
                                "minecraft:ghast",
                                "minecraft:witch",
                                "minecraft:pillager",
                                "minecraft:vindicator",
                                "minecraft:evoker",
                                "minecraft:husk",
                                "minecraft:stray",
                                "minecraft:drowned",
                                "minecraft:phantom",
                                "minecraft:ravager",
                                "minecraft:piglin_brute",
                                "minecraft:zombified_piglin",
                                "minecraft:hoglin",
                                "minecraft:zoglin",
                                "minecraft:wither_skeleton",
                                "minecraft:guardian",
                                "minecraft:elder_guardian",
                                "minecraft:shulker",
                                "minecraft:vex",
                                "minecraft:slime",
                                "minecraft:magma_cube"
                        ),
                        obj -> obj instanceof String);

        // The default equals BUILTIN_BOSS_MOB_TYPES. A user may remove entries here, but
        // getEffectiveBossMobTypes adds the built-ins back and onLoad logs each one that is
        // missing.
        BOSS_MOB_TYPES = BUILDER
                .comment("List of mob types considered as bosses (use entity type registry names)")
                .defineList("bossMobTypes",
                        List.of(
                                "minecraft:ender_dragon",
                                "minecraft:warden",
                                "minecraft:wither"
                        ),
                        obj -> obj instanceof String);

        BUILDER.pop();

        BUILDER.comment("Individual mob drop rate multipliers").push("individual_mob_multipliers");

        // Unlike the dimension multipliers, these accept 0.0, so a single mob's rate can be scaled
        // down to nothing. Defaults below 1.0, such as 0.8 for spiders, lower the rate.
        ZOMBIE_DROP_MULTIPLIER = BUILDER
                .comment("Drop rate multiplier specifically for zombies")
                .defineInRange("zombieDropMultiplier", 1.0, 0.0, 10.0);

        SKELETON_DROP_MULTIPLIER = BUILDER
                .comment("Drop rate multiplier specifically for skeletons")
                .defineInRange("skeletonDropMultiplier", 1.0, 0.0, 10.0);

        CREEPER_DROP_MULTIPLIER = BUILDER
                .comment("Drop rate multiplier specifically for creepers")
                .defineInRange("creeperDropMultiplier", 1.2, 0.0, 10.0);

        SPIDER_DROP_MULTIPLIER = BUILDER
                .comment("Drop rate multiplier specifically for spiders")
                .defineInRange("spiderDropMultiplier", 0.8, 0.0, 10.0);

        ENDERMAN_DROP_MULTIPLIER = BUILDER
                .comment("Drop rate multiplier specifically for endermen")
                .defineInRange("endermanDropMultiplier", 1.25, 0.0, 10.0);

        BUILDER.pop();

        // Opens the outer loot_configuration section, and each tier below pushes its own
        // subsection inside it. This lets keys like minItems repeat without clashing, as in
        // loot_configuration.rare_loot.minItems versus loot_configuration.epic_loot.minItems.
        BUILDER.comment("Custom loot configuration - only used if useCustomLoot is true").push("loot_configuration");

        BUILDER.comment("Uncommon bounty bag loot").push("uncommon_loot");

        // Each bound is range-checked on its own: minItems in 1 to 10 and maxItems in 1 to 15,
        // both defaulting to 1. The same ranges and defaults repeat for every tier below.
        UNCOMMON_MIN_ITEMS = BUILDER
                .comment("Minimum number of items in uncommon bounty bags")
                .defineInRange("minItems", 1, 1, 10);

        UNCOMMON_MAX_ITEMS = BUILDER
                .comment("Maximum number of items in uncommon bounty bags")
                .defineInRange("maxItems", 1, 1, 15);

        // Every default entry starts with a namespaced id that carries its own colon. So
        // 'minecraft:coal:3:20' has four colon-separated fields, and an entry with the enchanted
        // flag has five.
        UNCOMMON_LOOT_ITEMS = BUILDER
                .comment("List of items for uncommon bounty bags. Format: 'item_id:count:weight' or 'item_id:count:weight:enchanted'")
                .defineList("items",
                        List.of(
                                "minecraft:coal:3:20",
                                "minecraft:raw_iron:2:18",
                                "minecraft:raw_gold:2:15",
                                "minecraft:cooked_beef:4:12",
                                "minecraft:iron_ingot:1:10",
                                "minecraft:gold_ingot:1:8",
                                "minecraft:wooden_sword:1:6:enchanted",
                                "minecraft:leather_helmet:1:5:enchanted",
                                "minecraft:leather_chestplate:1:4:enchanted",
                                "minecraft:leather_leggings:1:3:enchanted",
                                "minecraft:leather_boots:1:3:enchanted",
                                "minecraft:stone_sword:1:2:enchanted"
                        ),
                        obj -> obj instanceof String);

        BUILDER.pop();

        BUILDER.comment("Rare bounty bag loot").push("rare_loot");

        RARE_MIN_ITEMS = BUILDER
                .comment("Minimum number of items in rare bounty bags")
                .defineInRange("minItems", 1, 1, 10);

        RARE_MAX_ITEMS = BUILDER
                .comment("Maximum number of items in rare bounty bags")
                .defineInRange("maxItems", 1, 1, 15);

        RARE_LOOT_ITEMS = BUILDER
                .comment("List of items for rare bounty bags. Format: 'item_id:count:weight' or 'item_id:count:weight:enchanted'")
                .defineList("items",
                        List.of(
                                "minecraft:iron_sword:1:25:enchanted",
                                "minecraft:iron_pickaxe:1:20:enchanted",
                                "minecraft:iron_axe:1:18:enchanted",
                                "minecraft:bow:1:15:enchanted",
                                "minecraft:iron_chestplate:1:12:enchanted",
                                "minecraft:iron_helmet:1:10:enchanted",
                                "minecraft:iron_leggings:1:8:enchanted",
                                "minecraft:iron_boots:1:8:enchanted",
                                "minecraft:shield:1:6:enchanted",
                                "minecraft:crossbow:1:5:enchanted",
                                "minecraft:diamond:1:3",
                                "minecraft:diamond_helmet:1:2:enchanted",
                                "minecraft:diamond_chestplate:1:1:enchanted"
                        ),
                        obj -> obj instanceof String);

        BUILDER.pop();

        BUILDER.comment("Epic bounty bag loot").push("epic_loot");

        EPIC_MIN_ITEMS = BUILDER
                .comment("Minimum number of items in epic bounty bags")
                .defineInRange("minItems", 1, 1, 10);

        EPIC_MAX_ITEMS = BUILDER
                .comment("Maximum number of items in epic bounty bags")
                .defineInRange("maxItems", 1, 1, 15);

        EPIC_LOOT_ITEMS = BUILDER
                .comment("List of items for epic bounty bags. Format: 'item_id:count:weight' or 'item_id:count:weight:enchanted'")
                .defineList("items",
                        List.of(
                                "minecraft:diamond_sword:1:20:enchanted",
                                "minecraft:diamond_pickaxe:1:18:enchanted",
                                "minecraft:diamond_axe:1:16:enchanted",
                                "minecraft:diamond_shovel:1:14:enchanted",
                                "minecraft:diamond_hoe:1:12:enchanted",
                                "minecraft:diamond_chestplate:1:15:enchanted",
                                "minecraft:diamond_helmet:1:12:enchanted",
                                "minecraft:diamond_leggings:1:10:enchanted",
                                "minecraft:diamond_boots:1:10:enchanted",
                                "minecraft:trident:1:8:enchanted",
                                "minecraft:enchanted_golden_apple:2:6",
                                "minecraft:ender_chest:1:5",
                                "minecraft:totem_of_undying:1:4"
                        ),
                        obj -> obj instanceof String);

        BUILDER.pop();

        BUILDER.comment("Legendary bounty bag loot").push("legendary_loot");

        LEGENDARY_MIN_ITEMS = BUILDER
                .comment("Minimum number of items in legendary bounty bags")
                .defineInRange("minItems", 1, 1, 10);

        LEGENDARY_MAX_ITEMS = BUILDER
                .comment("Maximum number of items in legendary bounty bags")
                .defineInRange("maxItems", 1, 1, 15);

        LEGENDARY_LOOT_ITEMS = BUILDER
                .comment("List of items for legendary bounty bags. Format: 'item_id:count:weight' or 'item_id:count:weight:enchanted'")
                .defineList("items",
                        List.of(
                                "minecraft:netherite_sword:1:25:enchanted",
                                "minecraft:netherite_pickaxe:1:20:enchanted",
                                "minecraft:netherite_axe:1:18:enchanted",
                                "minecraft:netherite_shovel:1:15:enchanted",
                                "minecraft:netherite_hoe:1:12:enchanted",
                                "minecraft:netherite_chestplate:1:15:enchanted",
                                "minecraft:netherite_helmet:1:12:enchanted",
                                "minecraft:netherite_leggings:1:10:enchanted",
                                "minecraft:netherite_boots:1:10:enchanted",
                                "minecraft:elytra:1:8",
                                "minecraft:nether_star:1:6",
                                "minecraft:beacon:1:5",
                                "minecraft:totem_of_undying:2:4",
                                "minecraft:enchanted_golden_apple:3:3",
                                "minecraft:heart_of_the_sea:1:2",
                                "minecraft:dragon_egg:1:1"
                        ),
                        obj -> obj instanceof String);

        BUILDER.pop();

        BUILDER.comment("Dragon boss bounty bag loot").push("dragon_loot");

        DRAGON_MIN_ITEMS = BUILDER
                .comment("Minimum number of items in dragon boss bounty bags")
                .defineInRange("minItems", 1, 1, 10);

        DRAGON_MAX_ITEMS = BUILDER
                .comment("Maximum number of items in dragon boss bounty bags")
                .defineInRange("maxItems", 1, 1, 15);

        // Boss tables add a third flag, max_enchanted, alongside enchanted. In the defaults the
        // gear entries use it, while materials such as the elytra and nether star carry no flag.
        DRAGON_LOOT_ITEMS = BUILDER
                .comment("List of items for dragon boss bounty bags. Format: 'item_id:count:weight' or 'item_id:count:weight:enchanted' or 'item_id:count:weight:max_enchanted'")
                .defineList("items",
                        List.of(
                                "minecraft:netherite_sword:1:25:max_enchanted",
                                "minecraft:netherite_axe:1:18:max_enchanted",
                                "minecraft:trident:1:8:max_enchanted",
                                "minecraft:bow:1:10:max_enchanted",
                                "minecraft:crossbow:1:10:max_enchanted",
                                "minecraft:netherite_chestplate:1:15:max_enchanted",
                                "minecraft:netherite_helmet:1:12:max_enchanted",
                                "minecraft:netherite_leggings:1:10:max_enchanted",
                                "minecraft:netherite_boots:1:10:max_enchanted",
                                "minecraft:elytra:1:8",
                                "minecraft:nether_star:1:6",
                                "minecraft:end_crystal:1:5",
                                "minecraft:totem_of_undying:2:4",
                                "minecraft:enchanted_golden_apple:3:3",
                                "minecraft:dragon_egg:1:1"
                        ),
                        obj -> obj instanceof String);

        BUILDER.pop();

        BUILDER.comment("Warden boss bounty bag loot").push("warden_loot");

        WARDEN_MIN_ITEMS = BUILDER
                .comment("Minimum number of items in warden boss bounty bags")
                .defineInRange("minItems", 1, 1, 10);

        WARDEN_MAX_ITEMS = BUILDER
                .comment("Maximum number of items in warden boss bounty bags")
                .defineInRange("maxItems", 1, 1, 15);

        WARDEN_LOOT_ITEMS = BUILDER
                .comment("List of items for warden boss bounty bags. Format: 'item_id:count:weight' or 'item_id:count:weight:enchanted' or 'item_id:count:weight:max_enchanted'")
                .defineList("items",
                        List.of(
                                "minecraft:netherite_sword:1:25:max_enchanted",
                                "minecraft:netherite_shovel:1:18:max_enchanted",
                                "minecraft:netherite_pickaxe:1:15:max_enchanted",
                                "minecraft:bow:1:10:max_enchanted",
                                "minecraft:crossbow:1:10:max_enchanted",
                                "minecraft:netherite_chestplate:1:15:max_enchanted",
                                "minecraft:netherite_helmet:1:12:max_enchanted",
                                "minecraft:netherite_leggings:1:10:max_enchanted",
                                "minecraft:netherite_boots:1:10:max_enchanted",
                                "minecraft:sculk_sensor:3:8",
                                "minecraft:recovery_compass:1:6",
                                "minecraft:nether_star:1:5",
                                "minecraft:totem_of_undying:2:4",
                                "minecraft:enchanted_golden_apple:3:3",
                                "minecraft:heart_of_the_sea:1:2"
                        ),
                        obj -> obj instanceof String);

        BUILDER.pop();

        BUILDER.comment("Wither boss bounty bag loot").push("wither_loot");

        WITHER_MIN_ITEMS = BUILDER
                .comment("Minimum number of items in wither boss bounty bags")
                .defineInRange("minItems", 1, 1, 10);

        WITHER_MAX_ITEMS = BUILDER
                .comment("Maximum number of items in wither boss bounty bags")
                .defineInRange("maxItems", 1, 1, 15);

        WITHER_LOOT_ITEMS = BUILDER
                .comment("List of items for wither boss bounty bags. Format: 'item_id:count:weight' or 'item_id:count:weight:enchanted' or 'item_id:count:weight:max_enchanted'")
                .defineList("items",
                        List.of(
                                "minecraft:netherite_sword:1:25:max_enchanted",
                                "minecraft:netherite_axe:1:18:max_enchanted",
                                "minecraft:trident:1:8:max_enchanted",
                                "minecraft:bow:1:10:max_enchanted",
                                "minecraft:crossbow:1:10:max_enchanted",
                                "minecraft:netherite_chestplate:1:15:max_enchanted",
                                "minecraft:netherite_helmet:1:12:max_enchanted",
                                "minecraft:netherite_leggings:1:10:max_enchanted",
                                "minecraft:netherite_boots:1:10:max_enchanted",
                                "minecraft:shield:1:8:max_enchanted",
                                "minecraft:nether_star:1:6",
                                "minecraft:beacon:1:5",
                                "minecraft:totem_of_undying:2:4",
                                "minecraft:enchanted_golden_apple:3:3",
                                "minecraft:wither_skeleton_skull:1:2"
                        ),
                        obj -> obj instanceof String);

        // Closes wither_loot; the pop that follows closes loot_configuration, which leaves the
        // builder at the root so the sections are balanced when build runs.
        BUILDER.pop();

        BUILDER.pop();

        // Entries defined on BUILDER after this call would not be part of SPEC, which is why every
        // define above comes first.
        SPEC = BUILDER.build();
    }

    /**
     * Reads the stack size straight from the TOML on disk, so a usable value exists before Forge
     * loads SPEC. It is synchronized so two concurrent preloads cannot interleave their reads and
     * writes of the shared field. onLoad later overwrites the result with the value Forge has
     * validated.
     */
    public static synchronized void preloadBagStackSize() {
        // FMLPaths.CONFIGDIR gives the game's config directory, and the common file name is joined
        // onto it.
        Path configPath = FMLPaths.CONFIGDIR.get().resolve(COMMON_CONFIG_FILE);
        startupBagStackSize = readBagStackSize(configPath);
        LOGGER.info("Startup bag stack size: {}", startupBagStackSize);
    }

    /**
     * Returns the stack size found at configPath, clamped to 1 to 64. It returns the default 16
     * when the file is absent, the key is missing or not a usable number, or reading throws.
     * Because it takes a path, it works on any file and does not depend on FMLPaths.
     */
    static int readBagStackSize(Path configPath) {
        try {
            // When no file exists yet, such as before the config has ever been written, the
            // default is returned without a warning.
            if (!Files.isRegularFile(configPath)) {
                return DEFAULT_BAG_STACK_SIZE;
            }

            // sync() builds a config that reads the file synchronously. The try-with-resources
            // block closes it on every path, including the early returns below.
            try (CommentedFileConfig config = CommentedFileConfig.builder(configPath).sync().build()) {
                config.load();
                // A dotted path is resolved through nested tables, so this finds bagStackSize
                // inside the general table. A missing key gives null, which skips both branches
                // below and reaches the final default return.
                Object configuredValue = config.get(BAG_STACK_SIZE_CONFIG_PATH);
                // Any numeric type passes, whether the parser produced an Integer, a Long or a
                // Double, so the value is first compared as a double.
                if (configuredValue instanceof Number number) {
                    double numericValue = number.doubleValue();
                    // Worked cases: 0 or -5 returns 1, and 80 returns 64, matching what Forge's
                    // range correction would store.
                    if (numericValue < MIN_BAG_STACK_SIZE) {
                        LOGGER.warn("Bag stack size in {} is below {}; using {} to match Forge's range correction",
                            configPath, MIN_BAG_STACK_SIZE, MIN_BAG_STACK_SIZE);
                        return MIN_BAG_STACK_SIZE;
                    }

                    if (numericValue > MAX_BAG_STACK_SIZE) {
                        LOGGER.warn("Bag stack size in {} is above {}; using {} to match Forge's range correction",
                            configPath, MAX_BAG_STACK_SIZE, MAX_BAG_STACK_SIZE);
                        return MAX_BAG_STACK_SIZE;
                    }

                    // In-range doubles are truncated toward zero, so 2.5 becomes 2 and 63.9
                    // becomes 63.
                    int stackSize = number.intValue();
                    // This re-check fails only for a value that got past both comparisons without
                    // being in range. A Double NaN is one such value: it is neither below 1 nor
                    // above 64, and it converts to 0, so it logs and falls through to the default.
                    if (stackSize >= MIN_BAG_STACK_SIZE && stackSize <= MAX_BAG_STACK_SIZE) {
                        return stackSize;
                    }

                    LOGGER.warn("Bag stack size in {} is not a usable number; using default {} until Forge validates the config",
                        configPath, DEFAULT_BAG_STACK_SIZE);
                } else if (configuredValue != null) {
                    LOGGER.warn("Bag stack size in {} is not a number; using default {} until Forge validates the config",
                        configPath, DEFAULT_BAG_STACK_SIZE);
                }
            }
        } catch (RuntimeException exception) {
            // Parse and I/O failures from load surface as runtime exceptions and land here.
            // Startup then continues with the default, and the exception message is logged.
            LOGGER.warn("Could not read bag stack size from {}; using default {} until Forge loads the config: {}",
                configPath, DEFAULT_BAG_STACK_SIZE, exception.getMessage());
        }

        // Single exit for every fallback path: an unusable number, a non-number, a missing key or
        // file, and a caught exception.
        return DEFAULT_BAG_STACK_SIZE;
    }

    /**
     * Configured boss entity ids merged with the built-in bosses (never empty).
     */
    public static List<String> getEffectiveBossMobTypes() {
        // Configured ids come first, in configured order and with any duplicates kept, and
        // built-ins are appended only when absent. Example: configured [minecraft:wither,
        // example:custom_boss] gives [minecraft:wither, example:custom_boss,
        // minecraft:ender_dragon, minecraft:warden].
        List<String> merged = new ArrayList<>();
        for (String id : BOSS_MOB_TYPES.get()) {
            merged.add(String.valueOf(id));
        }
        for (String id : BUILTIN_BOSS_MOB_TYPES) {
            if (!merged.contains(id)) {
                merged.add(id);
            }
        }
        // Builds a fresh list on each call and wraps it read-only. It always holds at least the
        // three built-ins, so it is never empty, even when the configured list is.
        return Collections.unmodifiableList(merged);
    }

    /** Bag item stack size (startup value until the config spec is loaded). Valid range: 1-64. */
    public static int getConfiguredBagStackSize() {
        // Before Forge loads SPEC, the preloaded or default value is returned instead of touching
        // the handle.
        if (!SPEC.isLoaded()) {
            return startupBagStackSize;
        }
        // After load the live handle wins, so a value picked up by a reload takes effect here. On
        // any exception, a warning is logged and the last stored startup value is returned.
        try {
            return BAG_STACK_SIZE.get();
        } catch (Exception e) {
            LOGGER.warn("Failed to read bag stack size config, using startup value {}: {}",
                startupBagStackSize, e.getMessage());
            return startupBagStackSize;
        }
    }

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Events for another mod's config return at once, so only this spec's values are read
        // below.
        if (!event.getConfig().getModId().equals("bountybags")) {
            return;
        }

        // ModConfigEvent is the parent of both the loading and the reloading event, so this runs
        // on every reload. Copying the loaded, range-corrected value into the shared field makes
        // the fallback paths of getConfiguredBagStackSize return the latest loaded size rather
        // than the preload result.
        startupBagStackSize = BAG_STACK_SIZE.get();
        LOGGER.info("Bounty Bags config loaded/reloaded");
        // Logged through the getter, which by this point reads the loaded handle.
        LOGGER.info("Bag stack size from config: {}", getConfiguredBagStackSize());

        if (ENABLE_DEBUG_LOGGING.get()) {
            LOGGER.info("Debug logging is ENABLED - detailed logs will be generated");
        }

        // Checks the raw configured list, not the merged one, so the message appears for exactly
        // the built-ins the user removed. contains is a plain equality test, so an id spelled or
        // cased differently counts as missing.
        List<? extends String> configured = BOSS_MOB_TYPES.get();
        for (String id : BUILTIN_BOSS_MOB_TYPES) {
            if (!configured.contains(id)) {
                LOGGER.info(
                    "bossMobTypes omits built-in boss {} - it is still treated as a boss for bounty bag drops. "
                        + "Add it under bossMobTypes in config/bountybags-common.toml to persist the full default list and suppress this message.",
                    id);
            }
        }
    }
}
