// Stand-in for a Minecraft server running the NeoForge loader, so that the mod starts here. It does
// the loader's part (the mods.toml check, the mod and game buses, the @Mod constructor, the
// @EventBusSubscriber classes, registration, configs, common setup, creative tab contents) and the
// game's (one level with one player), then takes console commands, one a line. Tests start the mod
// through this same code.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Loads the mod the way the NeoForge loader would and fires its lifecycle events, then runs one
 * console command a line against a single level and player. Unlike Minecraft's server Main, it
 * reads no server.properties, generates no world and runs no tick loop.
 */
public class Main {
    private static final String MANIFEST = "META-INF/neoforge.mods.toml";

    private final Path gameDir;
    private final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    private final List<ModContainer> mods = new ArrayList<>();
    private final Map<Holder.Reference<CreativeModeTab>, List<ItemStack>> tabContents = new LinkedHashMap<>();
    private final ServerLevel level = new ServerLevel(new MinecraftServer());
    private final ServerPlayer player = new ServerPlayer(level, new Vec3(0.5, 64, 0.5));

    private Main(Path gameDir) {
        this.gameDir = gameDir;
    }

    /** Usage: Main [game folder], default "run"; the config is kept in its config/ folder. */
    public static void main(String[] args) throws Exception {
        Main server = start(Path.of(args.length > 0 ? args[0] : "run"));
        System.out.println("Server started. Commands: kill <entity> [biome], give <item> [count], luck <n>, use, inventory, tooltip, tabs, reload, datagen <dir>, stop");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
            if (!line.isBlank()) {
                System.out.print(server.execute(line.trim()));
                System.out.flush();
            }
        }
    }

    public static Main start(Path gameDir) throws Exception {
        for (String bootstrap : List.of("net.minecraft.world.item.Items", "net.minecraft.world.item.CreativeModeTabs",
                "net.minecraft.world.entity.EntityType", "net.minecraft.world.item.enchantment.Enchantments", "net.minecraft.world.level.biome.Biome")) {
            Class.forName(bootstrap);
        }
        Main server = new Main(gameDir);
        server.loadMods();
        return server;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    private void loadMods() throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        URL manifestUrl = loader.getResource(MANIFEST);
        if (manifestUrl == null) {
            throw new IllegalStateException("No " + MANIFEST + " on the classpath");
        }
        Config manifest = new TomlParser().parse(manifestUrl);
        List<String> declared = manifest.<List<Config>>get("mods").stream().map(mod -> mod.<String>get("modId")).toList();

        // The mod file is the folder that holds the manifest; every class in it is scanned.
        Path modFile = Path.of(manifestUrl.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(modFile)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = modFile.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }

        for (Class<?> modClass : classes) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod == null) {
                continue;
            }
            if (!declared.contains(mod.value())) {
                throw new IllegalStateException("Mod id " + mod.value() + " of " + modClass.getName() + " is not declared in " + MANIFEST);
            }
            ModContainer container = new ModContainer(mod.value());
            mods.add(container);
            // Only a public constructor taking IEventBus and ModContainer, in that order, is
            // found. NeoForge also accepts constructors with other combinations of its injectable
            // parameters, and those fail here with NoSuchMethodException.
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            for (Class<?> subscriber : classes) {
                EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
                if (annotation != null && annotation.modid().equals(mod.value()) && subscriber.getName().startsWith(modClass.getPackageName() + ".")) {
                    (takesModBusEvents(subscriber) ? modBus : NeoForge.EVENT_BUS).register(subscriber);
                }
            }
        }

        // Only the item and creative tab registries get a RegisterEvent. The game fires one for
        // every registry, so anything a mod registers in another registry is never registered
        // here.
        modBus.post(new RegisterEvent(BuiltInRegistries.ITEM));
        modBus.post(new RegisterEvent(BuiltInRegistries.CREATIVE_MODE_TAB));
        loadConfigs();
        modBus.post(new FMLCommonSetupEvent());
        for (Holder.Reference<CreativeModeTab> tab : BuiltInRegistries.CREATIVE_MODE_TAB.listElements()) {
            List<ItemStack> contents = tab.value().buildContents(new CreativeModeTab.ItemDisplayParameters(false));
            contents.addAll(modBus.post(new BuildCreativeModeTabContentsEvent(tab.key())).getEntries());
            tabContents.put(tab, contents);
        }
    }

    private static boolean takesModBusEvents(Class<?> subscriber) {
        for (Method method : subscriber.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                    && IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0])) {
                return true;
            }
        }
        return false;
    }

    private void loadConfigs() throws Exception {
        for (ModContainer mod : mods) {
            for (ModConfig config : mod.getConfigs()) {
                config.load(gameDir.resolve("config"));
            }
        }
    }

    /** Runs one console command and returns what it printed. */
    public String execute(String line) {
        String[] args = line.split("\\s+");
        StringBuilder out = new StringBuilder();
        try {
            switch (args[0]) {
                case "kill" -> kill(args, out);
                case "give" -> give(args, out);
                case "luck" -> {
                    player.setLuck(Float.parseFloat(args[1]));
                    out.append("luck set to ").append(player.getLuck()).append('\n');
                }
                case "use" -> use(out);
                case "inventory" -> inventory(out);
                case "tooltip" -> tooltip(out);
                case "tabs" -> tabContents.forEach((tab, contents) -> {
                    out.append(tab).append(" \"").append(tab.value().getDisplayName().getString()).append("\" icon ").append(tab.value().getIconItem().getItem())
                        .append(": ").append(String.join(", ", contents.stream().map(stack -> stack.getItem() + " (" + stack.getRarity() + ")").toList())).append('\n');
                });
                case "reload" -> {
                    loadConfigs();
                    out.append("config reloaded\n");
                }
                case "datagen" -> datagen(Path.of(args[1]), out);
                default -> out.append("Unknown command: ").append(args[0]).append('\n');
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            out.append("Missing argument for ").append(args[0]).append('\n');
        } catch (Exception e) {
            out.append("error: ").append(e).append('\n');
        }
        return out.toString();
    }

    private void kill(String[] args, StringBuilder out) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getOptional(Identifier.parse(args[1])).orElse(null);
        Identifier biomeId = Identifier.parse(args.length > 2 ? args[2] : "minecraft:plains");
        Holder<Biome> biome = BuiltInRegistries.BIOME.get(biomeId).orElse(null);
        if (type == null || biome == null) {
            out.append("Unknown ").append(type == null ? "entity " + args[1] : "biome " + biomeId).append('\n');
            return;
        }
        Vec3 beside = new Vec3(player.getX() + 1, player.getY(), player.getZ());
        LivingEntity mob = type.isMonster() ? new Monster(type, level, beside) : new LivingEntity(type, level, beside);
        level.setBiome(mob.blockPosition(), biome);
        int before = level.getEntities().size();
        // Only the event is posted. The game's own death handling, which also drops the entity's
        // loot table, does not run, so any drop listed comes from event handlers.
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(mob));
        out.append(EntityType.getKey(type)).append(" died in ").append(biomeId).append('\n');
        List<ItemStack> dropped = itemsSpawnedSince(before);
        dropped.forEach(stack -> out.append("dropped: ").append(stack).append('\n'));
        if (dropped.isEmpty()) {
            out.append("nothing dropped\n");
        }
    }

    /** The stacks of the item entities added to the level after the first ones. */
    private List<ItemStack> itemsSpawnedSince(int entitiesBefore) {
        return level.getEntities().subList(entitiesBefore, level.getEntities().size()).stream().map(entity -> ((ItemEntity) entity).getItem()).toList();
    }

    private void give(String[] args, StringBuilder out) {
        Item item = BuiltInRegistries.ITEM.getOptional(Identifier.parse(args[1])).orElse(null);
        if (item == null) {
            out.append("Unknown item ").append(args[1]).append('\n');
            return;
        }
        int count = args.length > 2 ? Integer.parseInt(args[2]) : 1;
        ItemStack stack = new ItemStack(item, count);
        player.getInventory().add(stack);
        out.append("gave ").append(count - stack.getCount()).append(' ').append(item).append('\n');
        if (!stack.isEmpty()) {
            // The vanilla give command drops whatever did not fit at the player, but here it is
            // only reported.
            out.append(stack).append(" did not fit\n");
        }
    }

    private void use(StringBuilder out) {
        ItemStack hand = player.getItemInHand(InteractionHand.MAIN_HAND);
        if (hand.isEmpty()) {
            out.append("nothing in hand\n");
            return;
        }
        List<ItemStack> before = new ArrayList<>();
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            before.add(player.getInventory().getItem(slot).copy());
        }
        int entities = level.getEntities().size();
        int chat = player.getChat().size();
        int particles = level.getParticlesSent().size();

        out.append("result: ").append(hand.getItem().use(level, player, InteractionHand.MAIN_HAND)).append('\n');
        player.getChat().subList(chat, player.getChat().size()).forEach(message -> out.append("chat: ").append(message.getString()).append('\n'));
        for (int slot = 0; slot < before.size(); slot++) {
            ItemStack now = player.getInventory().getItem(slot);
            boolean same = ItemStack.isSameItemSameComponents(now, before.get(slot));
            int gained = same ? now.getCount() - before.get(slot).getCount() : now.getCount();
            if (gained > 0) {
                ItemStack shown = now.copy();
                shown.setCount(gained);
                out.append("gained: ").append(shown).append('\n');
            }
        }
        itemsSpawnedSince(entities).forEach(stack -> out.append("dropped at player: ").append(stack).append('\n'));
        List<?> sent = level.getParticlesSent().subList(particles, level.getParticlesSent().size());
        if (!sent.isEmpty()) {
            out.append("particles: ").append(sent.size()).append(' ').append(sent.get(0)).append('\n');
        }
        out.append("in hand: ").append(hand.isEmpty() ? "nothing" : hand).append('\n');
    }

    private void inventory(StringBuilder out) {
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (!stack.isEmpty()) {
                out.append("slot ").append(slot).append(": ").append(stack).append('\n');
            }
        }
        if (out.isEmpty()) {
            out.append("inventory is empty\n");
        }
    }

    private void tooltip(StringBuilder out) {
        ItemStack hand = player.getItemInHand(InteractionHand.MAIN_HAND);
        if (hand.isEmpty()) {
            out.append("nothing in hand\n");
            return;
        }
        out.append(hand.getHoverName().getString()).append('\n');
        hand.getItem().appendHoverText(hand, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, line -> out.append(line.getString()).append('\n'), TooltipFlag.NORMAL);
    }

    /** A server-data run: the providers that GatherDataEvent.Server collects write into dir. */
    private void datagen(Path dir, StringBuilder out) {
        CompletableFuture<HolderLookup.Provider> lookup = CompletableFuture.completedFuture(level.registryAccess());
        GatherDataEvent.Server event = modBus.post(new GatherDataEvent.Server(new PackOutput(dir), lookup));
        for (DataProvider provider : event.getProviders()) {
            // Every file is written on every run, whereas the game's cache skips a file whose
            // content hash has not changed.
            provider.run((path, data) -> {
                Files.createDirectories(path.getParent());
                Files.write(path, data);
                out.append("wrote ").append(dir.relativize(path)).append('\n');
            }).join();
        }
        if (out.isEmpty()) {
            out.append("nothing written\n");
        }
    }
}
