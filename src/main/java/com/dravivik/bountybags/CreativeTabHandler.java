/*
 * Adds the seven loot bags from ModItems to the vanilla Combat tab whenever creative tab contents
 * are built; the class annotation subscribes the static handler to the event bus.
 */
package com.dravivik.bountybags;

import com.dravivik.bountybags.registry.ModItems;
import com.mojang.logging.LogUtils;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.slf4j.Logger;

/**
 * Handles adding loot bags to existing creative mode tabs.
 */
@EventBusSubscriber(modid = "bountybags")
public class CreativeTabHandler {
    
    private static final Logger LOGGER = LogUtils.getLogger();
    
    /**
     * The event fires once for each tab being built, so the key check limits the additions to the
     * Combat tab and leaves every other tab unchanged.
     */
    @SubscribeEvent
    public static void addToCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        // Add to Combat tab
        if (event.getTabKey().equals(CreativeModeTabs.COMBAT)) {
            LOGGER.debug("Adding bounty bags to Combat tab");
            event.accept(ModItems.UNCOMMON_LOOT_BAG.get());
            event.accept(ModItems.RARE_LOOT_BAG.get());
            event.accept(ModItems.EPIC_LOOT_BAG.get());
            event.accept(ModItems.LEGENDARY_LOOT_BAG.get());
            event.accept(ModItems.DRAGON_LOOT_BAG.get());
            event.accept(ModItems.WARDEN_LOOT_BAG.get());
            event.accept(ModItems.WITHER_LOOT_BAG.get());
        }
    }
}
