// Stand-in for Minecraft's BuiltInRegistries so that the mod runs here. Enchantments and biomes,
// data-driven in the game, are plain registries here too.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.biome.Biome;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
    public static final Registry<Enchantment> ENCHANTMENT = new Registry<>(Registries.ENCHANTMENT);
    public static final Registry<Biome> BIOME = new Registry<>(Registries.BIOME);
    public static final List<Registry<?>> ALL = List.of(ITEM, ENTITY_TYPE, CREATIVE_MODE_TAB, ENCHANTMENT, BIOME);
}
