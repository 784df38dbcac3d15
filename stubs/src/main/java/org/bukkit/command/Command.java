// Stand-in for Bukkit's Command.
package org.bukkit.command;

import java.util.List;

import lombok.Getter;

@Getter
public abstract class Command {

    private final String name;
    private final List<String> aliases;

    /**
     * Description and usage are dropped here; Bukkit's Command keeps both.
     */
    protected Command(String name, String description, String usageMessage, List<String> aliases) {
        this.name = name;
        this.aliases = aliases;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public abstract List<String> tabComplete(CommandSender sender, String alias, String[] args);
}
