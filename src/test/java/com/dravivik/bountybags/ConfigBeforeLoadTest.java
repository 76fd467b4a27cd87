package com.dravivik.bountybags;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dravivik.bountybags.config.BountyBagsConfig;

import org.junit.jupiter.api.Test;

/** Runs in a JVM of its own (see pom.xml), where no server has loaded the config. */
class ConfigBeforeLoadTest {
    @Test
    void readingAValueBeforeTheConfigIsLoadedThrows() {
        assertThrows(IllegalStateException.class, BountyBagsConfig.enableBagRecycling::get);
    }
}
