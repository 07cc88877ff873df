// Replacement for Brigadier's argument builders: a node of the command tree with its children, requirement and command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ArgumentBuilder<S> {
    private final String name;
    private final StringArgumentType type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    // type null: a literal
    public ArgumentBuilder(String name, StringArgumentType type) {
        this.name = name;
        this.type = type;
    }

    /**
     * A child whose name already exists is added again, where Brigadier merges it into the
     * existing node.
     */
    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child.type == null ? 0 : children.size(), child);
        return this;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public Command<S> getCommand() {
        return command;
    }

    // The child that takes the word, literals first; one whose requirement fails is absent.
    public ArgumentBuilder<S> child(String word, S source, Map<String, Object> arguments) {
        // The first match wins with no backtracking; Brigadier tries each matching branch.
        return children.stream().filter(c -> c.requirement.test(source) && c.matches(word, arguments)).findFirst().orElse(null);
    }

    private boolean matches(String word, Map<String, Object> arguments) {
        if (type == null) return name.equals(word);
        try {
            arguments.put(name, type.parse(word));
            return true;
        } catch (CommandSyntaxException e) {
            return false;
        }
    }
}
