// The stand-in host's own part (what Forge and the game do): boots the mod, loads its data, runs the game flows and the example.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Host {
    private static Host instance;
    public final IEventBus modBus = IEventBus.create();
    public final Path configDir;
    public final List<Object> mods = new ArrayList<>();
    public final RecipeManager recipes = new RecipeManager();
    /** The recipes as the client received them at login. */
    public final List<Recipe<?>> clientRecipes = new ArrayList<>();
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    public final ServerLevel level = new ServerLevel();
    public final ClientLevel clientLevel = new ClientLevel(level);

    private Host(Path configDir) { this.configDir = configDir; }

    /** Boots once per JVM: finds and constructs every mod, registers, loads configs and data, client setup, commands. */
    public static synchronized Host boot(Path configDir, boolean patchouli) {
        if (instance != null) return instance;
        Host host = instance = new Host(configDir);
        ModList.get().loaded.addAll(List.of("minecraft", "forge"));
        if (patchouli) ModList.get().loaded.add("patchouli");
        Items.AIR.getMaxStackSize();
        EntityType.PIG.getDescriptionId();
        for (String path : Resources.list("META-INF", "mods.toml")) host.loadMods(path);
        // A single RegisterEvent covers all registries; Forge posts one per registry.
        host.modBus.post(new RegisterEvent());
        host.loadConfigs();
        host.loadData();
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        host.modBus.post(setup);
        setup.queued.forEach(Runnable::run);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(host.commands));
        Minecraft.m_91087_().f_91073_ = host.clientLevel;
        return host;
    }

    public static Host get() { return boot(Path.of("config"), false); }

    /** Loads (or writes, when absent) every registered config from the config folder, as Forge does at start. */
    public void loadConfigs() {
        for (ModConfig config : ModLoadingContext.CONFIGS) config.spec().load(configDir.resolve(config.fileName()));
    }

    /** Reads one mods.toml and constructs its mods, as Forge's java mod loader does. */
    private void loadMods(String tomlPath) {
        Config toml;
        try (var reader = new InputStreamReader(Host.class.getClassLoader().getResourceAsStream(tomlPath), StandardCharsets.UTF_8)) {
            toml = new TomlParser().parse(reader);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        List<Config> entries = toml.get("mods");
        for (Config entry : entries) {
            String modid = entry.get("modId");
            ModList.get().loaded.add(modid);
            ModLoadingContext.activeModId = modid;
            List<Class<?>> classes = ModClasses.find(tomlPath);
            // Subscribers are registered before the mod is constructed; Forge injects them after
            // construction.
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                // A subscriber with an empty modid is skipped here; Forge falls back to the owning
                // mod's id.
                if (s != null && modid.equals(s.modid()) && List.of(s.value()).contains(FMLEnvironment.dist)) {
                    (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
                }
            }
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod == null || !mod.value().equals(modid)) continue;
                try {
                    // Only a constructor taking the loading context is looked up; Forge also
                    // accepts a no-argument one.
                    mods.add(c.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modBus)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Failed to construct mod " + modid, e.getCause() != null ? e.getCause() : e);
                }
            }
        }
    }

    /** Item and entity type tags, recipes and advancements from data/ on the classpath. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void loadData() {
        bindTags("items", ForgeRegistries.ITEMS);
        bindTags("entity_types", ForgeRegistries.ENTITY_TYPES);
        for (String path : Resources.list("data", ".json")) {
            String[] parts = path.split("/", 4);
            if (parts.length < 4) continue;
            ResourceLocation id = new ResourceLocation(parts[1], parts[3].substring(0, parts[3].length() - 5));
            if (parts[2].equals("recipes")) recipes.load(id, Resources.json(path));
            if (!parts[2].equals("advancements")) continue;
            JsonObject criteria = Resources.json(path).getAsJsonObject("criteria");
            PlayerAdvancements.CRITERIA.put(id, criteria.keySet());
            for (String name : criteria.keySet()) {
                JsonObject criterion = criteria.getAsJsonObject(name);
                if (CriteriaTriggers.getCriterion(new ResourceLocation(criterion.get("trigger").getAsString())) instanceof SimpleCriterionTrigger t) {
                    t.addCriterion(id, name, criterion.has("conditions") ? criterion.getAsJsonObject("conditions") : new JsonObject());
                }
            }
        }
    }

    private static void bindTags(String kind, IForgeRegistry<?> registry) {
        for (String path : Resources.list("data", ".json")) {
            String[] parts = path.split("/", 5);
            if (parts.length < 5 || !parts[2].equals("tags") || !parts[3].equals(kind)) continue;
            TagKey<?> tag = TagKey.create(kind, new ResourceLocation(parts[1], parts[4].substring(0, parts[4].length() - 5)));
            // Only plain id strings bind: #tag entries are not expanded and unknown ids are
            // skipped, where the game fails the tag.
            Resources.json(path).getAsJsonArray("values").forEach(v -> {
                Object value = registry.getValue(new ResourceLocation(v.getAsString()));
                if (value != null) tag.bind(value);
            });
        }
    }

    /** A player logs in: joins the level, gets the recipes in their network form, then Forge's login event. */
    public ServerPlayer login(String name) {
        // Hashes the bare name; the game's offline UUID hashes "OfflinePlayer:" plus the name.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
        return join(new ServerPlayer(level, profile));
    }

    /** The same player back after dying: a new player keeping only the PlayerPersisted data (Forge's restoreFrom), logging in again. */
    public ServerPlayer relogin(ServerPlayer old) {
        ServerPlayer player = new ServerPlayer(level, old.m_36316_());
        player.getPersistentData().m_128365_("PlayerPersisted", old.getPersistentData().m_128469_("PlayerPersisted"));
        level.removeEntity(old);
        // No Clone or respawn event is posted, only the login event, unlike Forge's respawn.
        return join(player);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private ServerPlayer join(ServerPlayer player) {
        GameProfile profile = player.m_36316_();
        level.m_7967_(player);
        clientRecipes.clear();
        for (Recipe<?> recipe : recipes.recipes) {
            FriendlyByteBuf buf = new FriendlyByteBuf();
            RecipeSerializer serializer = recipe.m_7707_();
            serializer.m_6178_(buf, recipe);
            clientRecipes.add(serializer.m_8005_(recipe.m_6423_(), buf));
        }
        if (Minecraft.m_91087_().f_91074_ == null) Minecraft.m_91087_().f_91074_ = new LocalPlayer(clientLevel, profile);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** One game tick: every entity of the server level, then the client tick. */
    public void tick() {
        // No server, level or player tick events are posted, unlike Forge; only the client tick.
        for (Entity entity : level.getEntities()) entity.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** The client leaves its level (disconnect): Forge's level unload, then no client level. */
    public void unloadClientLevel() {
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.LevelEvent.Unload(Minecraft.m_91087_().f_91073_));
        Minecraft.m_91087_().f_91073_ = null;
    }

    /** Runs a command line as this source; failures are kept by the source, as the chat shows them. */
    public int command(CommandSourceStack source, String line) { return Commands.run(commands, source, line); }

    /** A player's source as an op of level 2 (enough for cheat commands), or the console's (level 4, as the game gives it). */
    public CommandSourceStack source(ServerPlayer player) { return source(player, player == null ? 4 : 2); }

    /** A source at this permission level: a player's op level (0 when not an op), the console's 4. */
    public CommandSourceStack source(ServerPlayer player, int opLevel) {
        return new CommandSourceStack(level, player, opLevel);
    }

    /** The example: a player carrying an iron sword and an iron chestplate, ticked; then any command line given. */
    public static void main(String[] args) {
        Host host = boot(Path.of("config"), false);
        ServerPlayer player = host.login("Alex");
        player.m_150109_().f_35974_.set(0, new ItemStack(Items.IRON_SWORD));
        player.m_150109_().f_35974_.set(1, new ItemStack(Items.IRON_CHESTPLATE));
        for (int i = 0; i < 20; i++) host.tick();
        for (int slot = 0; slot < 2; slot++) {
            ItemStack stack = player.m_150109_().f_35974_.get(slot);
            System.out.println(stack.getTooltipLines(player, net.minecraft.world.item.TooltipFlag.NORMAL).stream().map(Component::getString).toList());
        }
        player.messages.forEach(m -> System.out.println("[chat] " + m.getString()));
        if (args.length > 0) {
            CommandSourceStack source = host.source(player);
            int result = host.command(source, String.join(" ", args));
            source.successes.forEach(m -> System.out.println("[ok] " + m.getString()));
            source.failures.forEach(m -> System.out.println("[failed] " + m.getString()));
            System.out.println("result " + result);
        }
    }
}
