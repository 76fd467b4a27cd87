/*
 * Turns a loot bag into items when a player uses it on the server. m_7203_ first tries
 * CustomLootGenerator if that option is enabled, and falls back to a per-tier loot table when that
 * yields nothing. It then hands each resulting stack to the player, consumes one bag and plays a
 * sound. getLootTableResource maps each of the four ItemRegistry bags to its table id in the mod
 * namespace.
 */
package com.dravivik.lootbag;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class LootBagItem extends Item {
    
    public LootBagItem(Properties properties) {
        super(properties);
    }
    
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        
        // Each of these three guards returns the stack untouched with level.m_5776_(), so none of
        // them consumes the bag. The pattern variables bind the server types that the loot context
        // needs.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }
        
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }
        
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }
        
        // Generate loot using custom loot generator or vanilla loot tables
        List<ItemStack> loot = new ArrayList<>();
        
        if (BountyBagsConfig.USE_CUSTOM_LOOT.get()) {
            // The generator is keyed by the bag's item, and an empty result falls through to the
            // loot table exactly as if the option were off.
            loot = CustomLootGenerator.generateLoot(level, stack.m_41720_());
        }
        
        // Fallback to vanilla loot tables if no custom generation or if we got nothing
        if (loot.isEmpty()) {
            // Get the corresponding loot table
            ResourceLocation lootTableLocation = getLootTableResource(stack.m_41720_());
            LootTable lootTable = serverLevel.m_7654_().m_129898_().m_79217_(lootTableLocation);
            
            // A table that is null or LootTable.f_79105_ is skipped, which leaves loot empty.
            if (lootTable != null && lootTable != LootTable.f_79105_) {
                // Create loot context
                LootContext.Builder lootContextBuilder = new LootContext.Builder(serverLevel)
                    .m_78972_(LootContextParams.f_81455_, serverPlayer)
                    .m_78972_(LootContextParams.f_81460_, serverPlayer.m_20182_())
                    .m_78963_(serverPlayer.m_36336_())
                    .m_230911_(serverLevel.m_213780_());
                
                LootContext lootContext = lootContextBuilder.m_78975_(LootContextParamSets.f_81416_);
                
                // Generate vanilla loot
                loot = lootTable.m_230922_(lootContext);
            }
        }
        
        // Give loot to player
        for (ItemStack lootItem : loot) {
            if (!player.m_150109_().m_36054_(lootItem)) {
                // If inventory is full, drop the item
                player.m_36176_(lootItem, false);
            }
        }
        
        // Consume the loot bag
        stack.m_41774_(1);
        
        // Play sound
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
            SoundEvents.f_12019_, SoundSource.PLAYERS, 0.5f, 
            level.f_46441_.m_188501_() * 0.1f + 0.9f);
        
        // Returns the same stack object, now holding one fewer bag.
        return InteractionResultHolder.m_19096_(stack);
    }
    
    private ResourceLocation getLootTableResource(Item item) {
        // Items are compared by identity against the registered instances, and any other item maps
        // to ResourceLocation("empty").
        if (item == ItemRegistry.RARE_LOOT_BAG.get()) {
            return new ResourceLocation(LootBagMod.MODID, "items/rare");
        } else if (item == ItemRegistry.SUPER_RARE_LOOT_BAG.get()) {
            return new ResourceLocation(LootBagMod.MODID, "items/super_rare");
        } else if (item == ItemRegistry.EPIC_LOOT_BAG.get()) {
            return new ResourceLocation(LootBagMod.MODID, "items/epic");
        } else if (item == ItemRegistry.LEGENDARY_LOOT_BAG.get()) {
            return new ResourceLocation(LootBagMod.MODID, "items/legendary");
        }
        return new ResourceLocation("empty");
    }
}
