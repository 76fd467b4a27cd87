// Stand-in for Minecraft's ItemStack (an item, a count and components) so that the mod runs here.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public int getMaxStackSize() {
        return item.getMaxStackSize(this);
    }

    public Rarity getRarity() {
        return item.getRarity();
    }

    public Component getHoverName() {
        // Always the translated item name here; the game shows a custom name first when the stack
        // has one.
        return Component.translatable(item.getDescriptionId());
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public <T> void remove(DataComponentType<T> type) {
        components.remove(type);
    }

    /** Sets the enchantment to level, replacing a level it had. */
    public void enchant(Holder<Enchantment> enchantment, int level) {
        // Overwrites the old level here, while the game keeps the higher of the old and new
        // levels.
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(Objects.requireNonNullElse(get(DataComponents.ENCHANTMENTS), ItemEnchantments.EMPTY));
        mutable.set(enchantment, level);
        set(DataComponents.ENCHANTMENTS, mutable.toImmutable());
    }

    /** Gear that carries no enchantment yet. */
    public boolean isEnchantable() {
        ItemEnchantments enchantments = get(DataComponents.ENCHANTMENTS);
        return item.isEnchantable() && (enchantments == null || enchantments.isEmpty());
    }

    public ItemStack copy() {
        // Makes a fresh stack even from an empty one, whereas the game's copy returns EMPTY for
        // that case.
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem() + (components.isEmpty() ? "" : " " + components);
    }
}
