/*
 * Checks the tab-list name the mod gives each player, for its dimension, commands, team and
 * config. console() runs a script of lines through MinecraftServer.main in a new JVM and returns
 * what it printed. After each line, that process prints any message and then every player's
 * tab-list line in join order, so tests pick output by index or by the player's name. Two tests
 * also build a server in this JVM to reach players and the dispatcher directly. The temporary
 * folder is the game folder, so config files and saved settings persist there between starts.
 */
package locator.tab_worlds;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.scores.PlayerTeam;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TabWorldsTest {
    @TempDir
    Path dir;

    // One server start: the console in its own JVM, given these lines.
    List<String> console(String... lines) throws Exception {
        // The child process gets this JVM's class path and the temporary folder as its game
        // folder. Its input is the file "in" with the given lines, so the console ends at end of
        // file and readAllBytes returns the whole output.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                MinecraftServer.class.getName(), dir.toString()).redirectInput(Files.write(dir.resolve("in"), List.of(lines)).toFile()).start();
        return new String(p.getInputStream().readAllBytes(), UTF_8).lines().toList();
    }

    // A tab-list line; icon -1: none, 0: an empty glyph; one colour: flat.
    static String name(int icon, String name, String... colors) {
        StringBuilder s = new StringBuilder(name + ": " + (icon < 0 ? "" : "{#FFFFFF tab_worlds:tabicons}" + (icon > 0 ? "\\uE00" + icon : "") + " "));
        for (int i = 0; i < name.length(); i++) s.append("{#").append(colors[colors.length > 1 ? i : 0]).append('}').append(name.charAt(i));
        return s.toString();
    }

    static final String ON = name(1, "Miner", "55FF55");

    @Test
    void nameTakesTheColoursAndIconOfItsDimension() throws Exception {
        List<String> out = console("join Miner overworld", "join Blaze the_nether", "join Ender the_end", "join Wanderer mymod:mining", "join Miner the_nether");
        assertEquals(ON, out.get(0));
        // Every line prints all players, so the first four joins print 1+2+3+4 = 10 lines. Indexes
        // 10 to 13 are therefore the list after Miner moves to the nether.
        assertEquals(List.of(name(2, "Miner", "FF5555"), name(2, "Blaze", "FF5555"), name(3, "Ender", "FF55FF"), name(0, "Wanderer", "FFFFFF")), out.subList(10, 14));
    }

    @Test
    void teamSuffixFollowsTheName() throws Exception {
        MinecraftServer server = new MinecraftServer(dir);
        server.join("Miner", "overworld").team = new PlayerTeam();
        server.players.get("Miner").team.suffix = Component.literal(" [Red]");
        // The second join posts the join event again for the same player, now that it has a team.
        assertEquals(ON + " [Red]", "Miner: " + server.join("Miner", "overworld").tabListDisplayName);
    }

    @Test
    void commandsChangeOnlyTheirPlayer() throws Exception {
        List<String> out = console("join Miner overworld", "join Blaze the_nether", "tabworlds Miner disable", "tabworlds Miner enable",
                "tabworlds Miner disable icon", "tabworlds Miner enable icon", "tabworlds Miner disable color", "tabworlds Miner enable color",
                "tabworlds Miner edit color overworld FF0000 0000FF", "tabworlds Miner reset");
        // Ten lines give ten Miner lines, because the mod's own messages begin with §. The
        // five-letter gradient moves a quarter per letter: red at 255 × 3/4 = 191.25 shows as BF,
        // and blue at 63.75 shows as 3F.
        assertEquals(List.of(ON, ON, name(-1, "Miner", "FFFFFF"), ON, name(-1, "Miner", "55FF55"), ON, name(1, "Miner", "FFFFFF"), ON,
                name(1, "Miner", "FF0000", "BF003F", "7F007F", "3F00BF", "0000FF"), ON), out.stream().filter(l -> l.startsWith("Miner")).toList());
        assertTrue(out.contains("§7[TabWorlds] §cDisabled all for §7Miner"));
        assertEquals(List.of(name(2, "Blaze", "FF5555")), out.stream().filter(l -> l.startsWith("Blaze")).distinct().toList());
    }

    @Test
    void commandRules() throws Exception {
        MinecraftServer server = new MinecraftServer(dir);
        server.join("Player", "overworld");
        // At permission level 0, where the console uses 4, the dispatch must be refused with an
        // exception.
        assertThrows(CommandSyntaxException.class, () -> server.dispatcher.execute("tabworlds Player disable", new CommandSourceStack(server, 0)));

        List<String> out = console("join Miner overworld", "tabworlds Nobody disable", "tabworlds Miner edit color overworld #FF0000",
                "tabworlds Miner explode", "tabworlds Miner edit color overworld zzz", "tabworlds Miner edit color all 00FFFF",
                "tabworlds Miner edit color the_nether FF0000", "join Miner the_nether", "join Miner the_end");
        String white = name(1, "Miner", "FFFFFF");
        String bad = "Incorrect argument for command";
        // #FF0000 fails the word pattern and explode matches no literal, so both give the
        // dispatcher's message. zzz passes the pattern, and afterwards the line shows white. Lines
        // beginning with § are dropped here.
        assertEquals(List.of(ON, "No player was found", ON, bad, ON, bad, ON,
                white, white, white, name(2, "Miner", "FF0000"), name(3, "Miner", "00FFFF")), out.stream().filter(l -> !l.startsWith("§")).toList());
    }

    @Test
    void settingsSurviveARestart() throws Exception {
        console("join Miner overworld", "tabworlds Miner edit color all FF00FF");
        // The second start shows FF00FF at once, read back from the game folder, before reset; the
        // third start is back to the default.
        assertEquals(name(1, "Miner", "FF00FF"), console("join Miner overworld", "tabworlds Miner reset").get(0));
        assertEquals(ON, console("join Miner overworld").get(0));
    }

    @Test
    void configFileIsRead() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/tab_worlds-common.toml"), "[general]\nshow_icons = false\n[colors]\noverworld_start = \"#0000FF\"\noverworld_end = \"#00FFFF\"\n");
        // Green climbs from 00 to FF over five letters in steps of 63.75, giving 3F, 7F and BF.
        // Indexes 1 and 2 are the second join's lines, and show_icons false removes the icon from
        // both.
        assertEquals(List.of(name(-1, "Miner", "0000FF", "003FFF", "007FFF", "00BFFF", "00FFFF"), name(-1, "Blaze", "FF5555")),
                console("join Miner overworld", "join Blaze the_nether").subList(1, 3));
    }
}
