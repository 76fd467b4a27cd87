/*
 * Mod entry point. The constructor attaches item registration and a setup listener to the mod
 * event bus and registers the instance on the Forge bus. It also registers BountyBagsConfig.SPEC
 * as a common config, which supplies the values that EventHandler and LootBagItem read.
 */
package com.dravivik.lootbag;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(LootBagMod.MODID)
public class LootBagMod {
    
    public static final String MODID = "bountybags";
    private static final Logger LOGGER = LogUtils.getLogger();
    
    public LootBagMod() {
        // This mod bus is the one ItemRegistry.ITEMS must be attached to; MinecraftForge.EVENT_BUS
        // below is a separate bus.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        
        // Register registries
        ItemRegistry.register(modEventBus);
        
        // Register common setup
        modEventBus.addListener(this::commonSetup);
        
        // Register this instance on the Forge event bus
        MinecraftForge.EVENT_BUS.register(this);
        
        // Register config
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, BountyBagsConfig.SPEC);
    }
    
    /**
     * Runs on the mod bus during common setup and only logs a message.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Setting up Bounty Bags Mod");
    }
}
