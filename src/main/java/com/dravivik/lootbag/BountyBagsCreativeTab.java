/*
 * Defines the mod's single creative tab, named from the string form of bountybags:bounty_bags_tab.
 * Its overrides return a new stack of ItemRegistry.LEGENDARY_LOOT_BAG on each call, and a
 * Component made by m_237115_ from the string creativetab.bountybags.bounty_bags.
 */
package com.dravivik.lootbag;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class BountyBagsCreativeTab {
    
    public static final CreativeModeTab BOUNTY_BAGS_TAB = new CreativeModeTab(new ResourceLocation("bountybags", "bounty_bags_tab").toString()) {
        @Override
        public ItemStack m_6976_() {
            return new ItemStack(ItemRegistry.LEGENDARY_LOOT_BAG.get());
        }
        
        @Override
        public Component m_40786_() {
            return Component.m_237115_("creativetab.bountybags.bounty_bags");
        }
    };
}
