/*
 * Helpers for loot stacks. stripVanishingCurse removes the Curse of Vanishing from both applied
 * and stored enchantments, changing the stack it is given. mergeCompatibleStacks works on copies,
 * so the caller's stacks are never changed.
 */
package com.dravivik.bountybags.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class LootBagLootUtil {
    private LootBagLootUtil() {
    }

    /**
     * Returns the same stack it was passed, so callers can use it inline. An empty stack comes
     * back untouched.
     */
    public static ItemStack stripVanishingCurse(ItemStack stack) {
        if (stack.isEmpty()) {
            return stack;
        }

        // Enchanted books keep their enchantments in the stored component, so both components are
        // checked.
        stripVanishingFromComponent(stack, DataComponents.ENCHANTMENTS);
        stripVanishingFromComponent(stack, DataComponents.STORED_ENCHANTMENTS);
        return stack;
    }

    private static void stripVanishingFromComponent(ItemStack stack, DataComponentType<ItemEnchantments> component) {
        ItemEnchantments current = stack.get(component);
        if (current == null || current.isEmpty()) {
            return;
        }

        // This first pass only looks for the curse, so a stack without it keeps its current
        // component and skips the rebuild.
        boolean hadVanishing = false;
        for (var ench : current.keySet()) {
            if (ench.is(Enchantments.VANISHING_CURSE) && current.getLevel(ench) > 0) {
                hadVanishing = true;
                break;
            }
        }
        if (!hadVanishing) {
            return;
        }

        // Rebuild the enchantments without the curse; the component itself is immutable.
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        for (var ench : current.keySet()) {
            int lvl = current.getLevel(ench);
            if (lvl > 0 && !ench.is(Enchantments.VANISHING_CURSE)) {
                mutable.set(ench, lvl);
            }
        }

        ItemEnchantments next = mutable.toImmutable();
        // A component left empty is removed rather than set. For example, a book whose only
        // enchantment was the curse ends up with no stored enchantments at all.
        if (next.isEmpty()) {
            stack.remove(component);
        } else {
            stack.set(component, next);
        }
    }

    /**
     * Merges stacks that are the same item+components into as few stacks as possible, filling earlier
     * stacks up to their max stack size before starting new ones.
     */
    public static List<ItemStack> mergeCompatibleStacks(List<ItemStack> items) {
        List<ItemStack> result = new ArrayList<>();
        for (ItemStack stack : items) {
            if (stack.isEmpty()) {
                continue;
            }

            ItemStack remainder = stack.copy();
            for (ItemStack existing : result) {
                if (remainder.isEmpty()) {
                    break;
                }

                if (!ItemStack.isSameItemSameComponents(existing, remainder)) {
                    continue;
                }

                // Example with a max stack size of 64: existing holds 60 and the remainder 10.
                // Four move over, leaving existing at 64 and a remainder of 6 for later matches.
                int space = existing.getMaxStackSize() - existing.getCount();
                if (space <= 0) {
                    continue;
                }

                int move = Math.min(space, remainder.getCount());
                existing.grow(move);
                remainder.shrink(move);
            }

            // Any leftover becomes a new entry that later input stacks may fill.
            if (!remainder.isEmpty()) {
                result.add(remainder);
            }
        }
        return result;
    }
}
