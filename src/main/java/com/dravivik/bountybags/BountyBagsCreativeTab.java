/*
 * Declares one creative inventory tab under the bountybags namespace that lists the seven loot
 * bags. The tab is created only after register attaches the deferred register to the mod's bus
 * group.
 */
package com.dravivik.bountybags;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Creative mode tab for Bounty Bags.
 * Creates a dedicated tab in the creative inventory.
 */
public class BountyBagsCreativeTab {
    
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = 
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "bountybags");
    
    /**
     * The tab id becomes bountybags:bounty_bags_tab. The icon and item suppliers run later, when
     * the tab is built, so ItemRegistry's entries must be registered by then; the accept order is
     * the order shown in the tab.
     */
    public static final RegistryObject<CreativeModeTab> BOUNTY_BAGS_TAB = CREATIVE_MODE_TABS.register("bounty_bags_tab",
        () -> CreativeModeTab.builder()
            .icon(() -> new ItemStack(ItemRegistry.LEGENDARY_LOOT_BAG.get()))
            .title(Component.translatable("creativetab.bountybags.bounty_bags"))
            .displayItems((parameters, output) -> {
                // Add all loot bags to the tab
                output.accept(ItemRegistry.UNCOMMON_LOOT_BAG.get());
                output.accept(ItemRegistry.RARE_LOOT_BAG.get());
                output.accept(ItemRegistry.EPIC_LOOT_BAG.get());
                output.accept(ItemRegistry.LEGENDARY_LOOT_BAG.get());
                output.accept(ItemRegistry.DRAGON_LOOT_BAG.get());
                output.accept(ItemRegistry.WARDEN_LOOT_BAG.get());
                output.accept(ItemRegistry.WITHER_LOOT_BAG.get());
            })
            .build()
    );
    
    /**
     * Attaches the deferred register to the given bus group, which is what makes the declared tab
     * get created.
     */
    public static void register(BusGroup modBusGroup) {
        CREATIVE_MODE_TABS.register(modBusGroup);
    }
}
