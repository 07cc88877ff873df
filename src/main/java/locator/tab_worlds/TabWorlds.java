/*
 * Rewrites each server player's tab-list name as an optional dimension icon, then the name with
 * each character colored along a gradient chosen by the player's current dimension, then any team
 * suffix. Gradient colors come from ModConfig unless the player has a custom pair for that
 * dimension path or for "all". An operator command edits per-player settings held in an in-memory
 * map keyed by UUID. Every change is written to a JSON file and the player's tab name is
 * refreshed. The map is loaded from that file when the server starts, and joining any level also
 * triggers a refresh.
 */
package locator.tab_worlds;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@Mod(TabWorlds.MODID)
public class TabWorlds {
    public static final String MODID = "tab_worlds";
    private static final Gson GSON = new Gson();
    /**
     * Assigned in the constructor; every load and save goes through this one JSON file under the
     * game's config directory.
     */
    private static Path saveFile;

    /**
     * One gradient kept as raw strings and parsed only at render time; start and end are equal
     * when a command gives only a start color.
     */
    public static class CustomColor {
        public String start;
        public String end;
        public CustomColor(String start, String end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Per-player overrides, and also the shape Gson writes and reads, so renaming a field changes
     * the JSON keys. customColors is keyed by a dimension path or by "all".
     */
    public static class PlayerSettings {
        public boolean disableIcon = false;
        public boolean disableColor = false;
        public Map<String, CustomColor> customColors = new HashMap<>();
    }

    /**
     * The only state shared by the event handlers and the commands; it lives in memory and is
     * written to saveFile after each command change.
     */
    private static final Map<UUID, PlayerSettings> playerSettings = new HashMap<>();

    public TabWorlds(ModContainer modContainer) {
        NeoForge.EVENT_BUS.register(this);

        saveFile = FMLPaths.GAMEDIR.get().resolve("config").resolve(MODID + "_disabled.json");

        // Registered as COMMON, so the values are loaded on the server, where tab names are built.
        modContainer.registerConfig(net.neoforged.fml.config.ModConfig.Type.COMMON, ModConfig.SPEC);
    }

    /**
     * Creates and stores a default entry on first lookup, so every player whose tab name is
     * formatted gains an entry, which is written to disk on the next save.
     */
    private PlayerSettings getSettings(ServerPlayer player) {
        return playerSettings.computeIfAbsent(player.getUUID(), k -> new PlayerSettings());
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // Restores saved settings before players join, so the first tab-name formatting already
        // sees them.
        loadDisabledPlayers();
    }

    /**
     * Queues the refresh on the server thread instead of running it inline; refreshTabListName
     * fires the tab-name event again, which reruns onTabListName.
     */
    private void forceRefresh(ServerPlayer player) {
        if (player == null || player.getServer() == null) return;
        player.getServer().execute(player::refreshTabListName);
    }

    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Fires on login and on each dimension change, so the icon and gradient follow the
        // player's current level.
        if (event.getEntity() instanceof ServerPlayer player) {
            forceRefresh(player);
        }
    }

    /**
     * Strips every '#' and reads the rest as base 16, so "#55FF55" gives 0x55FF55. Null input,
     * malformed input or a value above 0x7FFFFFFF falls back to white.
     */
    private int parseHex(String hex) {
        try {
            return Integer.parseInt(hex.replace("#", ""), 16);
        } catch (Exception e) {
            return 0xFFFFFF;
        }
    }

    /**
     * Lerps each 8-bit channel separately and truncates the result to int. Example: from 0x55FF55
     * to 0xFF5555 at ratio 0.5, red goes 85 to 170, green 255 to 170 and blue stays 85, giving
     * 0xAAAA55. Bits above the low 24 are dropped.
     */
    private int interpolate(int c1, int c2, float ratio) {
        int r = (int) Mth.lerp(ratio, (c1 >> 16) & 0xFF, (c2 >> 16) & 0xFF);
        int g = (int) Mth.lerp(ratio, (c1 >> 8) & 0xFF, (c2 >> 8) & 0xFF);
        int b = (int) Mth.lerp(ratio, c1 & 0xFF, c2 & 0xFF);
        return (r << 16) | (g << 8) | b;
    }

