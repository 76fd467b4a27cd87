package com.dravivik.bountybags;

import com.mojang.logging.LogUtils;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Handles adding loot bags to existing creative mode tabs.
 */
@Mod.EventBusSubscriber(modid = "bountybags")
public class CreativeTabHandler {
    
    private static final Logger LOGGER = LogUtils.getLogger();
    
    @SubscribeEvent
    public static void addToCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        // Add to Combat tab
        if (event.getTabKey().equals(CreativeModeTabs.COMBAT)) {
            LOGGER.debug("Adding bounty bags to Combat tab");
            event.accept(ItemRegistry.UNCOMMON_LOOT_BAG.get());
            event.accept(ItemRegistry.RARE_LOOT_BAG.get());
            event.accept(ItemRegistry.EPIC_LOOT_BAG.get());
            event.accept(ItemRegistry.LEGENDARY_LOOT_BAG.get());
            event.accept(ItemRegistry.DRAGON_LOOT_BAG.get());
            event.accept(ItemRegistry.WARDEN_LOOT_BAG.get());
            event.accept(ItemRegistry.WITHER_LOOT_BAG.get());
        }
    }
}
