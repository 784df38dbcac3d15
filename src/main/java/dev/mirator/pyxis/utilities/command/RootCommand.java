/*
 * Holds what CommandHandler needs to register and guard a command (name, optional permission node,
 * aliases and a player-only flag), while subclasses supply execute and may override tabComplete.
 */
package dev.mirator.pyxis.utilities.command;

import com.google.common.collect.Lists;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.command.CommandSender;

@Getter
public abstract class RootCommand {

    private final String name;
    private final String permission;
    private final String[] aliases;
    /**
     * Read on each execution rather than at registration, so it can still be set after the command
     * is registered; false by default.
     */
    private @Setter boolean onlyPlayers;

    public RootCommand(final String name, final String permission, final String... aliases) {
        this.name = name;
        this.permission = permission;
        this.aliases = aliases;
    }

    public abstract void execute(CommandSender sender, String label, String[] args);

    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        // No suggestions by default: an empty, modifiable list.
        return Lists.newArrayList();
    }
}
