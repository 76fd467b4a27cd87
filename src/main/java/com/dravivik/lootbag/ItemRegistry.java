/*
 * Declares the four loot bag tiers as deferred item registrations and attaches them to the mod
 * event bus. EventHandler and LootBagItem reach the items through these RegistryObject fields.
 */
package com.dravivik.lootbag;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ItemRegistry {
    
    /**
     * Entries added to this register are only created once register below has attached it to a
     * bus, and each RegistryObject gets its value at that point.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, LootBagMod.MODID);
    
    // Register all loot bag items
    public static final RegistryObject<Item> RARE_LOOT_BAG = ITEMS.register("rare_loot_bag",
        () -> new LootBagItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)
            .m_41491_(BountyBagsCreativeTab.BOUNTY_BAGS_TAB)));
            
    /**
     * All four tiers share m_41487_(16) and the creative tab, and differ only in id and Rarity;
     * super rare and epic both use Rarity.RARE.
     */
    public static final RegistryObject<Item> SUPER_RARE_LOOT_BAG = ITEMS.register("super_rare_loot_bag",
        () -> new LootBagItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE)
            .m_41491_(BountyBagsCreativeTab.BOUNTY_BAGS_TAB)));
            
    public static final RegistryObject<Item> EPIC_LOOT_BAG = ITEMS.register("epic_loot_bag",
        () -> new LootBagItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE)
            .m_41491_(BountyBagsCreativeTab.BOUNTY_BAGS_TAB)));
            
    public static final RegistryObject<Item> LEGENDARY_LOOT_BAG = ITEMS.register("legendary_loot_bag",
        () -> new LootBagItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.EPIC)
            .m_41491_(BountyBagsCreativeTab.BOUNTY_BAGS_TAB)));
    
    /**
     * LootBagMod calls this from its constructor with the mod event bus.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