    @SubscribeEvent
    public void onTabListName(PlayerEvent.TabListNameFormat event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        PlayerSettings settings = getSettings(player);

        ResourceKey<Level> dim = player.level().dimension();
        // Keeps only the path, e.g. the_nether from minecraft:the_nether, so a custom color stored
        // under that word matches in any namespace.
        String dimKey = dim.location().getPath();

        String sColor, eColor;
        String iconChar;

        // Each vanilla dimension gets its config gradient and an icon character drawn with the
        // mod's tabicons font.
        if (dim.equals(Level.NETHER)) {
            sColor = ModConfig.NETHER_COLOR_START.get();
            eColor = ModConfig.NETHER_COLOR_END.get();
            iconChar = "\uE002";
        } else if (dim.equals(Level.END)) {
            sColor = ModConfig.END_COLOR_START.get();
            eColor = ModConfig.END_COLOR_END.get();
            iconChar = "\uE003";
        } else if (dim.equals(Level.OVERWORLD)) {
            sColor = ModConfig.OVERWORLD_COLOR_START.get();
            eColor = ModConfig.OVERWORLD_COLOR_END.get();
            iconChar = "\uE001";
        } else {
            // Any other dimension gets plain white and an empty icon.
            sColor = "#FFFFFF";
            eColor = "#FFFFFF";
            iconChar = "";
        }

        // Lookup order is the exact dimension path, then the "all" entry, then the config colors
        // chosen above.
        CustomColor custom = settings.customColors.get(dimKey);
        if (custom == null) custom = settings.customColors.get("all");

        String start = (custom != null) ? custom.start : sColor;
        String end = (custom != null) ? custom.end : eColor;

        int color1 = parseHex(start);
        int color2 = parseHex(end);

        MutableComponent finalName = Component.empty();

        // The icon is added only when both the global config and the player's own flag allow it,
        // and it is styled white so the font glyph is not tinted.
        if (!settings.disableIcon && ModConfig.SHOW_ICONS.get()) {
            finalName.append(Component.literal(iconChar)
                    .withStyle(Style.EMPTY
                            .withFont(ResourceLocation.fromNamespaceAndPath(MODID, "tabicons"))
                            .withColor(0xFFFFFF)))
                    .append(" ");
        }

        String nameStr = player.getScoreboardName();
        for (int i = 0; i < nameStr.length(); i++) {
            // Spreads the positions over 0..1 across the name: for "Steve" the ratios are 0, 0.25,
            // 0.5, 0.75 and 1. A one-character name uses 0, which avoids a division by zero.
            float ratio = nameStr.length() > 1 ? (float) i / (nameStr.length() - 1) : 0;
            // disableColor turns every character white but leaves the icon in place.
            int color = settings.disableColor ? 0xFFFFFF : interpolate(color1, color2, ratio);

            finalName.append(Component.literal(String.valueOf(nameStr.charAt(i)))
                    .withStyle(st -> st.withColor(color)));
        }

        // Only the team suffix is appended; a player with no team gets nothing after the name.
        Component suffix = (player.getTeam() != null) ? player.getTeam().getPlayerSuffix() : Component.empty();
        finalName.append(suffix);

        event.setDisplayName(finalName);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // A single operator command at permission level 2, with subcommands under /tabworlds
        // <player>. They are disable and enable (both flags, or just icon or color), edit color
        // <dimension> <start> [end], and reset. Each branch changes the map, saves, refreshes the
        // target and returns 1.
        event.getDispatcher().register(Commands.literal("tabworlds")
                .requires(source -> source.hasPermission(2))

                .then(Commands.argument("player", EntityArgument.player())
                        .then(Commands.literal("disable")
                                .executes(ctx -> {
                                    // Throws a command error that ends the command if the selector
                                    // does not resolve to exactly one player.
                                    ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                                    PlayerSettings s = getSettings(target);
                                    s.disableIcon = true;
                                    s.disableColor = true;
                                    saveAndRefresh(target);
                                    // The true flag also reports the change to other operators and
                                    // the server log.
                                    ctx.getSource().sendSuccess(() -> Component.literal("§7[TabWorlds] §cDisabled all for §7" + target.getScoreboardName()), true);
                                    return 1;
                                })
                                .then(Commands.literal("icon").executes(ctx -> {
                                    ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                                    getSettings(target).disableIcon = true;
                                    saveAndRefresh(target);
                                    ctx.getSource().sendSuccess(() -> Component.literal("§7[TabWorlds] §cIcon disabled for §7" + target.getScoreboardName()), true);
                                    return 1;
                                }))
                                .then(Commands.literal("color").executes(ctx -> {
                                    ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                                    getSettings(target).disableColor = true;
                                    saveAndRefresh(target);
                                    ctx.getSource().sendSuccess(() -> Component.literal("§7[TabWorlds] §cColor disabled for §7" + target.getScoreboardName()), true);
                                    return 1;
                                }))
                        )

                        .then(Commands.literal("enable")
                                .executes(ctx -> {
                                    ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                                    PlayerSettings s = getSettings(target);
                                    s.disableIcon = false;
                                    s.disableColor = false;
                                    saveAndRefresh(target);
                                    ctx.getSource().sendSuccess(() -> Component.literal("§7[TabWorlds] §aEnabled all for §7" + target.getScoreboardName()), true);
                                    return 1;
                                })
                                .then(Commands.literal("icon").executes(ctx -> {
                                    ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                                    getSettings(target).disableIcon = false;
                                    saveAndRefresh(target);
                                    ctx.getSource().sendSuccess(() -> Component.literal("§7[TabWorlds] §aIcon enabled for §7" + target.getScoreboardName()), true);
                                    return 1;
                                }))
                                .then(Commands.literal("color").executes(ctx -> {
                                    ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                                    getSettings(target).disableColor = false;
                                    saveAndRefresh(target);
                                    ctx.getSource().sendSuccess(() -> Component.literal("§7[TabWorlds] §aColor enabled for §7" + target.getScoreboardName()), true);
                                    return 1;
                                }))
                        )

                        .then(Commands.literal("edit")
                                .then(Commands.literal("color")
                                        .then(Commands.argument("dimension", StringArgumentType.word())
                                                .then(Commands.argument("start", StringArgumentType.word())
                                                        .executes(ctx -> setCustomColor(ctx, EntityArgument.getPlayer(ctx, "player"),
                                                                StringArgumentType.getString(ctx, "dimension"),
                                                                StringArgumentType.getString(ctx, "start"),
                                                                StringArgumentType.getString(ctx, "start")))
                                                        .then(Commands.argument("end", StringArgumentType.word())
                                                                .executes(ctx -> setCustomColor(ctx, EntityArgument.getPlayer(ctx, "player"),
                                                                        StringArgumentType.getString(ctx, "dimension"),
                                                                        StringArgumentType.getString(ctx, "start"),
                                                                        StringArgumentType.getString(ctx, "end"))))))))

                        .then(Commands.literal("reset").executes(ctx -> {
                            // Clears both flags and every custom color, so the config gradient and
                            // icons apply again.
                            ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                            PlayerSettings s = getSettings(target);
                            s.disableIcon = false;
                            s.disableColor = false;
                            s.customColors.clear();
                            saveAndRefresh(target);
                            ctx.getSource().sendSuccess(() -> Component.literal("§7[TabWorlds] §fReset all custom settings for §7" + target.getScoreboardName()), true);
                            return 1;
                        }))
                )
        );
    }

