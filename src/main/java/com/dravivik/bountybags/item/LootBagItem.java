/*
 * Defines the openable loot bag item shared by every tier bag and boss bag. On the server, use may
 * first raise the bag to a higher tier through the player's luck. It then resolves loot from the
 * custom generator, then the boss generator, then a datapack loot table, gives the loot to the
 * player, consumes one bag and shows particles. The three private lookups map a bag item to its
 * loot table id, its boss key and its next tier, and use relies on all three.
 */
package com.dravivik.bountybags.item;

import com.dravivik.bountybags.BountyBags;
import com.dravivik.bountybags.config.BountyBagsConfig;
import com.dravivik.bountybags.loot.BossLootGenerator;
import com.dravivik.bountybags.loot.CustomLootGenerator;
import com.dravivik.bountybags.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.jspecify.annotations.Nullable;

public class LootBagItem extends Item {
    public LootBagItem(Properties properties) {
        super(properties);
    }

    /**
     * Read from the config on every call rather than fixed in the item properties.
     */
    public int getMaxStackSize(ItemStack stack) {
        // Read configured stack size for loot bags.
        // 读取配置中奖励袋的堆叠大小。
        return BountyBagsConfig.bagStackSize.get();
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> consumer, TooltipFlag tooltipType) {
        super.appendHoverText(stack, context, display, consumer, tooltipType);
        // Add usage hint to tooltip.
        // 向工具提示添加使用提示。
        consumer.accept(Component.translatable("tooltip.bountybags.right_click_to_open").withStyle(ChatFormatting.GRAY));
    }

    @Override
    public InteractionResult use(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Server-side only logic.
        // 仅限服务器端的逻辑。
        if (!world.isClientSide() && player instanceof ServerPlayer serverPlayer && world instanceof ServerLevel serverWorld) {
            // This is the tier used from here on, and luck may raise it. Every later loot lookup
            // and log line follows it, while the held stack still loses one of its original bags.
            Item effectiveItem = stack.getItem();

            // Luck-based tier upgrade with configurable multiple-upgrade support.
            // 可配置多次升级支持的幸运等级提升。
            if (BountyBagsConfig.enableLuckTierUpgrade.get()) {
                // The cast drops the fraction, so luck 2.7 gives two upgrade attempts and any luck
                // below 1 gives none.
                int luck = (int) serverPlayer.getLuck();
                int maxUpgrades = BountyBagsConfig.luckMaxTierUpgrades.get();
                int upgradesApplied = 0;
                double baseChance = BountyBagsConfig.luckTierUpgradeChance.get();
                boolean diminishingEnabled = BountyBagsConfig.enableLuckDiminishingReturns.get();
                double diminishingFactor = BountyBagsConfig.luckDiminishingReturns.get();

                if (luck > 0 && baseChance > 0.0) {
                    // Makes one roll per whole point of luck and stops early once maxUpgrades
                    // upgrades have succeeded.
                    for (int i = 0; i < luck && upgradesApplied < maxUpgrades; i++) {
                        double currentChance = baseChance;
                        if (diminishingEnabled) {
                            // The chance shrinks with each upgrade already applied. With base 0.1
                            // and factor 0.5, the rolls use 0.1, then 0.05 after one upgrade, then
                            // 0.025 after two.
                            currentChance = baseChance * Math.pow(1.0 - diminishingFactor, upgradesApplied);
                        }

                        // Once the chance reaches zero, for instance with factor 1.0 after one
                        // upgrade, no later roll can succeed, so the loop ends.
                        if (currentChance <= 0.0)
                        {
                            break;
                        }

                        if (world.getRandom().nextFloat() < currentChance)
                        {
                            Item upgradedItem = getUpgradedBagItem(effectiveItem);
                            // Legendary and boss bags map to themselves, so a won roll on them
                            // changes nothing and is not counted, but it still uses up one
                            // attempt.
                            if (upgradedItem != effectiveItem) {
                                effectiveItem = upgradedItem;
                                upgradesApplied++;
                                serverPlayer.sendSystemMessage(Component.translatable("message.bountybags.luck_upgrade",
                                    Component.translatable(effectiveItem.getDescriptionId())));
                            }
                        }
                    }
                }
            }

            List<ItemStack> loot = new ArrayList<ItemStack>();
            if (BountyBagsConfig.useCustomLoot.get()) {
                loot = CustomLootGenerator.generateLoot(world, effectiveItem);
            }
            String bossType = getBossType(effectiveItem);
            // Each source is tried only while the list is still empty. Custom loot comes first,
            // then boss loot for the three boss bags, then the loot table.
            if (loot.isEmpty() && bossType != null) {
                loot = BossLootGenerator.generateBossLoot(bossType, serverWorld);
            }
            if (loot.isEmpty()) {
                Identifier lootTableLocation = getLootTableResource(effectiveItem);
                ResourceKey<LootTable> lootTableKey = ResourceKey.create(Registries.LOOT_TABLE, lootTableLocation);
                // The table is looked up by key in the server's reloadable registries, so
                // datapacks can supply the per-tier bountybags item tables.
                LootTable lootTable = serverWorld.getServer().reloadableRegistries().getLootTable(lootTableKey);

                // When the table is the empty one, loot stays empty. The bag is still consumed
                // below and the player receives nothing.
                if (lootTable != LootTable.EMPTY) {
                    // The gift parameter set gets the player as this entity, their position as
                    // origin and their luck, which the table's conditions and functions can use.
                    LootParams params = new LootParams.Builder(serverWorld)
                            .withParameter(LootContextParams.THIS_ENTITY, serverPlayer)
                            .withParameter(LootContextParams.ORIGIN, serverPlayer.position())
                            .withLuck(serverPlayer.getLuck())
                            .create(LootContextParamSets.GIFT);

                    loot = lootTable.getRandomItems(params);
                }
            }

            // Give items to player inventory.
            // 将物品给予玩家背包。
            for (ItemStack itemStack : loot) {
                // add reports false when the stack did not fit completely, and whatever count
                // remains in the stack is then dropped at the player.
                if (!player.getInventory().add(itemStack)) {
                    // Drop item on ground if inventory is full.
                    // 如果背包已满则将物品掉落在地上。
                    player.drop(itemStack, false);
                }
            }

            // Consume one bag from the stack.
            // 消耗一堆中的一个奖励袋。
            stack.shrink(1);

            // Logs the tier after any luck upgrade and the number of stacks received, not the
            // total item count.
            if (BountyBagsConfig.enableDebugLogging.get())
            {
                BountyBags.LOGGER.info("Player {} opened {} and received {} items",
                        serverPlayer.getName().getString(),
                    Component.translatable(effectiveItem.getDescriptionId()).getString(),
                        loot.size());
            }

            // Spawn particle effects.
            // 生成粒子效果。
            for (int i = 0; i < 10; i++) {
                // Ten single particles are scattered within a quarter block either side
                // horizontally and up to half a block above the player's feet. For example, a draw
                // of 0.9 gives an X offset of (0.9 - 0.5) * 0.5 = 0.2.
                double offsetX = (world.getRandom().nextDouble() - 0.5) * 0.5;
                double offsetY = world.getRandom().nextDouble() * 0.5;
                double offsetZ = (world.getRandom().nextDouble() - 0.5) * 0.5;
                double x = player.getX() + offsetX;
                double y = player.getY() + offsetY;
                double z = player.getZ() + offsetZ;

                serverWorld.sendParticles(ParticleTypes.HAPPY_VILLAGER, x, y, z, 1, 0.0D, 0.1D, 0.0D, 0.0D);
            }

            // CONSUME is returned only from the server branch after the bag is opened. The client,
            // or a side without the server types, gets SUCCESS without changing anything.
            return InteractionResult.CONSUME;
        }

        return InteractionResult.SUCCESS;
    }

