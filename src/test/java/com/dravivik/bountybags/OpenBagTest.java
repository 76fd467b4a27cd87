/*
 * Opens bags the way a player would, through the give and use console commands, and reads the
 * printed report. The report holds the interaction result, one gained line per item, particles,
 * chat lines and what is left in hand. Two tests call BossLootGenerator and LootEntry.fromString
 * directly. Config edits cover luck upgrades, max-enchanted entries, bad or empty custom lists and
 * the fallback to each bag's loot table. The last test fills the inventory so that loot has to be
 * dropped.
 */
package com.dravivik.bountybags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravivik.bountybags.loot.BossLootGenerator;
import com.dravivik.bountybags.loot.CustomLootGenerator.LootEntry;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Job 6: opening a bag through item/LootBagItem.use, and the loot rules behind it. */
class OpenBagTest extends GameTest {
    /**
     * Matches one gained line: group 1 is the count, group 2 the item id and group 3 any
     * components; multiline mode lets ^ and $ match at each line.
     */
    private static final Pattern GAINED = Pattern.compile("(?m)^gained: (\\d+) (\\S+)(.*)$");
    /**
     * Items a rare bag may give from its default custom list.
     */
    private static final List<String> RARE_LIST = List.of("iron_sword", "iron_pickaxe", "iron_axe", "bow", "iron_chestplate",
        "iron_helmet", "iron_leggings", "iron_boots", "shield", "crossbow", "diamond", "diamond_helmet", "diamond_chestplate");
    /**
     * Items the rare bag's loot table may give, seen whenever the custom list yields nothing.
     */
    private static final List<String> RARE_TABLE = List.of("iron_sword", "iron_pickaxe", "iron_axe", "bow", "iron_chestplate", "iron_helmet");

    /** Gives one bag and opens it; returns what the console printed. */
    private String open(String bag) {
        // The bag ends up in hand, since use acts on the held item and the report later shows the
        // hand empty.
        run("give bountybags:" + bag + "_loot_bag");
        return run("use");
    }

    /**
     * Asserts exactly one gained line and returns its id without the minecraft: prefix, so a bag
     * giving two kinds of item, or none, fails here.
     */
    private static String onlyGainedItem(String out) {
        Matcher gained = GAINED.matcher(out);
        assertTrue(gained.find(), out);
        String item = gained.group(2);
        assertFalse(gained.find(), out);
        return item.substring("minecraft:".length());
    }

    @Test
    void openingARareBagGivesOneItemOfTheRareListAndUsesTheBagUp() {
        String out = open("rare");
        // The report starts with CONSUME and ends with ten particles and an empty hand, so the
        // single bag was used up.
        assertTrue(out.startsWith("result: CONSUME\n"), out);
        assertTrue(RARE_LIST.contains(onlyGainedItem(out)), out);
        assertTrue(out.endsWith("particles: 10 minecraft:happy_villager\nin hand: nothing\n"), out);
    }

    @Test
    void luckUpgradesUpToTheMaximumButNeverALegendaryOrBossBag() throws Exception {
        set("luck_effects", "luckTierUpgradeChance", "1.0").set("luck_effects", "enableLuckDiminishingReturns", "false")
            .set("luck_effects", "luckMaxTierUpgrades", "2");
        // Luck 0.9 brings no upgrade message even with the upgrade chance at 1.0.
        run("luck 0.9");
        assertFalse(open("uncommon").contains("chat:"));
        run("luck 5");
        // At luck 5 the uncommon bag climbs two tiers, to rare and then epic, and stops at
        // luckMaxTierUpgrades of 2; the item then comes from the epic list.
        String out = open("uncommon");
        assertTrue(out.contains("chat: Your luck upgraded the bag to Rare Bounty Bag!\nchat: Your luck upgraded the bag to Epic Bounty Bag!\ngained:"), out);
        assertTrue(List.of("diamond_sword", "diamond_pickaxe", "diamond_axe", "diamond_shovel", "diamond_hoe", "diamond_chestplate",
            "diamond_helmet", "diamond_leggings", "diamond_boots", "trident", "enchanted_golden_apple", "ender_chest", "totem_of_undying")
            .contains(onlyGainedItem(out)), out);
        // Legendary and boss bags are not upgraded, even at luck 5 with the chance at 1.0.
        assertFalse(open("legendary").contains("chat:"));
        assertFalse(open("wither").contains("chat:"));
    }

    @Test
    void maxEnchantedEntriesCarryEveryListedEnchantmentAtItsMaxLevel() throws Exception {
        set("loot_configuration.dragon_loot", "items", "[\"minecraft:netherite_boots:1:5:max_enchanted\"]");
        // The entry reads id:count:weight:flag. max_enchanted gives the boots every listed
        // enchantment at its top level, and the printed order is fixed as well.
        assertTrue(open("dragon").contains("gained: 1 minecraft:netherite_boots {enchantments={minecraft:protection=4, "
            + "minecraft:blast_protection=4, minecraft:unbreaking=3, minecraft:mending=1, minecraft:thorns=3, minecraft:feather_falling=4, "
            + "minecraft:depth_strider=3, minecraft:frost_walker=2, minecraft:soul_speed=3}}\n"));
    }

