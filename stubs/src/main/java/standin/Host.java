// Stand-in for the NeoForge mod loader (FML), for running the mods without the game.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Stream;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import mezz.jei.api.JeiPlugin;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import standin.jei.JeiRuntime;
import net.minecraft.core.Registry;
import net.minecraft.locale.Language;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.ParallelDispatchEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * The loader. load() finds the mods on the classpath by their META-INF/neoforge.mods.toml, constructs
 * each @Mod class, registers the @EventBusSubscriber classes of the running side, and posts the
 * loading events in the game's order. It runs once per JVM (the registries are global).
 */
public final class Host {
    /** The side this host runs: the client with its integrated server. */
    public static final Dist DIST = Dist.CLIENT;
    /** Where config/<modid>-<type>.toml files live, relative to the working directory as in the game. */
    public static final Path CONFIG_DIR = Path.of("config");

    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final String MOD_DESC = Type.getDescriptor(Mod.class);
    private static final String SUBSCRIBER_DESC = Type.getDescriptor(EventBusSubscriber.class);
    private static final String JEI_PLUGIN_DESC = Type.getDescriptor(JeiPlugin.class);
    /** Vanilla classes whose static init fills BuiltInRegistries, blocks before items. */
    private static final List<String> VANILLA_CONTENT = List.of(
            "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.item.Items",
            "net.minecraft.world.effect.MobEffects",
            "net.minecraft.core.particles.ParticleTypes",
            "net.minecraft.world.inventory.MenuType",
            "net.minecraft.world.item.crafting.RecipeType",
            "net.minecraft.world.item.crafting.RecipeSerializer",
            "net.minecraft.world.item.CreativeModeTabs");

    private static List<ModContainer> loaded;
    private static final List<Path> modRoots = new ArrayList<>();
    private static final List<String> jeiPlugins = new ArrayList<>();
    /** The running server, set by startServer(). */
    public static MinecraftServer server;

    private Host() {
    }

    /** One mods.toml on the classpath: the root it sits in and the mod ids it lists. */
    private record ModFile(Path root, List<String> modIds, List<String> modClasses, List<String> subscribers) {
    }

    /** Loads every mod on the classpath once; later calls return the same mods. */
    public static synchronized List<ModContainer> load() {
        if (loaded != null) {
            return loaded;
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        bootstrapVanilla(loader);

        List<ModContainer> mods = new ArrayList<>();
        Map<String, ModContainer> byId = new LinkedHashMap<>();
        for (ModFile file : findModFiles(loader)) {
            for (String modId : file.modIds()) {
                ModContainer container = new ModContainer(modId, BusBuilder.builder().build());
                mods.add(container);
                byId.put(modId, container);
                construct(container, file, loader);
            }
            for (String name : file.subscribers()) {
                registerSubscriber(name, file, byId, loader);
            }
        }
        ModList.set(mods);
        for (ModContainer mod : mods) {
            // Only each mod's en_us file is read; the game loads the selected language from every
            // resource pack, vanilla's included.
            try (InputStream lang = loader.getResourceAsStream("assets/" + mod.getModId() + "/lang/en_us.json")) {
                if (lang != null) {
                    Language.getInstance().load(lang);
                }
            } catch (IOException e) {
                throw new UncheckedIOException("Could not read the " + mod.getModId() + " translations", e);
            }
        }
        loaded = List.copyOf(mods);

        // Registration: every registry in BuiltInRegistries order (blocks, then items, ...).
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            postModBusEvent(new RegisterEvent(registry));
        }
        loadConfigs();
        // Only common and client setup are posted; FML's construct, inter-mod enqueue and process,
        // and load-complete events never are. Here each mod's setup runs on this thread and its
        // enqueued work runs straight after its own post, whereas FML runs the mods' setup
        // listeners in parallel and their enqueued work afterwards on the main thread.
        for (ModContainer mod : loaded) {
            dispatchSetup(mod, new FMLCommonSetupEvent());
        }
        if (DIST.isClient()) {
            for (ModContainer mod : loaded) {
                dispatchSetup(mod, new FMLClientSetupEvent());
            }
        }
        postModBusEvent(new RegisterPayloadHandlersEvent());
        if (DIST.isClient()) {
            Minecraft minecraft = new Minecraft();
            postModBusEvent(new RegisterKeyMappingsEvent(minecraft.options));
            postModBusEvent(new RegisterGuiLayersEvent(minecraft.gui.layers().layers()));
            postModBusEvent(new RegisterMenuScreensEvent());
            postModBusEvent(new RegisterParticleProvidersEvent(minecraft.particleEngine));
        }
        // Each tab's contents event is posted once, here at load, whereas the game posts it
        // whenever it builds the tabs' contents on the client.
        buildCreativeTabs();
        return loaded;
    }

