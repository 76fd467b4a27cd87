/*
 * Mod entry point: the constructor is handed the mod event bus and container, registers the common
 * config spec, the deferred item and creative tab registers and a common-setup listener on the mod
 * bus, then subscribes the static handlers of MobDropHandler on the game event bus.
 */
package com.dravivik.bountybags;

import com.dravivik.bountybags.config.BountyBagsConfig;
import com.dravivik.bountybags.event.MobDropHandler;
import com.dravivik.bountybags.registry.ModItemGroups;
import com.dravivik.bountybags.registry.ModItems;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(BountyBags.MOD_ID)
public class BountyBags {
    public static final String MOD_ID = "bountybags";
    /**
     * Shared with the drop handler and the bag item for their debug logging.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public BountyBags(IEventBus modEventBus, ModContainer modContainer) {
        // Register config.
        // 注册配置。
        modContainer.registerConfig(ModConfig.Type.COMMON, BountyBagsConfig.SPEC);

        // Register items.
        // 注册物品。
        ModItems.ITEMS.register(modEventBus);

        // Register creative mode tabs.
        // 注册创造模式物品栏。
        ModItemGroups.CREATIVE_TABS.register(modEventBus);

        // Register setup event.
        // 注册初始化事件。
        modEventBus.addListener(this::commonSetup);

        // Register game event handlers.
        // 注册游戏事件处理器。
        NeoForge.EVENT_BUS.register(MobDropHandler.class);
    }

    /**
     * Runs when the mod bus fires common setup and only logs that initialization finished.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Bounty Bags mod initialized for NeoForge 1.21.1!");
    }
}
