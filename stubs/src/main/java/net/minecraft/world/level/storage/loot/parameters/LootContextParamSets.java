// Stand-in for Minecraft's LootContextParamSets so that the mod runs here.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

import net.minecraft.util.context.ContextKeySet;

public final class LootContextParamSets {
    public static final ContextKeySet GIFT = new ContextKeySet(Set.of(LootContextParams.ORIGIN, LootContextParams.THIS_ENTITY));
}
