// Stand-in for Bukkit's CommandMap.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandMap {

    private final Map<String, Command> commands = new HashMap<>();

    /**
     * The prefix is ignored and clashing labels are overwritten, unlike Bukkit, which keeps
     * existing labels and adds prefix:name.
     */
    public boolean register(String fallbackPrefix, Command command) {
        this.commands.put(command.getName(), command);
        command.getAliases().forEach(alias -> this.commands.put(alias, command));
        return true;
    }

    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] args = commandLine.split(" ");
        Command command = this.commands.get(args[0].toLowerCase());
        if (command != null) {
            command.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
        }
        return command != null;
    }

    public List<String> tabComplete(CommandSender sender, String cmdLine) {
        String[] args = cmdLine.split(" ", -1);
        Command command = this.commands.get(args[0].toLowerCase());
        return command == null ? null : command.tabComplete(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
    }
}
