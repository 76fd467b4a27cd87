/*
 * Calls the two public helpers of LootBagLootUtil directly on stacks built in the test, then
 * compares the results through ItemStack.toString and component reads. stripVanishingCurse is
 * checked on both enchantment components: ENCHANTMENTS on a sword and STORED_ENCHANTMENTS on a
 * book. mergeCompatibleStacks is fed a mix of equal, enchanted, unstackable and empty stacks.
 */
package com.dravivik.bountybags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dravivik.bountybags.loot.LootBagLootUtil;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.junit.jupiter.api.Test;

/** Job 8: the public calls of loot/LootBagLootUtil. */
class LootBagLootUtilTest extends GameTest {
    /**
     * Looks up a vanilla enchantment by its path in the minecraft namespace; orElseThrow fails the
     * test at once if the id is not registered.
     */
    private static Holder<Enchantment> enchantment(String id) {
        return BuiltInRegistries.ENCHANTMENT.get(Identifier.withDefaultNamespace(id)).orElseThrow();
    }

    @Test
    void stripVanishingCurseKeepsOtherEnchantmentsAndDropsAnEmptiedComponent() {
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        sword.enchant(enchantment("sharpness"), 5);
        sword.enchant(enchantment("vanishing_curse"), 1);
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        ItemEnchantments.Mutable stored = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        stored.set(enchantment("vanishing_curse"), 1);
        book.set(DataComponents.STORED_ENCHANTMENTS, stored.toImmutable());

        // assertSame shows the stack is changed in place and returned, not copied.
        assertSame(sword, LootBagLootUtil.stripVanishingCurse(sword));
        // Sharpness survives and only the curse is gone from the enchantments component.
        assertEquals("1 minecraft:diamond_sword {enchantments={minecraft:sharpness=5}}", sword.toString());
        LootBagLootUtil.stripVanishingCurse(book);
        // A book whose only stored enchantment was the curse loses the whole component, so get
        // returns null rather than an empty set.
        assertNull(book.get(DataComponents.STORED_ENCHANTMENTS));
    }

    @Test
    void mergeCompatibleStacksFillsUpToTheMaxAndLeavesTheInputsAlone() {
        ItemStack first = new ItemStack(Items.NETHER_STAR, 50);
        ItemStack second = new ItemStack(Items.NETHER_STAR, 20);
        ItemStack enchanted = new ItemStack(Items.NETHER_STAR, 5);
        enchanted.enchant(enchantment("mending"), 1);
        ItemStack totems = new ItemStack(Items.TOTEM_OF_UNDYING, 1);

        // A copy of the totem checks that equal unstackable items stay apart, and ItemStack.EMPTY
        // must not appear in the result.
        List<ItemStack> merged = LootBagLootUtil.mergeCompatibleStacks(List.of(first, second, enchanted, totems, totems.copy(), ItemStack.EMPTY));
        // 50 + 20 nether stars fill one stack to 64 and leave 6. The mending star differs in
        // components, so it stays alone, and the totems stay at one each; order follows first
        // appearance.
        assertEquals("[64 minecraft:nether_star, 6 minecraft:nether_star, 5 minecraft:nether_star {enchantments={minecraft:mending=1}}, "
            + "1 minecraft:totem_of_undying, 1 minecraft:totem_of_undying]", merged.toString());
        // The inputs keep their counts, so the merge works on copies.
        assertEquals(50, first.getCount());
        assertEquals(20, second.getCount());
    }
}
