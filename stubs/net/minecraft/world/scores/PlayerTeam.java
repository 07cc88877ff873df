// Stand-in for Minecraft's PlayerTeam: a scoreboard team with its suffix.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;

public class PlayerTeam {
    public Component suffix = Component.empty();

    public Component getPlayerSuffix() {
        return suffix;
    }
}
