/*
 * Checks what a fresh start leaves behind, namely the written config file and the registered
 * creative tabs. It also covers the tooltip, the stack size after a reload, range correction of
 * config values and the effective boss list. Most checks read console output from tabs, tooltip
 * and inventory. The last two read BountyBagsConfig values directly, after set has reloaded the
 * file.
 */
package com.dravivik.bountybags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravivik.bountybags.config.BountyBagsConfig;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Jobs 1 to 4: start, creative tabs, tooltip, stack size; and the config rules they rest on. */
class StartTest extends GameTest {
    /**
     * The seven bags in registration order with their rarity; the legendary bag and all three boss
     * bags show EPIC.
     */
    private static final String BAGS = "bountybags:uncommon_loot_bag (UNCOMMON), bountybags:rare_loot_bag (RARE), "
        + "bountybags:epic_loot_bag (EPIC), bountybags:legendary_loot_bag (EPIC), bountybags:dragon_loot_bag (EPIC), "
        + "bountybags:warden_loot_bag (EPIC), bountybags:wither_loot_bag (EPIC)";

    @Test
    void firstStartWritesTheConfigWithDefaultsAndRegistersTheSevenBags() throws Exception {
        String config = Files.readString(configFile);
        // The comment and default values are present in the file written on first start.
        assertTrue(config.contains("#Maximum stack size for bounty bag items"), config);
        assertTrue(config.contains("bagStackSize = 16"), config);
        assertTrue(config.contains("dragonDropChance = 0.5"), config);
        assertTrue(run("tabs").contains("bountybags:bounty_bags_tab \"Bounty Bags\" icon bountybags:legendary_loot_bag: " + BAGS + "\n"));
    }

    @Test
    void combatTabAloneGetsTheBagsFromCreativeTabHandler() {
        String tabs = run("tabs");
        // Only the combat tab lists the bags, while ingredients and tools stay empty, so adding
        // the bags to another tab fails here.
        assertTrue(tabs.contains("minecraft:combat \"itemGroup.combat\" icon minecraft:air: " + BAGS + "\n"), tabs);
        assertTrue(tabs.contains("minecraft:ingredients \"itemGroup.ingredients\" icon minecraft:air: \n"), tabs);
        assertTrue(tabs.contains("minecraft:tools_and_utilities \"itemGroup.tools_and_utilities\" icon minecraft:air: \n"), tabs);
    }

    @Test
    void tooltipEndsWithTheEnglishHint() {
        run("give bountybags:epic_loot_bag");
        // The tooltip is the bag's name followed by the hint line.
        assertEquals("Epic Bounty Bag\nRight-click to open\n", run("tooltip"));
    }

    @Test
    void bagsStackToTheConfiguredSizeAfterAReload() throws Exception {
        run("give bountybags:rare_loot_bag 20");
        // 20 bags at the default size of 16 fill one slot and spill 4 into the next.
        assertEquals("slot 0: 16 bountybags:rare_loot_bag\nslot 1: 4 bountybags:rare_loot_bag\n", run("inventory"));
        set("general", "bagStackSize", "8");
        // After the reload new bags stack to 8, so 20 become 8, 8 and 4 in slots 2 to 4.
        run("give bountybags:uncommon_loot_bag 20");
        assertTrue(run("inventory").endsWith("slot 2: 8 bountybags:uncommon_loot_bag\nslot 3: 8 bountybags:uncommon_loot_bag\n"
            + "slot 4: 4 bountybags:uncommon_loot_bag\n"));
    }

    @Test
    void valuesOutOfRangeAreCorrectedToTheirBound() throws Exception {
        set("general", "bagStackSize", "100").set("regular_mob_drops", "legendaryChance", "-2.5");
        // 100 is clamped to the upper bound of 64 and -2.5 to 0.0, both in memory and in the
        // rewritten file.
        assertEquals(64, BountyBagsConfig.bagStackSize.get());
        assertEquals(0.0, BountyBagsConfig.legendaryChance.get());
        String config = Files.readString(configFile);
        assertTrue(config.contains("bagStackSize = 64") && config.contains("legendaryChance = 0.0"), config);
    }

    @Test
    void effectiveBossListKeepsTheConfiguredOrderAndAddsMissingBuiltInsOnce() throws Exception {
        set("mob_types", "bossMobTypes", "[\"minecraft:wither\", \"custom:boss\", \"custom:boss\"]");
        // Configured entries keep their order and duplicates. ender_dragon and warden are appended
        // because they are missing, and wither, already listed, is not added again.
        assertEquals(List.of("minecraft:wither", "custom:boss", "custom:boss", "minecraft:ender_dragon", "minecraft:warden"),
            BountyBagsConfig.getEffectiveBossMobTypes());
    }
}
