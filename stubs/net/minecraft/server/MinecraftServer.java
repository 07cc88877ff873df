// Stand-in for Minecraft's dedicated server and console: loads the mod as NeoForge does, runs typed lines, shows the tab list.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import locator.tab_worlds.TabWorlds;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

public class MinecraftServer {
    public final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(Path gameDir) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        new TabWorlds(new ModContainer(TabWorlds.MODID));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /**
     * Runs the task at once on the calling thread; Minecraft's server queues tasks sent from other
     * threads.
     */
    public void execute(Runnable task) {
        task.run();
    }

    // A new name makes a new player, a known one moves.
    public ServerPlayer join(String name, String dimension) {
        ServerPlayer player = players.computeIfAbsent(name, n -> new ServerPlayer(this, n));
        player.level = new Level(new ResourceKey<>(ResourceLocation.parse(dimension)));
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(player));
        return player;
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(System.out, true, StandardCharsets.UTF_8));
        MinecraftServer server = new MinecraftServer(Path.of(args[0]));
        CommandSourceStack console = new CommandSourceStack(server, 4);
        Scanner in = new Scanner(System.in, StandardCharsets.UTF_8);
        while (in.hasNextLine()) {
            String line = in.nextLine().trim();
            String[] words = line.split(" ");
            try {
                if (words[0].equals("join") && words.length == 3) server.join(words[1], words[2]);
                else server.dispatcher.execute(line, console);
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
            // After every input line each player's tab-list line is printed, which Minecraft's
            // console does not do.
            server.players.values().forEach(p -> System.out.println(p.getScoreboardName() + ": " + p.tabListDisplayName));
        }
    }
}
