/*
 * Drives MobDropHandler through the console kill command, which prints a death line and then the
 * drop result. Between kills the tests edit the config to exercise each rule. Some tests pin
 * chances to 0.0 or 1.0 so that one kill is decisive; others repeat kills and check that counts
 * land in a wide band around half. Each set call reloads the config, so later kills in the same
 * test see the new values.
 */
package com.dravivik.bountybags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Job 5: bags dropped by MobDropHandler when a mob dies, and the rules it drops by. */
class MobDropTest extends GameTest {
    /**
     * What the command prints after the death line when no bag drops.
     */
    private static final String NOTHING = "nothing dropped\n";

    /**
     * Cuts the first line, the death report seen in the first test, and keeps only the drop lines.
     */
    private String drops(String command) {
        String out = run(command);
        return out.substring(out.indexOf('\n') + 1);
    }

    /**
     * Sets the four regular tier chances in one call, chaining through set, which returns the
     * GameTest.
     */
    private GameTest chances(String legendary, String epic, String rare, String uncommon) throws Exception {
        return set("regular_mob_drops", "legendaryChance", legendary).set("regular_mob_drops", "epicChance", epic)
            .set("regular_mob_drops", "rareChance", rare).set("regular_mob_drops", "uncommonChance", uncommon);
    }

    @Test
    void aZombieDropsALegendaryBagAtFullChance() throws Exception {
        set("regular_mob_drops", "legendaryChance", "1.0");
        // The full output is compared here, so the death line must name the mob id and the biome;
        // plains appears when the command names no biome.
        assertEquals("minecraft:zombie died in minecraft:plains\ndropped: 1 bountybags:legendary_loot_bag\n", run("kill minecraft:zombie"));
    }

    @Test
    void nothingDropsWithDropsOffOrAllChancesZero() throws Exception {
        chances("0.0", "0.0", "0.0", "0.0");
        assertEquals(NOTHING, drops("kill minecraft:zombie"));
        // Every chance is 1.0 but enableDrops is false, so nothing drops; the dragon check shows
        // the switch covers bosses too.
        chances("1.0", "1.0", "1.0", "1.0").set("general", "enableDrops", "false");
        assertEquals(NOTHING, drops("kill minecraft:zombie"));
        assertEquals(NOTHING, drops("kill minecraft:ender_dragon"));
    }

    @Test
    void allMonstersOrOnlyTheAllowedListDrop() throws Exception {
        set("regular_mob_drops", "legendaryChance", "1.0").set("mob_types", "allowedMobTypes", "[\"minecraft:cow\"]");
        // With useAllAggressiveMobs on, the zombie drops although it is not on allowedMobTypes,
        // and the cow does not although it is, so the list is ignored in this mode.
        assertEquals("dropped: 1 bountybags:legendary_loot_bag\n", drops("kill minecraft:zombie"));
        assertEquals(NOTHING, drops("kill minecraft:cow"));
        set("general", "useAllAggressiveMobs", "false");
        // With it off, only listed types drop: the cow now drops and the zombie does not.
        assertEquals("dropped: 1 bountybags:legendary_loot_bag\n", drops("kill minecraft:cow"));
        assertEquals(NOTHING, drops("kill minecraft:zombie"));
    }

    @Test
    void bossesWithSpecialRatesRollOnlyForTheirOwnBag() throws Exception {
        // Legendary is at 1.0, yet the dragon drops its own bag rather than a legendary one. The
        // cow, listed as a boss, gets nothing, because it has no boss rate of its own and takes no
        // regular roll.
        chances("1.0", "0.0", "0.0", "0.0").set("boss_mob_drops", "dragonDropChance", "1.0")
            .set("mob_types", "bossMobTypes", "[\"minecraft:cow\"]");
        assertEquals("dropped: 1 bountybags:dragon_loot_bag\n", drops("kill minecraft:ender_dragon"));
        assertEquals(NOTHING, drops("kill minecraft:cow"));
        set("boss_mob_drops", "witherDropChance", "0.0");
        // A wither chance of 0.0 gives nothing even with the legendary chance at 1.0.
        assertEquals(NOTHING, drops("kill minecraft:wither"));
        set("general", "enableBossSpecialRates", "false");
        // With special rates off, both the dragon and the listed cow fall back to the regular
        // chances.
        assertEquals("dropped: 1 bountybags:legendary_loot_bag\n", drops("kill minecraft:ender_dragon"));
        assertEquals("dropped: 1 bountybags:legendary_loot_bag\n", drops("kill minecraft:cow"));
    }

