/*
 * Registers the seven loot bag items under the bountybags namespace. Each is a LootBagItem that
 * differs only by registry name and rarity, and ModItemGroups reads these holders to fill its tab.
 */
package com.dravivik.bountybags.registry;

import com.dravivik.bountybags.item.LootBagItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems
{

    /**
     * registerItem hands each factory lambda an Item.Properties value, which the lambdas below
     * extend with a rarity before constructing the bag.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("bountybags");

    public static final DeferredItem<Item> UNCOMMON_LOOT_BAG = ITEMS.registerItem("uncommon_loot_bag", props -> new LootBagItem(props.rarity(Rarity.UNCOMMON)));
    public static final DeferredItem<Item> RARE_LOOT_BAG = ITEMS.registerItem("rare_loot_bag", props -> new LootBagItem(props.rarity(Rarity.RARE)));
    public static final DeferredItem<Item> EPIC_LOOT_BAG = ITEMS.registerItem("epic_loot_bag", props -> new LootBagItem(props.rarity(Rarity.EPIC)));
    /**
     * The legendary, dragon, warden and wither bags all share EPIC rarity with the epic bag, so
     * rarity alone does not tell these five apart.
     */
    public static final DeferredItem<Item> LEGENDARY_LOOT_BAG = ITEMS.registerItem("legendary_loot_bag", props -> new LootBagItem(props.rarity(Rarity.EPIC)));
    public static final DeferredItem<Item> DRAGON_LOOT_BAG = ITEMS.registerItem("dragon_loot_bag", props -> new LootBagItem(props.rarity(Rarity.EPIC)));
    public static final DeferredItem<Item> WARDEN_LOOT_BAG = ITEMS.registerItem("warden_loot_bag", props -> new LootBagItem(props.rarity(Rarity.EPIC)));
    public static final DeferredItem<Item> WITHER_LOOT_BAG = ITEMS.registerItem("wither_loot_bag", props -> new LootBagItem(props.rarity(Rarity.EPIC)));
}
