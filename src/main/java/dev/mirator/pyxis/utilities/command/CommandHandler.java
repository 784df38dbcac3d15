/*
 * Registers RootCommand objects directly in the server's command map under the plugin's name, each
 * wrapped in an anonymous Bukkit Command that checks the player-only flag, then the permission,
 * before handing the call to the RootCommand; tab completion is passed through as is.
 */
package dev.mirator.pyxis.utilities.command;

import dev.mirator.pyxis.utilities.ColorText;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class CommandHandler {

    private final JavaPlugin plugin;
    private final CommandMap commandMap;

    // Bukkit has no public getter for the server's command map
    public CommandHandler(final JavaPlugin plugin) {
        this.plugin = plugin;
        try {
            // The field is read once here and the map is shared by every later register call; if
            // it cannot be read, the handler cannot be built at all.
            Field field = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            field.setAccessible(true);
            this.commandMap = (CommandMap) field.get(Bukkit.getServer());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not reach the server's command map", e);
        }
    }

    public void register(final RootCommand command) {
        // The description is empty and the usage is just "/" plus the name; the aliases array
        // becomes the command's alias list.
        this.commandMap.register(this.plugin.getName(), new Command(command.getName(), "", "/" + command.getName(), Arrays.asList(command.getAliases())) {

            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                // The player check comes first, so a console sender gets the players-only message
                // whatever its permissions.
                if (command.isOnlyPlayers() && !(sender instanceof Player)) {
                    sender.sendMessage(ColorText.translate("&cOnly players can use this command."));
                } else if (command.getPermission() != null && !sender.hasPermission(command.getPermission())) {
                    sender.sendMessage(ColorText.translate("&cYou don't have permission to use this command."));
                } else {
                    command.execute(sender, label, args);
                }
                // The command is reported as handled in every branch; refusals reach the sender as
                // messages instead.
                return true;
            }

            @Override
            public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
                return command.tabComplete(sender, alias, args);
            }
        });
    }
}
