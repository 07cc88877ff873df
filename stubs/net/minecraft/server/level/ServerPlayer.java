// Stand-in for Minecraft's ServerPlayer: an online player, its level, team and tab-list name.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Entity {
    private final MinecraftServer server;
    private final String name;
    public Level level;
    public PlayerTeam team;
    public Component tabListDisplayName;

    public ServerPlayer(MinecraftServer server, String name) {
        this.server = server;
        this.name = name;
    }

    // as on an offline-mode server
    public UUID getUUID() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getScoreboardName() {
        return name;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Level level() {
        return level;
    }

    public PlayerTeam getTeam() {
        return team;
    }

    /**
     * Only stores the event's name; Minecraft's version also sends the new name to every client.
     */
    public void refreshTabListName() {
        PlayerEvent.TabListNameFormat event = new PlayerEvent.TabListNameFormat(this);
        NeoForge.EVENT_BUS.post(event);
        tabListDisplayName = event.getDisplayName();
    }
}
