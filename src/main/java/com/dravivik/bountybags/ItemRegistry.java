/*
 * Declares the mod's seven loot bag items in a Forge DeferredRegister under the bountybags
 * namespace and exposes their RegistryObject handles to code such as the drop handler. register
 * must be called with the mod bus group so the deferred entries get created. Each supplier then
 * builds a LootBagItem whose stack size is read from config at that moment.
 */
package com.dravivik.bountybags;

import com.mojang.logging.LogUtils;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

public class ItemRegistry {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Entries are collected here and created only once the register is attached to the bus.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "bountybags");

    public static final RegistryObject<Item> UNCOMMON_LOOT_BAG = ITEMS.register("uncommon_loot_bag",
            createLootBagItem("uncommon_loot_bag", Rarity.UNCOMMON));
    public static final RegistryObject<Item> RARE_LOOT_BAG = ITEMS.register("rare_loot_bag",
            createLootBagItem("rare_loot_bag", Rarity.RARE));
    public static final RegistryObject<Item> EPIC_LOOT_BAG = ITEMS.register("epic_loot_bag",
            createLootBagItem("epic_loot_bag", Rarity.EPIC));
    /**
     * Legendary, dragon, warden and wither bags all use Rarity.EPIC, so only their registry names
     * set them apart.
     */
    public static final RegistryObject<Item> LEGENDARY_LOOT_BAG = ITEMS.register("legendary_loot_bag",
            createLootBagItem("legendary_loot_bag", Rarity.EPIC));
    public static final RegistryObject<Item> DRAGON_LOOT_BAG = ITEMS.register("dragon_loot_bag",
            createLootBagItem("dragon_loot_bag", Rarity.EPIC));
    public static final RegistryObject<Item> WARDEN_LOOT_BAG = ITEMS.register("warden_loot_bag",
            createLootBagItem("warden_loot_bag", Rarity.EPIC));
    public static final RegistryObject<Item> WITHER_LOOT_BAG = ITEMS.register("wither_loot_bag",
            createLootBagItem("wither_loot_bag", Rarity.EPIC));

    public static void register(BusGroup modBusGroup) {
        ITEMS.register(modBusGroup);
    }

    /**
     * Returns a supplier, so the config read and item construction run when the registry invokes
     * it rather than at class load.
     */
    private static Supplier<Item> createLootBagItem(String registryName, Rarity rarity) {
        return () -> {
            ResourceKey<Item> id = ResourceKey.create(
                    Registries.ITEM,
                    Identifier.fromNamespaceAndPath("bountybags", registryName)
            );

            // The value is read once for each item, when its supplier runs.
            int stackSize = BountyBagsConfig.getConfiguredBagStackSize();
            LOGGER.info("Using config value for {} stack size: {}", registryName, stackSize);

            // The id repeats the registry name, so the properties carry the same key the entry is
            // registered under.
            return new LootBagItem(new Item.Properties()
                    .setId(id)
                    .stacksTo(stackSize)
                    .rarity(rarity));
        };
    }
}