    /** Gets the loot table resource location based on bag tier. */
    protected Identifier getLootTableResource(Item item) {
        // Return appropriate loot table for each bag tier.
        // 为每个奖励袋等级返回适当的战利品表。
        if (item == ModItems.UNCOMMON_LOOT_BAG.get()) {
            return Identifier.fromNamespaceAndPath(BountyBags.MOD_ID, "items/uncommon");
        } else if (item == ModItems.RARE_LOOT_BAG.get()) {
            return Identifier.fromNamespaceAndPath(BountyBags.MOD_ID, "items/rare");
        } else if (item == ModItems.EPIC_LOOT_BAG.get()) {
            return Identifier.fromNamespaceAndPath(BountyBags.MOD_ID, "items/epic");
        } else if (item == ModItems.LEGENDARY_LOOT_BAG.get()) {
            return Identifier.fromNamespaceAndPath(BountyBags.MOD_ID, "items/legendary");
        } else if (item == ModItems.DRAGON_LOOT_BAG.get()) {
            return Identifier.fromNamespaceAndPath(BountyBags.MOD_ID, "items/dragon");
        } else if (item == ModItems.WARDEN_LOOT_BAG.get()) {
            return Identifier.fromNamespaceAndPath(BountyBags.MOD_ID, "items/warden");
        } else if (item == ModItems.WITHER_LOOT_BAG.get()) {
            return Identifier.fromNamespaceAndPath(BountyBags.MOD_ID, "items/wither");
        }
        // Any item outside the seven bags gets the minecraft empty id.
        return Identifier.fromNamespaceAndPath("minecraft", "empty");
    }

    /**
     * The returned key selects the boss loot in BossLootGenerator. Null, returned for the four
     * tier bags, means the boss step is skipped.
     */
    private @Nullable String getBossType(Item item) {
        if (item == ModItems.DRAGON_LOOT_BAG.get()) return "dragon";
        if (item == ModItems.WARDEN_LOOT_BAG.get()) return "warden";
        if (item == ModItems.WITHER_LOOT_BAG.get()) return "wither";
        return null;
    }

    /**
     * Steps from uncommon to rare to epic to legendary. Legendary, boss bags and any other item
     * come back unchanged, which use treats as no upgrade.
     */
    private Item getUpgradedBagItem(Item currentItem) {
        // Return the next tier bag item for upgrades.
        // 返回下一等级奖励袋物品以进行升级。
        if (currentItem == ModItems.UNCOMMON_LOOT_BAG.get()) {
            return ModItems.RARE_LOOT_BAG.get();
        } else if (currentItem == ModItems.RARE_LOOT_BAG.get()) {
            return ModItems.EPIC_LOOT_BAG.get();
        } else if (currentItem == ModItems.EPIC_LOOT_BAG.get()) {
            return ModItems.LEGENDARY_LOOT_BAG.get();
        }
        return currentItem;
    }
}
