// Stand-in for Minecraft's Enchantments so that the mod runs here: the enchantments the mod names,
// registered with the game's maximum levels.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Enchantments {
    public static final ResourceKey<Enchantment> VANISHING_CURSE = ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace("vanishing_curse"));

    static {
        String[] maxLevels = {"sharpness=5", "looting=3", "unbreaking=3", "mending=1", "fire_aspect=2", "sweeping_edge=3", "knockback=2",
            "efficiency=5", "silk_touch=1", "fortune=3", "power=5", "punch=2", "flame=1", "infinity=1", "quick_charge=3", "multishot=1",
            "piercing=4", "loyalty=3", "channeling=1", "impaling=5", "protection=4", "blast_protection=4", "aqua_affinity=1",
            "respiration=3", "thorns=3", "swift_sneak=3", "feather_falling=4", "depth_strider=3", "frost_walker=2", "soul_speed=3",
            "vanishing_curse=1"};
        // Registered in code with only a max level here, unlike the game, which loads enchantments
        // from data packs.
        for (String entry : maxLevels) {
            String[] parts = entry.split("=");
            BuiltInRegistries.ENCHANTMENT.register(Identifier.withDefaultNamespace(parts[0]), new Enchantment(Integer.parseInt(parts[1])));
        }
    }
}
