// Stand-in for Minecraft's EnchantmentHelper so that the mod runs here: a plain random choice of one
// to three registered enchantments, each at a level up to its maximum.
package net.minecraft.world.item.enchantment;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    public static ItemStack enchantItem(RandomSource random, ItemStack stack, int level, RegistryAccess registries, Optional<?> options) {
        List<Holder.Reference<Enchantment>> all = registries.lookupOrThrow(Registries.ENCHANTMENT).listElements();
        int picks = 1 + random.nextInt(3);
        for (int i = 0; i < picks; i++) {
            Holder.Reference<Enchantment> chosen = all.get(random.nextInt(all.size()));
            if (!chosen.is(Enchantments.VANISHING_CURSE)) {
                stack.enchant(chosen, 1 + random.nextInt(chosen.value().getMaxLevel()));
            }
        }
        return stack;
    }
}