    /** Loads the mods, then starts a fresh server: recipes from the mods' data, then ServerStartedEvent. */
    public static MinecraftServer startServer() {
        load();
        if (server != null) {
            // The previous server stops: its players log out.
            for (ServerPlayer player : List.copyOf(server.getPlayerList().getPlayers())) {
                server.getPlayerList().remove(player);
            }
        }
        server = new MinecraftServer();
        server.getRecipeManager().apply(recipeData());
        Network.serverPlayers = () -> server.getPlayerList().getPlayers();
        Network.clientPlayer = () -> Minecraft.getInstance().player;
        // Only ServerStartedEvent is posted: unlike NeoForge, no ServerAboutToStartEvent or
        // ServerStartingEvent comes first, and replacing a running server posts no stopping
        // events.
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    /**
     * A player logs in to the overworld. The first player is the client's own (a LocalPlayer joins the
     * client level before PlayerLoggedInEvent is posted); later ones are seen there as RemotePlayers.
     */
    public static ServerPlayer join(String name) {
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.getSingleplayerServer() != server) {
            LocalPlayer local = new LocalPlayer(new ClientLevel(level.dimension(), level), player.getUUID(), name);
            local.setId(player.getId());
            minecraft.setScreen(null);
            minecraft.join(server, (ClientLevel) local.level(), local);
            sendRecipes(minecraft.getConnection().getRecipeManager());
        } else {
            RemotePlayer remote = new RemotePlayer(minecraft.level, player.getUUID(), name);
            remote.setId(player.getId());
            minecraft.level.addFreshEntity(remote);
        }
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /**
     * The server's recipes reach the client as the update-recipes packet carries them: each recipe's id
     * and serializer id, then the recipe in its serializer's stream codec, decoded on the client.
     */
    private static void sendRecipes(RecipeManager client) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        Collection<RecipeHolder<?>> recipes = server.getRecipeManager().getRecipes();
        buffer.writeVarInt(recipes.size());
        for (RecipeHolder<?> holder : recipes) {
            buffer.writeUtf(holder.id().toString());
            buffer.writeUtf(BuiltInRegistries.RECIPE_SERIALIZER.getKey(holder.value().getSerializer()).toString());
            encode(holder.value(), buffer);
        }
        RegistryFriendlyByteBuf received = new RegistryFriendlyByteBuf(buffer.toByteArray());
        List<RecipeHolder<?>> decoded = new ArrayList<>();
        for (int i = received.readVarInt(); i > 0; i--) {
            ResourceLocation id = ResourceLocation.parse(received.readUtf());
            RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(received.readUtf()));
            decoded.add(new RecipeHolder<>(id, serializer.streamCodec().decode(received)));
        }
        client.replaceRecipes(decoded);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Recipe<?>> void encode(T recipe, RegistryFriendlyByteBuf buffer) {
        ((RecipeSerializer<T>) recipe.getSerializer()).streamCodec().encode(buffer, recipe);
    }

