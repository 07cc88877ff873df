// Stand-in for Minecraft's EntityArgument: a player's name, found among the server's online players.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument extends StringArgumentType {
    public static EntityArgument player() {
        return new EntityArgument();
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        // Exact names only; Minecraft also takes selectors such as @p.
        ServerPlayer player = context.getSource().getServer().players.get(getString(context, name));
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }
}
