/*
 * Declares the mod's single creative-mode tab through a deferred register under the bountybags
 * namespace. The tab lists the seven loot bags from ModItems and uses the legendary bag as its
 * icon.
 */
package com.dravivik.bountybags.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItemGroups
{
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "bountybags");

    /**
     * The builder runs only when the register creates its entries. The icon and display lambdas
     * run only when they are invoked, so the ModItems holders they call get() on are never read at
     * class load.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> BOUNTY_BAGS_GROUP =
            CREATIVE_TABS.register("bounty_bags_tab", () -> CreativeModeTab.builder()
                            .title(Component.translatable("itemGroup.bountybags.bounty_bags"))
                            .icon(() -> new ItemStack(ModItems.LEGENDARY_LOOT_BAG.get()))
                            .displayItems((itemDisplayParameters, output) -> {
                                // Items appear in the tab in the order they are accepted here: the
                                // tiered bags first, then the three boss bags.
                                output.accept(ModItems.UNCOMMON_LOOT_BAG.get());
                                output.accept(ModItems.RARE_LOOT_BAG.get());
                                output.accept(ModItems.EPIC_LOOT_BAG.get());
                                output.accept(ModItems.LEGENDARY_LOOT_BAG.get());
                                output.accept(ModItems.DRAGON_LOOT_BAG.get());
                                output.accept(ModItems.WARDEN_LOOT_BAG.get());
                                output.accept(ModItems.WITHER_LOOT_BAG.get());
                            })
                            .build());
}