    /** Moves a player to another dimension; the client's own player follows into a new client level. */
    public static void changeDimension(ServerPlayer player, ResourceKey<Level> dimension) {
        ServerLevel target = server.getLevel(dimension);
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null && minecraft.player.getUUID().equals(player.getUUID())) {
            ClientLevel clientLevel = new ClientLevel(dimension, target);
            minecraft.level.removeEntity(minecraft.player);
            minecraft.player.setLevel(clientLevel);
            minecraft.join(server, clientLevel, minecraft.player);
        }
        player.teleportTo(target, player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
    }

    /**
     * The server opened a menu: the client's own player gets its copy from the menu type and the
     * screen registered for it, as the open-screen packet makes the game do.
     */
    public static void openScreen(ServerPlayer player, AbstractContainerMenu menu, Component title) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft != null && minecraft.player != null && minecraft.player == clientPlayer(player)) {
            minecraft.player.containerMenu = menu.getType().create(menu.containerId, minecraft.player.getInventory());
            MenuScreens.open(minecraft.player.containerMenu, minecraft, title);
        }
    }

    /** The client's copy of a server player (its LocalPlayer or RemotePlayer), or null. */
    public static Player clientPlayer(ServerPlayer player) {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft.level == null ? null : (Player) minecraft.level.getEntity(player.getId());
    }

    /**
     * One game tick: the server ticks, then the client; around them the host keeps each pair of player
     * copies in step as the game's packets would (position, rotation and selected slot from the client,
     * the inventory's stacks and the effects from the server).
     */
    public static void tick() {
        // Server and client tick one after the other on this thread, whereas the game's integrated
        // server runs on its own thread alongside the client.
        server.tickServer();
        syncPlayers();
        Minecraft.getInstance().tick();
        syncPlayers();
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    private static void syncPlayers() {
        Minecraft minecraft = Minecraft.getInstance();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            Player client = clientPlayer(player);
            if (client == null) {
                continue;
            }
            Inventory from = player.getInventory();
            Inventory to = client.getInventory();
            for (int slot = 0; slot < from.getContainerSize(); slot++) {
                to.setItem(slot, from.getItem(slot));
            }
            // The server's effects replace the client copy's, as the game's effect packets would.
            client.removeAllEffects();
            player.getActiveEffects().forEach(client::addEffect);
            if (client == minecraft.player) {
                from.selected = to.selected;
                player.moveTo(client.getX(), client.getY(), client.getZ(), client.getYRot(), client.getXRot());
                player.setShiftKeyDown(client.isShiftKeyDown());
                syncMenu(player.containerMenu, client.containerMenu);
            } else {
                to.selected = from.selected;
                client.moveTo(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
            }
        }
    }

    /** The open menu's slots from the server to the client's copy, as the container packets send them. */
    private static void syncMenu(AbstractContainerMenu from, AbstractContainerMenu to) {
        if (from == null || to == null || from.containerId != to.containerId) {
            return;
        }
        for (int i = 0; i < from.slots.size(); i++) {
            ItemStack stack = from.getSlot(i).getItem();
            if (to.getSlot(i).getItem() != stack) {
                to.getSlot(i).set(stack);
            }
        }
    }

    /** Runs the @JeiPlugin classes found beside the mods, as JEI does once the client has joined a level. */
    public static JeiRuntime runJei() {
        List<Class<?>> classes = new ArrayList<>();
        for (String name : jeiPlugins) {
            classes.add(loadClass(name, Thread.currentThread().getContextClassLoader()));
        }
        return JeiRuntime.runPlugins(JeiRuntime.construct(classes));
    }

    /** Every data/<namespace>/recipe/*.json in the mod roots, by id. */
    private static Map<ResourceLocation, JsonElement> recipeData() {
        // Unlike the game, which also loads vanilla and data pack recipes and turns subfolders of
        // recipe into ids such as a/b, only files lying directly in data/<namespace>/recipe of a
        // mod root are read, so a nested file is skipped.
        Map<ResourceLocation, JsonElement> files = new TreeMap<>();
        for (Path root : modRoots) {
            try (FileSystem jar = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root);
                 Stream<Path> walk = Files.walk(jar == null ? root.resolve("data") : jar.getPath("/data"))) {
                for (Path file : walk.filter(p -> p.toString().endsWith(".json")).toList()) {
                    String namespace = file.getParent().getParent().getFileName().toString();
                    if (!"recipe".equals(file.getParent().getFileName().toString())) {
                        continue;
                    }
                    String name = file.getFileName().toString().replace(".json", "");
                    try (Reader reader = Files.newBufferedReader(file)) {
                        files.put(ResourceLocation.fromNamespaceAndPath(namespace, name), JsonParser.parseReader(reader));
                    }
                }
            } catch (java.nio.file.NoSuchFileException e) {
                // A mod without data.
            } catch (IOException e) {
                throw new UncheckedIOException("Could not read recipes in " + root, e);
            }
        }
        return files;
    }

    /** Posts one event to every loaded mod's bus, in load order, and returns it. */
    public static <E extends Event> E postModBusEvent(E event) {
        for (ModContainer mod : loaded) {
            mod.getEventBus().post(event);
        }
        return event;
    }

    /** One BuildCreativeModeTabContentsEvent per registered tab; vanilla tabs get their shared key constants. */
    private static void buildCreativeTabs() {
        Map<ResourceLocation, ResourceKey<CreativeModeTab>> vanillaKeys = new LinkedHashMap<>();
        for (ResourceKey<CreativeModeTab> key : CreativeModeTabs.allTabKeys()) {
            vanillaKeys.put(key.location(), key);
        }
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            ResourceLocation id = BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab);
            ResourceKey<CreativeModeTab> key = vanillaKeys.get(id);
            if (key == null) {
                key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, id);
            }
            postModBusEvent(new BuildCreativeModeTabContentsEvent(tab, key));
        }
    }

    private static void dispatchSetup(ModContainer mod, ParallelDispatchEvent event) {
        mod.getEventBus().post(event);
        event.runQueuedWork();
    }

    /** Reads every registered config file again, as the loader does when a config file is edited. */
    public static void loadConfigs() {
        for (ModContainer mod : loaded) {
            for (ModConfig config : mod.getConfigs()) {
                try {
                    config.getSpec().load(CONFIG_DIR.resolve(config.getFileName()));
                } catch (IOException e) {
                    throw new UncheckedIOException("Could not load config " + config.getFileName(), e);
                }
            }
        }
    }

    /**
     * Unlike the game's Bootstrap, which fills every built-in registry, only the classes in
     * VANILLA_CONTENT are initialised, and any that cannot be found are skipped.
     */
    private static void bootstrapVanilla(ClassLoader loader) {
        for (String name : VANILLA_CONTENT) {
            try {
                Class.forName(name, true, loader);
            } catch (ClassNotFoundException e) {
                // Not part of this stand-in: nothing to register.
            }
        }
    }

    private static void construct(ModContainer container, ModFile file, ClassLoader loader) {
        Class<?> modClass = null;
        for (String name : file.modClasses()) {
            Class<?> candidate = loadClass(name, loader);
            if (candidate.getAnnotation(Mod.class).value().equals(container.getModId())) {
                modClass = candidate;
            }
        }
        if (modClass == null) {
            System.err.println("[Host] No @Mod class for " + container.getModId() + " in " + file.root());
            return;
        }
        Constructor<?>[] constructors = modClass.getConstructors();
        if (constructors.length != 1) {
            throw new IllegalStateException(modClass.getName() + " must have exactly one public constructor");
        }
        Constructor<?> constructor = constructors[0];
        Object[] args = new Object[constructor.getParameterCount()];
        Class<?>[] types = constructor.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            if (types[i] == IEventBus.class) {
                args[i] = container.getEventBus();
            } else if (types[i] == ModContainer.class) {
                args[i] = container;
            } else if (types[i] == Dist.class) {
                args[i] = DIST;
            } else {
                throw new IllegalStateException(modClass.getName() + " constructor takes unsupported " + types[i].getName());
            }
        }
        try {
            container.setMod(constructor.newInstance(args));
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Constructing mod " + container.getModId() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
        }
    }

    private static void registerSubscriber(String name, ModFile file, Map<String, ModContainer> byId, ClassLoader loader) {
        Class<?> type = loadClass(name, loader);
        EventBusSubscriber annotation = type.getAnnotation(EventBusSubscriber.class);
        if (!Arrays.asList(annotation.value()).contains(DIST)) {
            return;
        }
        String modId = annotation.modid().isEmpty() ? file.modIds().get(0) : annotation.modid();
        ModContainer owner = byId.get(modId);
        if (owner == null) {
            throw new IllegalStateException(name + " subscribes for mod " + modId + ", which is not loaded");
        }
        IEventBus bus = annotation.bus() == EventBusSubscriber.Bus.MOD ? owner.getEventBus() : NeoForge.EVENT_BUS;
        try {
            bus.register(type);
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException("Registering @EventBusSubscriber " + name + " on the "
                    + annotation.bus() + " bus failed: " + e.getMessage(), e);
        }
    }

    private static Class<?> loadClass(String name, ClassLoader loader) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Scanned class not loadable: " + name, e);
        }
    }

    private static List<ModFile> findModFiles(ClassLoader loader) {
        List<ModFile> files = new ArrayList<>();
        try {
            Enumeration<URL> urls = loader.getResources(MODS_TOML);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                List<String> modIds = new ArrayList<>();
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    List<Config> entries = new TomlParser().parse(reader).getOrElse("mods", List.of());
                    for (Config entry : entries) {
                        modIds.add(entry.get("modId"));
                    }
                }
                if (modIds.isEmpty()) {
                    continue;
                }
                Path root = rootOf(url);
                List<String> modClasses = new ArrayList<>();
                List<String> subscribers = new ArrayList<>();
                scan(root, modClasses, subscribers);
                files.add(new ModFile(root, modIds, modClasses, subscribers));
                modRoots.add(root);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read " + MODS_TOML, e);
        }
        return files;
    }

    /** The classpath directory or jar that holds META-INF/neoforge.mods.toml. */
    private static Path rootOf(URL url) throws IOException {
        try {
            if ("jar".equals(url.getProtocol())) {
                return Path.of(((JarURLConnection) url.openConnection()).getJarFileURL().toURI());
            }
            return Path.of(url.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException("Bad mod location " + url, e);
        }
    }

    /** Reads every class in root with ASM (without loading it) and notes @Mod and @EventBusSubscriber classes. */
    private static void scan(Path root, List<String> modClasses, List<String> subscribers) throws IOException {
        if (Files.isDirectory(root)) {
            scanTree(root, modClasses, subscribers);
        } else {
            try (FileSystem jar = FileSystems.newFileSystem(root)) {
                scanTree(jar.getPath("/"), modClasses, subscribers);
            }
        }
    }

    private static void scanTree(Path top, List<String> modClasses, List<String> subscribers) throws IOException {
        List<Path> classFiles;
        try (Stream<Path> walk = Files.walk(top)) {
            classFiles = walk.filter(p -> p.toString().endsWith(".class")).sorted().toList();
        }
        for (Path classFile : classFiles) {
            byte[] bytes;
            try (InputStream in = Files.newInputStream(classFile)) {
                bytes = in.readAllBytes();
            }
            String[] className = new String[1];
            new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                    className[0] = name.replace('/', '.');
                }

                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (MOD_DESC.equals(descriptor)) {
                        modClasses.add(className[0]);
                    } else if (SUBSCRIBER_DESC.equals(descriptor)) {
                        subscribers.add(className[0]);
                    } else if (JEI_PLUGIN_DESC.equals(descriptor)) {
                        jeiPlugins.add(className[0]);
                    }
                    return null;
                }
            }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        }
    }
}
