/*
 * Registers, through NeoForge's automatic event-bus subscription, a handler for server data
 * gathering that adds the recipe provider's Runner, so recipe data is generated.
 */
package com.dravivik.bountybags;

import com.dravivik.bountybags.datagen.ModRecipeProvider;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;

@EventBusSubscriber(modid = "bountybags")
public class BountyBagsDataGenerator {

    @SubscribeEvent
    public static void onGatherData(GatherDataEvent.Server event) {
        event.createProvider(ModRecipeProvider.Runner::new);
    }
}