    @Test
    void cumulativeThresholdsGoLegendaryEpicRareUncommon() throws Exception {
        // Thresholds are checked legendary first. With legendary at 0.5 and epic at 0.5, the two
        // fill the whole roll, so rare and uncommon at 1.0 never come up in 20 kills.
        chances("0.5", "0.5", "1.0", "1.0");
        for (int i = 0; i < 20; i++) {
            String drop = drops("kill minecraft:skeleton");
            assertTrue(drop.contains("legendary_loot_bag") || drop.contains("epic_loot_bag"), drop);
        }
        chances("0.0", "0.0", "1.0", "1.0");
        // With the top two at zero, rare at 1.0 takes every roll before uncommon is reached.
        assertEquals("dropped: 1 bountybags:rare_loot_bag\n", drops("kill minecraft:skeleton"));
        chances("0.0", "0.0", "0.0", "1.0");
        assertEquals("dropped: 1 bountybags:uncommon_loot_bag\n", drops("kill minecraft:skeleton"));
    }

    @Test
    void netherAndEndMultipliersRaiseLegendaryEpicAndRareOnly() throws Exception {
        // Legendary 0.5 doubled by either multiplier reaches 1.0, so every Nether and End kill
        // drops a legendary bag, 20 times each.
        chances("0.5", "0.0", "0.0", "0.0").set("nether_bonuses", "netherLegendaryMultiplier", "2.0")
            .set("end_bonuses", "endLegendaryMultiplier", "2.0");
        for (int i = 0; i < 20; i++) {
            assertEquals("dropped: 1 bountybags:legendary_loot_bag\n", drops("kill minecraft:zombie minecraft:nether_wastes"));
            assertEquals("dropped: 1 bountybags:legendary_loot_bag\n", drops("kill minecraft:zombie minecraft:the_end"));
        }
        // The rare multiplier of 10 applied to a rare chance of 0.0 stays zero, and uncommon 0.5
        // is not multiplied. About 100 of 200 kills should drop, and the band from 50 to 150
        // allows for chance.
        chances("0.0", "0.0", "0.0", "0.5").set("nether_bonuses", "netherRareMultiplier", "10.0");
        int uncommon = 0;
        for (int i = 0; i < 200; i++) {
            uncommon += drops("kill minecraft:zombie minecraft:nether_wastes").contains("uncommon_loot_bag") ? 1 : 0;
        }
        assertTrue(uncommon > 50 && uncommon < 150, "uncommon drops in 200 Nether kills: " + uncommon);
        // With the Nether bonus off, legendary 0.5 is not doubled, so about half of the 200 kills
        // drop instead of all of them.
        chances("0.5", "0.0", "0.0", "0.0").set("general", "enableNetherBonus", "false");
        int legendary = 0;
        for (int i = 0; i < 200; i++) {
            legendary += drops("kill minecraft:zombie minecraft:nether_wastes").contains("legendary_loot_bag") ? 1 : 0;
        }
        assertTrue(legendary > 50 && legendary < 150, "legendary drops in 200 Nether kills with the bonus off: " + legendary);
    }

    @Test
    void aMobMultiplierOfZeroSilencesZombies() throws Exception {
        // A zombie multiplier of 0.0 cancels the 1.0 legendary chance for zombies only; a husk
        // still drops, so the multiplier is matched by exact type.
        chances("1.0", "0.0", "0.0", "0.0").set("individual_mob_multipliers", "zombieDropMultiplier", "0.0");
        assertEquals(NOTHING, drops("kill minecraft:zombie"));
        assertEquals("dropped: 1 bountybags:legendary_loot_bag\n", drops("kill minecraft:husk"));
    }
}
