/*
 * Decides, each time a living entity dies on the server, whether it leaves a loot bag and which of
 * four tiers it is. onMobDeath filters the mob through config switches and id lists, then picks
 * base chances from either the boss rates or the regular rates, where regular rates get an
 * optional Nether scaling. It then scales those chances by getIndividualMobMultiplier and makes
 * one random roll against stacked thresholds. BountyBagsConfig values are read fresh on every
 * death.
 */
package com.dravivik.lootbag;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = LootBagMod.MODID)
public class EventHandler {
    
    /**
     * onMobDeath tests the biome holder at the mob's position against this forge:is_nether tag
     * key.
     */
    private static final TagKey<Biome> NETHER_BIOMES = TagKey.m_203882_(Registry.f_122885_, 
        new ResourceLocation("forge", "is_nether"));
    
    @SubscribeEvent
    public static void onMobDeath(LivingDeathEvent event) {
        // When drops are disabled, no list, biome or chance is read at all.
        if (!BountyBagsConfig.ENABLE_DROPS.get()) {
            return;
        }
        
        LivingEntity entity = event.getEntity();
        if (entity.f_19853_.f_46443_) {
            return;
        }
        
        // The pattern match both filters and binds serverLevel, which the biome lookup below
        // needs.
        if (!(entity.f_19853_ instanceof ServerLevel serverLevel)) {
            return;
        }
        
        EntityType<?> entityType = entity.m_6095_();
        ResourceLocation entityTypeId = ForgeRegistries.ENTITY_TYPES.getKey(entityType);
        // An entity type with no registry key gets no bag, because the lists and multipliers are
        // all keyed by the id string.
        if (entityTypeId == null) {
            return;
        }
        
        String entityTypeString = entityTypeId.toString();
        
        // Check if this mob type is configured as a boss
        List<? extends String> bossMobTypes = BountyBagsConfig.BOSS_MOB_TYPES.get();
        // Matching is exact on the full namespace:path id, such as minecraft:zombie. A listed boss
        // passes the drop filter below even if it is not a Monster and not in ALLOWED_MOB_TYPES.
        boolean isBossMob = bossMobTypes.contains(entityTypeString);
        
        // Check if mob should drop bags
        boolean shouldDrop = false;
        // With this option on, ALLOWED_MOB_TYPES is ignored and any Monster instance qualifies;
        // otherwise only listed ids qualify.
        if (BountyBagsConfig.USE_ALL_AGGRESSIVE_MOBS.get()) {
            shouldDrop = (entity instanceof Monster) || isBossMob;
        } else {
            List<? extends String> allowedMobTypes = BountyBagsConfig.ALLOWED_MOB_TYPES.get();
            shouldDrop = allowedMobTypes.contains(entityTypeString) || isBossMob;
        }
        
        if (!shouldDrop) {
            return;
        }
        
        // Check if in Nether for bonus rates
        boolean inNether = false;
        // The biome is only looked up when the bonus is enabled, so inNether stays false
        // otherwise.
        if (BountyBagsConfig.ENABLE_NETHER_BONUS.get()) {
            Holder<Biome> biomeHolder = serverLevel.m_204166_(entity.m_20183_());
            inNether = biomeHolder.m_203656_(NETHER_BIOMES);
        }
        
        // Get base chances (use boss rates if boss mob)
        double legendaryChance, epicChance, superRareChance, rareChance;
        
        // A listed boss with ENABLE_BOSS_SPECIAL_RATES off takes the regular branch, including the
        // Nether bonus.
        if (isBossMob && BountyBagsConfig.ENABLE_BOSS_SPECIAL_RATES.get()) {
            legendaryChance = BountyBagsConfig.BOSS_LEGENDARY_CHANCE.get();
            epicChance = BountyBagsConfig.BOSS_EPIC_CHANCE.get();
            // Bosses only drop legendary or epic bags
            superRareChance = 0.0;
            rareChance = 0.0;
        } else {
            legendaryChance = BountyBagsConfig.LEGENDARY_CHANCE.get();
            epicChance = BountyBagsConfig.EPIC_CHANCE.get();
            superRareChance = BountyBagsConfig.SUPER_RARE_CHANCE.get();
            rareChance = BountyBagsConfig.RARE_CHANCE.get();
            
            // Apply Nether bonus for regular mobs
            if (inNether) {
                // Rare has no Nether multiplier, so rareChance keeps its base value; for example,
                // a legendary chance of 0.01 with multiplier 2.0 becomes 0.02.
                legendaryChance *= BountyBagsConfig.NETHER_LEGENDARY_MULTIPLIER.get();
                epicChance *= BountyBagsConfig.NETHER_EPIC_MULTIPLIER.get();
                superRareChance *= BountyBagsConfig.NETHER_SUPER_RARE_MULTIPLIER.get();
            }
        }
        
        // Apply individual mob multipliers
        double individualMultiplier = getIndividualMobMultiplier(entityTypeString);
        // This stacks on top of the Nether bonus, so Nether 2.0 times a zombie multiplier of 1.5
        // gives three times the base rate. Boss super rare and rare stay 0 because zero times
        // anything is zero.
        if (individualMultiplier != 1.0) {
            legendaryChance *= individualMultiplier;
            epicChance *= individualMultiplier;
            superRareChance *= individualMultiplier;
            rareChance *= individualMultiplier;
        }
        
        // Calculate cumulative chances
        double cumulativeLegendary = legendaryChance;
        // Stacking the thresholds makes one roll pick at most one tier, checked from rarest up.
        // Chances 0.01, 0.02, 0.05 and 0.10 give thresholds 0.01, 0.03, 0.08 and 0.18. A roll of
        // 0.05 yields super rare, and a roll of 0.18 or more yields nothing.
        double cumulativeEpic = cumulativeLegendary + epicChance;
        double cumulativeSuperRare = cumulativeEpic + superRareChance;
        double cumulativeRare = cumulativeSuperRare + rareChance;
        
        // Roll for drop
        double roll = Math.random();
        // dropStack keeps this initial value unless the roll falls under one of the thresholds
        // below.
        ItemStack dropStack = ItemStack.f_41583_;
        
        if (roll < cumulativeLegendary) {
            dropStack = new ItemStack(ItemRegistry.LEGENDARY_LOOT_BAG.get());
        } else if (roll < cumulativeEpic) {
            dropStack = new ItemStack(ItemRegistry.EPIC_LOOT_BAG.get());
        } else if (roll < cumulativeSuperRare) {
            dropStack = new ItemStack(ItemRegistry.SUPER_RARE_LOOT_BAG.get());
        } else if (roll < cumulativeRare) {
            dropStack = new ItemStack(ItemRegistry.RARE_LOOT_BAG.get());
        }
        
        // Drop the item if we got something
        if (!dropStack.m_41619_()) {
            entity.m_19983_(dropStack);
        }
    }
    
    /**
     * Get individual mob type drop multiplier
     */
    private static double getIndividualMobMultiplier(String entityTypeString) {
        // Ids are matched exactly, and cave_spider shares the spider multiplier. Any other id
        // returns 1.0, which leaves the chances unchanged.
        switch (entityTypeString) {
            case "minecraft:zombie":
                return BountyBagsConfig.ZOMBIE_DROP_MULTIPLIER.get();
            case "minecraft:skeleton":
                return BountyBagsConfig.SKELETON_DROP_MULTIPLIER.get();
            case "minecraft:creeper":
                return BountyBagsConfig.CREEPER_DROP_MULTIPLIER.get();
            case "minecraft:spider":
            case "minecraft:cave_spider":
                return BountyBagsConfig.SPIDER_DROP_MULTIPLIER.get();
            case "minecraft:enderman":
                return BountyBagsConfig.ENDERMAN_DROP_MULTIPLIER.get();
            default:
                return 1.0; // No individual multiplier for this mob type
        }
    }
}