    /**
     * Stores the dimension word as typed, without checking that it names a dimension or that the
     * colors parse; a bad color shows as white at render time. Putting the same key again replaces
     * the earlier pair.
     */
    private int setCustomColor(CommandContext<CommandSourceStack> ctx, ServerPlayer target, String dim, String start, String end) {
        PlayerSettings s = getSettings(target);
        s.customColors.put(dim, new CustomColor(start, end));
        saveAndRefresh(target);
        ctx.getSource().sendSuccess(() -> Component.literal("§7[TabWorlds] §bColor updated for §7" + target.getScoreboardName() + " §bin §f" + dim), true);
        return 1;
    }

    /**
     * Saving first means the file already holds the change by the time the refresh is queued.
     */
    private void saveAndRefresh(ServerPlayer player) {
        saveDisabledPlayers();
        forceRefresh(player);
    }

    /**
     * A missing file leaves the map unchanged. Non-null data replaces the whole map, and its keys
     * must be UUID strings; a malformed key ends the loop through the catch, keeping only the
     * entries read before it.
     */
    private void loadDisabledPlayers() {
        File file = saveFile.toFile();
        if (!file.exists()) return;
        try (Reader r = new FileReader(file)) {
            // TypeToken keeps the generic type, so Gson builds PlayerSettings values instead of
            // plain maps.
            Type type = new TypeToken<Map<String, PlayerSettings>>(){}.getType();
            Map<String, PlayerSettings> data = GSON.fromJson(r, type);
            if (data != null) {
                playerSettings.clear();
                for (Map.Entry<String, PlayerSettings> e : data.entrySet()) {
                    playerSettings.put(UUID.fromString(e.getKey()), e.getValue());
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Rewrites the whole file from the map each time, turning UUID keys into strings to match
     * loadDisabledPlayers. An I/O error is only printed, so the in-memory change stays even when
     * the write fails.
     */
    private void saveDisabledPlayers() {
        try (Writer w = new FileWriter(saveFile.toFile())) {
            Map<String, PlayerSettings> data = new HashMap<>();
            for (Map.Entry<UUID, PlayerSettings> e : playerSettings.entrySet()) {
                data.put(e.getKey().toString(), e.getValue());
            }
            GSON.toJson(data, w);
        } catch (Exception e) { e.printStackTrace(); }
    }
}