    @Test
    void bossLootIsOneItemWithSpecialsCountedAndGearAtMaxLevels() {
        // Uses the player's level because generateBossLoot takes a ServerLevel.
        ServerLevel level = (ServerLevel) server.getPlayer().level();
        Map<String, Integer> specials = Map.of("sculk_sensor", 3, "totem_of_undying", 2, "enchanted_golden_apple", 3,
            "nether_star", 1, "heart_of_the_sea", 1, "recovery_compass", 1);
        int specialsSeen = 0;
        // 300 runs make it very likely that some special appears; each pass checks only whichever
        // item came up.
        for (int i = 0; i < 300; i++) {
            List<ItemStack> loot = BossLootGenerator.generateBossLoot("warden", level);
            assertEquals(1, loot.size());
            String item = loot.get(0).getItem().toString().substring("minecraft:".length());
            if (specials.containsKey(item)) {
                specialsSeen++;
                // Specials carry the fixed counts from the map, such as three sculk sensors, and
                // no components.
                assertEquals(specials.get(item) + " minecraft:" + item, loot.get(0).toString());
            } else if (item.equals("netherite_pickaxe")) {
                // The netherite pickaxe carries every listed enchantment at its max level, with
                // silk touch as well as fortune.
                assertEquals("1 minecraft:netherite_pickaxe {enchantments={minecraft:efficiency=5, minecraft:fortune=3, "
                    + "minecraft:unbreaking=3, minecraft:mending=1, minecraft:silk_touch=1}}", loot.get(0).toString());
            }
        }
        assertTrue(specialsSeen > 0);
        // An unknown boss id such as ghast gives an empty list, not null.
        assertTrue(BossLootGenerator.generateBossLoot("ghast", level).isEmpty());
    }

    @Test
    void lootEntriesParseTheirFieldsClampTheCountAndRejectBadLines() {
        // Count 64 is clamped to 16, while the weight of 5 is kept.
        LootEntry max = LootEntry.fromString("minecraft:diamond_sword:64:5:max_enchanted");
        assertEquals("minecraft:diamond_sword", max.itemId);
        assertEquals(16, max.count);
        assertEquals(5, max.weight);
        assertTrue(max.maxEnchanted && !max.enchanted);
        // Count 0 is raised to 1, and the flag matches regardless of case.
        LootEntry enchanted = LootEntry.fromString("minecraft:coal:0:3:ENCHANTED");
        assertEquals(1, enchanted.count);
        assertTrue(enchanted.enchanted && !enchanted.maxEnchanted);
        // An unknown flag such as shiny gives a plain entry instead of failing.
        LootEntry plain = LootEntry.fromString("minecraft:coal:2:3:shiny");
        assertFalse(plain.enchanted || plain.maxEnchanted);
        // Null comes back for a line with only three fields and for a count or weight that is not
        // a number.
        assertNull(LootEntry.fromString("diamond_sword:1:5"));
        assertNull(LootEntry.fromString("minecraft:stone:x:5"));
        assertNull(LootEntry.fromString("minecraft:stone:1:y"));
    }

    @Test
    void badEntriesAreSkippedAndTheRestStillComesOut() throws Exception {
        set("loot_configuration.rare_loot", "items", "[\"minecraft:stone:x:5\", \"minecraft:stone:1\", \"Minecraft:Stone:1:1\", \"minecraft:diamond:2:100000\"]");
        // Only the diamond line is expected to give loot; its weight of 100000 makes the 2
        // diamonds near certain whatever happens to the other lines.
        assertTrue(open("rare").contains("gained: 2 minecraft:diamond\n"));
    }

    @Test
    void aMinimumAboveTheMaximumAndWeightsBelowZeroStillOpenTheBag() throws Exception {
        set("loot_configuration.rare_loot", "minItems", "3").set("loot_configuration.rare_loot", "items", "[\"minecraft:diamond:1:1\"]");
        // A minItems of 3, above the maximum, still opens the bag: the one-diamond entry is rolled
        // three times and printed as one stack of three.
        assertTrue(open("rare").contains("gained: 3 minecraft:diamond\n"));
        set("loot_configuration.rare_loot", "items", "[\"minecraft:coal:3:-5\"]");
        // A negative weight gives nothing from the custom list, so the bag falls back to its loot
        // table.
        assertTrue(RARE_TABLE.contains(onlyGainedItem(open("rare"))));
    }

    @Test
    void aBagWithNoCustomLootFallsBackToItsLootTable() throws Exception {
        set("loot_configuration.rare_loot", "items", "[\"minecraft:no_such_item:1:5\"]");
        // An unknown item id leaves the custom list empty, so the loot table is used.
        assertTrue(RARE_TABLE.contains(onlyGainedItem(open("rare"))));
        set("general", "useCustomLoot", "false");
        // With useCustomLoot off, the loot table is used directly.
        assertTrue(RARE_TABLE.contains(onlyGainedItem(open("rare"))));
        String out = open("uncommon");
        // Each entry in the uncommon table comes with a fixed count, all listed here.
        assertTrue(out.contains("gained: 3 minecraft:coal\n") || out.contains("gained: 2 minecraft:raw_iron\n") || out.contains("gained: 2 minecraft:raw_gold\n")
            || out.contains("gained: 4 minecraft:cooked_beef\n") || out.contains("gained: 1 minecraft:iron_ingot\n") || out.contains("gained: 1 minecraft:gold_ingot\n"), out);
    }

    @Test
    void lootThatDoesNotFitIsDroppedAtThePlayer() {
        run("give bountybags:epic_loot_bag");
        // The bag sits in one slot and 2240 stone fill the other 35 at 64 each, so no loot fits
        // and it is dropped at the player.
        run("give minecraft:stone 2240");
        String out = run("use");
        assertFalse(out.contains("gained:"), out);
        assertTrue(out.contains("dropped at player: "), out);
        assertTrue(out.endsWith("in hand: nothing\n"), out);
    }
}
