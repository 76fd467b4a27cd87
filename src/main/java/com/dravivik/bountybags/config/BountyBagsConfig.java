/*
 * Builds one NeoForge configuration spec for the bounty-bag features: switches, luck upgrade odds,
 * recycling ratios, drop chances, multipliers, mob lists and per-bag loot lists. A single static
 * initializer calls a define method on the shared builder for each setting and stores the returned
 * handle in a public static final field. It then calls build to produce SPEC. Sections are opened
 * with push and closed with pop, so each key's path is its section names followed by its own name.
 * Values are read through the handles' get(), as getEffectiveBossMobTypes does when it adds the
 * built-in boss ids to the configured boss list.
 */
package com.dravivik.bountybags.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class BountyBagsConfig {
    /**
     * Shared by every define call in the static block. Each call is added to whatever section is
     * currently pushed, so where a define sits between a push and its pop decides its path in the
     * file.
     */
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Assigned only at the end of the static block, after every define and pop, so it describes
     * all the sections built below.
     */
    public static final ModConfigSpec SPEC;

    static {
        // Each comment() string is attached to the next section or value and is written into the
        // config file beside it. This push opens the general section, which the first pop below
        // closes.
        BUILDER.comment("Bounty Bags Configuration").push("general");

        // Every static final handle declared at the bottom of the class must be assigned exactly
        // once in this block, or the class will not compile. Java allows assigning a field by its
        // simple name before its declaration.
        enableDrops = BUILDER
                .comment("Whether bounty bags should drop from mobs at all")
                .define("enableDrops", true);

        enableNetherBonus = BUILDER
                .comment("Whether mobs in the Nether should have increased drop rates")
                .define("enableNetherBonus", true);

        enableEndBonus = BUILDER
                .comment("Whether mobs in the End should have increased drop rates")
                .define("enableEndBonus", true);

        enableBossSpecialRates = BUILDER
                .comment("Whether boss mobs should use special drop rates")
                .define("enableBossSpecialRates", true);

        useCustomLoot = BUILDER
                .comment("Whether to use custom loot configuration instead of loot table JSON files")
                .define("useCustomLoot", true);

        useAllAggressiveMobs = BUILDER
                .comment("Whether to allow ALL aggressive/hostile mobs to drop bounty bags")
                .define("useAllAggressiveMobs", true);

        enableDebugLogging = BUILDER
                .comment("Enable detailed debug logging for troubleshooting")
                .define("enableDebugLogging", false);

        // Bounded to 1..64, the vanilla maximum stack size, with a default of 16. A file value
        // outside that range fails the spec's range check.
        bagStackSize = BUILDER
                .comment("Maximum stack size for bounty bag items")
                .defineInRange("bagStackSize", 16, 1, 64);

        // Closes general. Every push in this block is paired with exactly one pop before build,
        // which keeps later keys out of earlier sections.
        BUILDER.pop();

        BUILDER.comment("Luck enchantment effects").push("luck_effects");

        enableLuckTierUpgrade = BUILDER
                .comment("Enable luck-based tier upgrades when opening bags")
                .define("enableLuckTierUpgrade", true);

        // Stored as a fraction, so the default 0.08 is 8% per luck point.
        luckTierUpgradeChance = BUILDER
                .comment("Base chance per luck point to upgrade bag tier")
                .defineInRange("luckTierUpgradeChance", 0.08, 0.0, 1.0);

        // The range starts at 1, so this cannot be set to zero. The boolean enableLuckTierUpgrade
        // is the only switch in this spec that turns luck upgrades off.
        luckMaxTierUpgrades = BUILDER
                .comment("Maximum number of tier upgrades possible per bag opening")
                .defineInRange("luckMaxTierUpgrades", 1, 1, 3);

        enableLuckDiminishingReturns = BUILDER
                .comment("Enable diminishing returns for luck-based upgrades")
                .define("enableLuckDiminishingReturns", true);

        // Bounded to 0.0..0.99, so the multiplier may reach zero but can never be 1 or more.
        luckDiminishingReturns = BUILDER
                .comment("Diminishing returns multiplier for successive upgrades")
                .defineInRange("luckDiminishingReturns", 0.5, 0.0, 0.99);

        BUILDER.pop();

        BUILDER.comment("Bag recycling system").push("recycling");

        enableBagRecycling = BUILDER
                .comment("Enable crafting recipes to convert lower-tier bags into higher-tier bags")
                .define("enableBagRecycling", true);

        // Each of the three ratios is limited to 1..16. The default of 9 matches a full 3×3
        // crafting grid.
        uncommonToRareRatio = BUILDER
                .comment("Number of Uncommon bags needed to craft 1 Rare bag")
                .defineInRange("uncommonToRareRatio", 9, 1, 16);

        rareToEpicRatio = BUILDER
                .comment("Number of Rare bags needed to craft 1 Epic bag")
                .defineInRange("rareToEpicRatio", 9, 1, 16);

        epicToLegendaryRatio = BUILDER
                .comment("Number of Epic bags needed to craft 1 Legendary bag")
                .defineInRange("epicToLegendaryRatio", 9, 1, 16);

        BUILDER.pop();

        BUILDER.comment("Drop chances for regular mobs (0.0 = 0%, 1.0 = 100%)").push("regular_mob_drops");

        // Chances are fractions of 1, so the defaults are legendary 0.003 = 0.3%, epic 0.01 = 1%,
        // rare 0.02 = 2% and uncommon 0.06 = 6%.
        legendaryChance = BUILDER
                .comment("Base chance for legendary bounty bag drops from regular mobs")
                .defineInRange("legendaryChance", 0.003, 0.0, 1.0);

        epicChance = BUILDER
                .comment("Base chance for epic bounty bag drops from regular mobs")
                .defineInRange("epicChance", 0.01, 0.0, 1.0);

        rareChance = BUILDER
                .comment("Base chance for rare bounty bag drops from regular mobs")
                .defineInRange("rareChance", 0.02, 0.0, 1.0);

        uncommonChance = BUILDER
                .comment("Base chance for uncommon bounty bag drops from regular mobs")
                .defineInRange("uncommonChance", 0.06, 0.0, 1.0);

        BUILDER.pop();

        BUILDER.comment("Drop chances for individual boss mobs (0.0 = 0%, 1.0 = 100%)").push("boss_mob_drops");

        // The percentages inside these comment strings are fixed text written to the file.
        // Changing a default here does not update them.
        dragonDropChance = BUILDER
                .comment("Chance for the Ender Dragon to drop its boss loot bag (50%)")
                .defineInRange("dragonDropChance", 0.50, 0.0, 1.0);

        wardenDropChance = BUILDER
                .comment("Chance for the Warden to drop its boss loot bag (50%)")
                .defineInRange("wardenDropChance", 0.50, 0.0, 1.0);

        witherDropChance = BUILDER
                .comment("Chance for the Wither to drop its boss loot bag (25%)")
                .defineInRange("witherDropChance", 0.25, 0.0, 1.0);

        BUILDER.pop();

        BUILDER.comment("Nether drop rate multipliers").push("nether_bonuses");

        // Dimension multipliers have a lower bound of 1.0 and an upper bound of 10.0, so a file
        // can hold values only at or above 1.0, never below.
        netherLegendaryMultiplier = BUILDER
                .comment("Multiplier for legendary drops in the Nether")
                .defineInRange("netherLegendaryMultiplier", 2.0, 1.0, 10.0);

        netherEpicMultiplier = BUILDER
                .comment("Multiplier for epic drops in the Nether")
                .defineInRange("netherEpicMultiplier", 2.0, 1.0, 10.0);

        netherRareMultiplier = BUILDER
                .comment("Multiplier for rare drops in the Nether")
                .defineInRange("netherRareMultiplier", 1.25, 1.0, 10.0);

        BUILDER.pop();

        BUILDER.comment("End drop rate multipliers").push("end_bonuses");

        // The End defaults (2.5, 2.5, 1.4) sit above the Nether ones (2.0, 2.0, 1.25) and share
        // the same 1.0..10.0 bounds.
        endLegendaryMultiplier = BUILDER
                .comment("Multiplier for legendary drops in the End")
                .defineInRange("endLegendaryMultiplier", 2.5, 1.0, 10.0);

        endEpicMultiplier = BUILDER
                .comment("Multiplier for epic drops in the End")
                .defineInRange("endEpicMultiplier", 2.5, 1.0, 10.0);

        endRareMultiplier = BUILDER
                .comment("Multiplier for rare drops in the End")
                .defineInRange("endRareMultiplier", 1.4, 1.0, 10.0);

        BUILDER.pop();

        BUILDER.comment("Mob type configuration").push("mob_types");

        // The validator accepts an element only when it is a String, and defineListAllowEmpty also
        // allows the whole list to be empty. The default holds 28 namespaced ids.
        allowedMobTypes = BUILDER
                .comment("List of mob types that can drop bounty bags")
                .defineListAllowEmpty("allowedMobTypes",
                        List.of(
                                "minecraft:zombie", "minecraft:skeleton", "minecraft:creeper", "minecraft:spider",
                                "minecraft:cave_spider", "minecraft:enderman", "minecraft:blaze", "minecraft:ghast",
                                "minecraft:witch", "minecraft:pillager", "minecraft:vindicator", "minecraft:evoker",
                                "minecraft:husk", "minecraft:stray", "minecraft:drowned", "minecraft:phantom",
                                "minecraft:ravager", "minecraft:piglin_brute", "minecraft:zombified_piglin",
                                "minecraft:hoglin", "minecraft:zoglin", "minecraft:wither_skeleton",
                                "minecraft:guardian", "minecraft:elder_guardian", "minecraft:shulker",
                                "minecraft:vex", "minecraft:slime", "minecraft:magma_cube"
                        ),
                        obj -> obj instanceof String);

        // Defaults to the same three ids as BUILTIN_BOSS_MOB_TYPES. Deleting them from the file
        // has no effect on getEffectiveBossMobTypes, which appends them again.
        bossMobTypes = BUILDER
                .comment("List of mob types considered as bosses")
                .defineListAllowEmpty("bossMobTypes",
                        List.of("minecraft:ender_dragon", "minecraft:warden", "minecraft:wither"),
                        obj -> obj instanceof String);

        BUILDER.pop();

        BUILDER.comment("Individual mob drop rate multipliers").push("individual_mob_multipliers");

        // Unlike the dimension multipliers, these go down to 0.0, so a single mob type's
        // multiplier can be set to zero. The defaults range from spider's 0.8 to enderman's 1.25.
        zombieDropMultiplier = BUILDER
                .comment("Drop rate multiplier specifically for zombies")
                .defineInRange("zombieDropMultiplier", 1.0, 0.0, 10.0);

        skeletonDropMultiplier = BUILDER
                .comment("Drop rate multiplier specifically for skeletons")
                .defineInRange("skeletonDropMultiplier", 1.0, 0.0, 10.0);

        creeperDropMultiplier = BUILDER
                .comment("Drop rate multiplier specifically for creepers")
                .defineInRange("creeperDropMultiplier", 1.2, 0.0, 10.0);

        spiderDropMultiplier = BUILDER
                .comment("Drop rate multiplier specifically for spiders")
                .defineInRange("spiderDropMultiplier", 0.8, 0.0, 10.0);

        endermanDropMultiplier = BUILDER
                .comment("Drop rate multiplier specifically for endermen")
                .defineInRange("endermanDropMultiplier", 1.25, 0.0, 10.0);

        BUILDER.pop();

        // Opens the outer loot_configuration section. The seven tier and boss sections inside it
        // are nested pushes, and the extra pop at the end of the block closes this outer one.
        BUILDER.comment("Custom loot configuration - only used if useCustomLoot is true").push("loot_configuration");

        BUILDER.comment("Uncommon bounty bag loot").push("uncommon_loot");
        // Every loot section reuses the key names minItems, maxItems and items. Only the enclosing
        // push keeps their paths apart, for example loot_configuration.uncommon_loot.minItems
        // versus loot_configuration.rare_loot.minItems, so each define must stay between its own
        // push and pop.
        uncommonMinItems = BUILDER
                .comment("Minimum number of items in uncommon bounty bags")
                .defineInRange("minItems", 1, 1, 10);

        // minItems and maxItems are range-checked separately, 1..10 and 1..15, and the spec does
        // not relate one to the other. Both default to 1 in every loot section.
        uncommonMaxItems = BUILDER
                .comment("Maximum number of items in uncommon bounty bags")
                .defineInRange("maxItems", 1, 1, 15);

        // Ids carry their namespace colon, so 'minecraft:coal:3:20' reads as item minecraft:coal,
        // count 3, weight 20. A trailing 'enchanted' is the optional fourth field. The validator
        // only checks that each element is a String, not that it matches this format. The default
        // weights here sum to 106.
        uncommonLootItems = BUILDER
                .comment("Format: 'item_id:count:weight' or 'item_id:count:weight:enchanted'")
                .defineListAllowEmpty("items",
                        List.of(
                                // Common items
                                "minecraft:coal:3:20",
                                "minecraft:raw_iron:2:18",
                                "minecraft:raw_gold:2:15",
                                "minecraft:cooked_beef:4:12",
                                // Uncommon items
                                "minecraft:iron_ingot:1:10",
                                "minecraft:gold_ingot:1:8",
                                "minecraft:wooden_sword:1:6:enchanted",
                                "minecraft:leather_helmet:1:5:enchanted",
                                "minecraft:leather_chestplate:1:4:enchanted",
                                "minecraft:leather_leggings:1:3:enchanted",
                                "minecraft:leather_boots:1:3:enchanted",
                                // Rare but possible
                                "minecraft:stone_sword:1:2:enchanted"
                        ),
                        obj -> obj instanceof String);
        BUILDER.pop();

        BUILDER.comment("Rare bounty bag loot").push("rare_loot");
        rareMinItems = BUILDER
                .comment("Minimum number of items in rare bounty bags")
                .defineInRange("minItems", 1, 1, 10);

        rareMaxItems = BUILDER
                .comment("Maximum number of items in rare bounty bags")
                .defineInRange("maxItems", 1, 1, 15);

        // The default weights sum to 133. minecraft:diamond_chestplate appears here with weight 1
        // and again in the epic list with weight 15, since each list is separate.
        rareLootItems = BUILDER
                .comment("Format: 'item_id:count:weight' or 'item_id:count:weight:enchanted'")
                .defineListAllowEmpty("items",
                        List.of(
                                // Iron Tools and Weapons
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
                                // Rare valuables
                                "minecraft:diamond:1:3",
                                "minecraft:diamond_helmet:1:2:enchanted",
                                "minecraft:diamond_chestplate:1:1:enchanted"
                        ),
                        obj -> obj instanceof String);
        BUILDER.pop();

        BUILDER.comment("Epic bounty bag loot").push("epic_loot");
        epicMinItems = BUILDER
                .comment("Minimum number of items in epic bounty bags")
                .defineInRange("minItems", 1, 1, 10);

        epicMaxItems = BUILDER
                .comment("Maximum number of items in epic bounty bags")
                .defineInRange("maxItems", 1, 1, 15);

        // The default weights sum to 150. The golden apple entry carries count 2 and no enchanted
        // flag.
        epicLootItems = BUILDER
                .comment("Format: 'item_id:count:weight' or 'item_id:count:weight:enchanted'")
                .defineListAllowEmpty("items",
                        List.of(
                                // Diamond Tools and Weapons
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
        legendaryMinItems = BUILDER
                .comment("Minimum number of items in legendary bounty bags")
                .defineInRange("minItems", 1, 1, 10);

        legendaryMaxItems = BUILDER
                .comment("Maximum number of items in legendary bounty bags")
                .defineInRange("maxItems", 1, 1, 15);

        // The default weights sum to 166. The sword's weight of 25 is 25 times the dragon egg's
        // weight of 1.
        legendaryLootItems = BUILDER
                .comment("Format: 'item_id:count:weight' or 'item_id:count:weight:enchanted'")
                .defineListAllowEmpty("items",
                        List.of(
                                // Netherite Tools and Weapons
                                "minecraft:netherite_sword:1:25:enchanted",
                                "minecraft:netherite_pickaxe:1:20:enchanted",
                                "minecraft:netherite_axe:1:18:enchanted",
                                "minecraft:netherite_shovel:1:15:enchanted",
                                "minecraft:netherite_hoe:1:12:enchanted",
                                "minecraft:netherite_chestplate:1:15:enchanted",
                                "minecraft:netherite_helmet:1:12:enchanted",
                                "minecraft:netherite_leggings:1:10:enchanted",
                                "minecraft:netherite_boots:1:10:enchanted",
                                // Prestige items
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
        dragonMinItems = BUILDER
                .comment("Minimum number of items in dragon boss bounty bags")
                .defineInRange("minItems", 1, 1, 10);

        dragonMaxItems = BUILDER
                .comment("Maximum number of items in dragon boss bounty bags")
                .defineInRange("maxItems", 1, 1, 15);

        // Boss lists add a third suffix, max_enchanted, to the format. The dragon defaults sum to
        // 145 and mix max_enchanted gear with plain entries such as minecraft:end_crystal:1:5.
        dragonLootItems = BUILDER
                .comment("Format: 'item_id:count:weight' or 'item_id:count:weight:enchanted' or 'item_id:count:weight:max_enchanted'")
                .defineListAllowEmpty("items",
                        List.of(
                                // Netherite Tools and Weapons (Max Enchanted)
                                "minecraft:netherite_sword:1:25:max_enchanted",
                                "minecraft:netherite_axe:1:18:max_enchanted",
                                "minecraft:trident:1:8:max_enchanted",
                                "minecraft:bow:1:10:max_enchanted",
                                "minecraft:crossbow:1:10:max_enchanted",
                                // Netherite Armor (Max Enchanted)
                                "minecraft:netherite_chestplate:1:15:max_enchanted",
                                "minecraft:netherite_helmet:1:12:max_enchanted",
                                "minecraft:netherite_leggings:1:10:max_enchanted",
                                "minecraft:netherite_boots:1:10:max_enchanted",
                                // Dragon-themed items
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
        wardenMinItems = BUILDER
                .comment("Minimum number of items in warden boss bounty bags")
                .defineInRange("minItems", 1, 1, 10);

        wardenMaxItems = BUILDER
                .comment("Maximum number of items in warden boss bounty bags")
                .defineInRange("maxItems", 1, 1, 15);

        // The warden defaults sum to 153 and use the same three-suffix format as the dragon list.
        wardenLootItems = BUILDER
                .comment("Format: 'item_id:count:weight' or 'item_id:count:weight:enchanted' or 'item_id:count:weight:max_enchanted'")
                .defineListAllowEmpty("items",
                        List.of(
                                // Netherite Tools and Weapons (Max Enchanted)
                                "minecraft:netherite_sword:1:25:max_enchanted",
                                "minecraft:netherite_shovel:1:18:max_enchanted",
                                "minecraft:netherite_pickaxe:1:15:max_enchanted",
                                "minecraft:bow:1:10:max_enchanted",
                                "minecraft:crossbow:1:10:max_enchanted",
                                // Netherite Armor (Max Enchanted)
                                "minecraft:netherite_chestplate:1:15:max_enchanted",
                                "minecraft:netherite_helmet:1:12:max_enchanted",
                                "minecraft:netherite_leggings:1:10:max_enchanted",
                                "minecraft:netherite_boots:1:10:max_enchanted",
                                // Warden-themed items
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
        witherMinItems = BUILDER
                .comment("Minimum number of items in wither boss bounty bags")
                .defineInRange("minItems", 1, 1, 10);

        witherMaxItems = BUILDER
                .comment("Maximum number of items in wither boss bounty bags")
                .defineInRange("maxItems", 1, 1, 15);

        // The wither defaults sum to 146. Here minecraft:shield takes max_enchanted, while in the
        // rare list it takes enchanted.
        witherLootItems = BUILDER
                .comment("Format: 'item_id:count:weight' or 'item_id:count:weight:enchanted' or 'item_id:count:weight:max_enchanted'")
                .defineListAllowEmpty("items",
                        List.of(
                                // Netherite Tools and Weapons (Max Enchanted)
                                "minecraft:netherite_sword:1:25:max_enchanted",
                                "minecraft:netherite_axe:1:18:max_enchanted",
                                "minecraft:trident:1:8:max_enchanted",
                                "minecraft:bow:1:10:max_enchanted",
                                "minecraft:crossbow:1:10:max_enchanted",
                                // Netherite Armor (Max Enchanted)
                                "minecraft:netherite_chestplate:1:15:max_enchanted",
                                "minecraft:netherite_helmet:1:12:max_enchanted",
                                "minecraft:netherite_leggings:1:10:max_enchanted",
                                "minecraft:netherite_boots:1:10:max_enchanted",
                                // Wither-themed items
                                "minecraft:shield:1:8:max_enchanted",
                                "minecraft:nether_star:1:6",
                                "minecraft:beacon:1:5",
                                "minecraft:totem_of_undying:2:4",
                                "minecraft:enchanted_golden_apple:3:3",
                                "minecraft:wither_skeleton_skull:1:2"
                        ),
                        obj -> obj instanceof String);
        BUILDER.pop();

        // Closes the outer loot_configuration section opened before uncommon_loot, returning the
        // builder to its top level before build.
        BUILDER.pop();

        // Built only after all pops, so SPEC covers every section. Static initializers run in text
        // order, so BUILTIN_BOSS_MOB_TYPES, declared below, is still null during this block and
        // must not be read from it.
        SPEC = BUILDER.build();
    }

    // Built-in boss mob types added in code. User-defined config values are kept as-is
    // (never auto-mutated) but these entries are merged in at read time.
    public static final List<String> BUILTIN_BOSS_MOB_TYPES =
            List.of("minecraft:ender_dragon", "minecraft:warden", "minecraft:wither");

    // Returns the effective boss mob list: user config values followed by any built-in
    // additions that the user has not already included.
    public static List<String> getEffectiveBossMobTypes() {
        // A fresh list is built on every call, so each call reflects the value get() returns at
        // that moment.
        List<String> merged = new ArrayList<>();
        for (Object rawId : bossMobTypes.get()) {
            // String.valueOf yields each element as a String. The list validator admits only
            // Strings, so user entries keep their text, their order and any duplicates.
            merged.add(String.valueOf(rawId));
        }
        // Built-ins are appended after the user entries, and only when absent, so the result
        // always contains all three. Example: a config of [minecraft:wither, mymod:golem] yields
        // [minecraft:wither, mymod:golem, minecraft:ender_dragon, minecraft:warden], and an empty
        // config yields just the three built-ins.
        for (String builtin : BUILTIN_BOSS_MOB_TYPES) {
            // contains compares with equals, so an entry that differs only in case, such as
            // 'Minecraft:wither', does not match, and the built-in is added alongside it.
            if (!merged.contains(builtin)) {
                merged.add(builtin);
            }
        }
        // Wrapped read-only so callers cannot change the merged result; add or remove on it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(merged);
    }

    // Core Settings
    public static final ModConfigSpec.BooleanValue enableDrops;
    /**
     * Each handle is filled in by the static block above. Calling get() on a handle returns the
     * setting's current value.
     */
    public static final ModConfigSpec.BooleanValue enableNetherBonus;
    public static final ModConfigSpec.BooleanValue enableEndBonus;
    public static final ModConfigSpec.BooleanValue enableBossSpecialRates;
    public static final ModConfigSpec.BooleanValue useCustomLoot;
    public static final ModConfigSpec.BooleanValue useAllAggressiveMobs;
    public static final ModConfigSpec.BooleanValue enableDebugLogging;
    public static final ModConfigSpec.IntValue bagStackSize;

    // Luck System
    public static final ModConfigSpec.BooleanValue enableLuckTierUpgrade;
    public static final ModConfigSpec.DoubleValue luckTierUpgradeChance;
    public static final ModConfigSpec.IntValue luckMaxTierUpgrades;
    public static final ModConfigSpec.BooleanValue enableLuckDiminishingReturns;
    public static final ModConfigSpec.DoubleValue luckDiminishingReturns;

    // Bag Recycling
    public static final ModConfigSpec.BooleanValue enableBagRecycling;
    public static final ModConfigSpec.IntValue uncommonToRareRatio;
    public static final ModConfigSpec.IntValue rareToEpicRatio;
    public static final ModConfigSpec.IntValue epicToLegendaryRatio;

    // Regular Mob Drop Chances
    public static final ModConfigSpec.DoubleValue legendaryChance;
    public static final ModConfigSpec.DoubleValue epicChance;
    public static final ModConfigSpec.DoubleValue rareChance;
    public static final ModConfigSpec.DoubleValue uncommonChance;

    // Boss Mob Drop Chances
    public static final ModConfigSpec.DoubleValue dragonDropChance;
    /**
     * Per-boss chances default to 0.50, 0.50 and 0.25 and are only bounded to 0.0..1.0.
     */
    public static final ModConfigSpec.DoubleValue wardenDropChance;
    public static final ModConfigSpec.DoubleValue witherDropChance;

    // Dimension Multipliers
    public static final ModConfigSpec.DoubleValue netherLegendaryMultiplier;
    public static final ModConfigSpec.DoubleValue netherEpicMultiplier;
    public static final ModConfigSpec.DoubleValue netherRareMultiplier;
    public static final ModConfigSpec.DoubleValue endLegendaryMultiplier;
    public static final ModConfigSpec.DoubleValue endEpicMultiplier;
    public static final ModConfigSpec.DoubleValue endRareMultiplier;

    // Mob Type Configuration
    public static final ModConfigSpec.ConfigValue<List<? extends String>> allowedMobTypes;
    /**
     * get() here returns only what the file holds. getEffectiveBossMobTypes returns that list plus
     * any missing built-in boss ids.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> bossMobTypes;

    // Individual Mob Multipliers
    public static final ModConfigSpec.DoubleValue zombieDropMultiplier;
    public static final ModConfigSpec.DoubleValue skeletonDropMultiplier;
    public static final ModConfigSpec.DoubleValue creeperDropMultiplier;
    public static final ModConfigSpec.DoubleValue spiderDropMultiplier;
    public static final ModConfigSpec.DoubleValue endermanDropMultiplier;

    // Custom Loot Configuration - Uncommon
    public static final ModConfigSpec.IntValue uncommonMinItems;
    public static final ModConfigSpec.IntValue uncommonMaxItems;
    /**
     * The wildcard type lets callers read Strings from the list but not add elements to it through
     * this reference.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> uncommonLootItems;

    // Custom Loot Configuration - Rare
    public static final ModConfigSpec.IntValue rareMinItems;
    public static final ModConfigSpec.IntValue rareMaxItems;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> rareLootItems;

    // Custom Loot Configuration - Epic
    public static final ModConfigSpec.IntValue epicMinItems;
    public static final ModConfigSpec.IntValue epicMaxItems;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> epicLootItems;

    // Custom Loot Configuration - Legendary
    public static final ModConfigSpec.IntValue legendaryMinItems;
    public static final ModConfigSpec.IntValue legendaryMaxItems;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> legendaryLootItems;

    // Custom Loot Configuration - Dragon
    public static final ModConfigSpec.IntValue dragonMinItems;
    /**
     * The boss loot handles mirror the tier ones. Among the defaults, only the boss lists use
     * max_enchanted.
     */
    public static final ModConfigSpec.IntValue dragonMaxItems;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> dragonLootItems;

    // Custom Loot Configuration - Warden
    public static final ModConfigSpec.IntValue wardenMinItems;
    public static final ModConfigSpec.IntValue wardenMaxItems;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> wardenLootItems;

    // Custom Loot Configuration - Wither
    public static final ModConfigSpec.IntValue witherMinItems;
    public static final ModConfigSpec.IntValue witherMaxItems;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> witherLootItems;
}
