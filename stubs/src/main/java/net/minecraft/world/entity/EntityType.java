// Stand-in for Minecraft's EntityType so that the mod runs here: the mobs that the mod's config
// names, whether each is a Monster in the game, and one passive mob.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class EntityType<T extends Entity> {
    public static final EntityType<Entity> ITEM = register("item", false);
    public static final EntityType<Entity> PLAYER = register("player", false);

    static {
        for (String id : new String[] {"zombie", "skeleton", "creeper", "spider", "cave_spider", "enderman", "blaze", "witch",
                "pillager", "vindicator", "evoker", "husk", "stray", "drowned", "ravager", "piglin_brute", "zombified_piglin", "zoglin",
                "wither_skeleton", "guardian", "elder_guardian", "vex", "warden", "wither"}) {
            register(id, true);
        }
        for (String id : new String[] {"ghast", "phantom", "hoglin", "shulker", "slime", "magma_cube", "ender_dragon", "cow"}) {
            register(id, false);
        }
    }

    private final boolean monster;

    /**
     * Only the monster flag is kept here, whereas the game's EntityType is also built with a
     * factory and a mob category.
     */
    private EntityType(boolean monster) {
        this.monster = monster;
    }

    public boolean isMonster() {
        return monster;
    }

    public static Identifier getKey(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(type);
    }

    private static <T extends Entity> EntityType<T> register(String id, boolean monster) {
        return BuiltInRegistries.ENTITY_TYPE.register(Identifier.withDefaultNamespace(id), new EntityType<>(monster));
    }
}
