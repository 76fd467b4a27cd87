/*
 * Serves as the mod's entry point. Its constructor registers the common config and preloads the
 * bag stack size. It then registers the items and the creative tab on the mod bus group, and adds
 * listeners for common setup and data generation. The config must be registered before the preload
 * and the item registration, because bag items read the configured stack size. Data generation
 * adds a reloadable recycling recipe provider only when server data is requested.
 */
package com.dravivik.bountybags;

import com.mojang.logging.LogUtils;
import com.dravivik.bountybags.datagen.RecyclingRecipeProvider;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.common.data.RegistryDataBuilder;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod("bountybags")
public class LootBagMod {
    public static final String MODID = "bountybags";
    private static final Logger LOGGER = LogUtils.getLogger();

    public LootBagMod(FMLJavaModLoadingContext context) {
        BusGroup modBusGroup = context.getModBusGroup();
        
        LOGGER.info("LootBagMod constructor starting...");
        
        // Register config FIRST before anything reads from it
        LOGGER.info("Registering COMMON config...");
        context.registerConfig(ModConfig.Type.COMMON, BountyBagsConfig.SPEC);
        LOGGER.info("COMMON config registered!");
        // Reads the stack size right after config registration so it is available before any item
        // asks for it.
        BountyBagsConfig.preloadBagStackSize();
        
        // Register registries after config is visible to the rest of startup.
        LOGGER.info("Registering item registry...");
        ItemRegistry.register(modBusGroup);
        BountyBagsCreativeTab.register(modBusGroup);
        
        // Register common setup event
        FMLCommonSetupEvent.getBus(modBusGroup).addListener(this::commonSetup);
        
        // Gather datagen
        GatherDataEvent.getBus(modBusGroup).addListener(this::gatherData);
        
        LOGGER.info("LootBagMod constructor completed!");
    }

    public void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Common setup event triggered!");
        // Logs the stack size as resolved once setup runs, which makes the loaded config value
        // visible in the logs.
        LOGGER.info("Bag stack size during common setup: {}", BountyBagsConfig.getConfiguredBagStackSize());
    }

    public void gatherData(GatherDataEvent event) {
        DataGenerator gen = event.getGenerator();

        // Recipes are server data, so the provider is added only when server output is being
        // generated.
        if (event.includeServer()) {
            var dataLayers = RegistryDataBuilder.of()
                    .modid(MODID)
                    .reloadable(set -> set.add(RecyclingRecipeProvider.create()));
            gen.addProvider(true, dataLayers.reloadableGenerator(gen.getPackOutput()));
        }
    }
}
