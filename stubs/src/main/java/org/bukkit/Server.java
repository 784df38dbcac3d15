// Stand-in for a Minecraft server running Bukkit 1.8: a console program that starts MongoDB in memory,
// loads one plugin and plays its players from typed lines (see README).
package org.bukkit;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;

import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

// The server is the console's command sender
public final class Server implements CommandSender {

    private final CommandMap commandMap = new CommandMap();
    @Getter private final PluginManager pluginManager = new PluginManager();
    private final List<Runnable> tasks = new ArrayList<>();
    private final Map<String, Player> players = new HashMap<>();
    private final MongoServer mongo = new MongoServer(new MemoryBackend());
    private final PrintStream out;
    @Getter private JavaPlugin plugin;

    public Server(PrintStream out) {
        this.out = out;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out);
        server.start(new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null && !line.equals("stop"); line = input.readLine()) {
            try {
                server.handle(line);
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
        server.stop();
    }

    public void start(ClassLoader loader) throws Exception {
        this.mongo.bind("localhost", 27017);
        this.plugin = JavaPlugin.load(loader);
        this.plugin.onEnable();
    }

    public void stop() {
        this.plugin.onDisable();
        this.mongo.shutdownNow();
    }

    // Does what one typed line says, then runs the tasks scheduled for later
    public void handle(String line) {
        String[] words = line.split(" ", 3);
        Player player = this.players.get(words.length > 1 ? words[1] : "");
        String[] args = (words.length > 2 ? words[2] : "").split("[ :]");
        if (line.startsWith("/")) {
            this.dispatchCommand(this, line.substring(1));
        } else if (words[0].equals("join")) {
            this.players.put(words[1], new Player(words[1]));
            this.pluginManager.callEvent(new PlayerJoinEvent(this.players.get(words[1])));
        } else if (words[0].equals("quit")) {
            player.closeInventory();
            this.pluginManager.callEvent(new PlayerQuitEvent(this.players.remove(words[1])));
        } else if (words[0].equals("perm")) {
            player.getPermissions().add(words[2]);
        } else if (words[0].equals("chat")) {
            // Chat is fired on the calling thread here, unlike Bukkit, which fires player chat
            // asynchronously.
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, words[2]);
            this.pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                this.print("<" + words[1] + "> " + words[2]);
            }
        } else if (words[0].equals("click")) {
            String how = args.length > 1 ? args[1] : "left";
            ItemStack cursor = how.equals("swap") ? new ItemStack(Material.valueOf(args[2])) : null;
            if (cursor != null && args.length > 3) {
                cursor.setDurability(Short.parseShort(args[3]));
            }
            this.pluginManager.callEvent(new InventoryClickEvent(player.getOpenInventory(), Integer.parseInt(args[0]), !how.equals("right"),
                    how.equals("shift"), cursor == null ? InventoryAction.PICKUP_ALL : InventoryAction.SWAP_WITH_CURSOR, cursor));
        } else if (words[0].equals("put")) {
            // Items are added without any click event, whereas a player placing items in Bukkit
            // fires InventoryClickEvent.
            player.getOpenInventory().addItem(new ItemStack(Material.valueOf(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 1));
        } else if (words[0].equals("close")) {
            player.closeInventory();
        } else if (words[0].equals("tab")) {
            player.sendMessage("completions: " + this.commandMap.tabComplete(player, words[2]));
        } else {
            this.players.get(words[0]).performCommand(line.substring(words[0].length() + 2));
        }
        while (!this.tasks.isEmpty()) {
            this.tasks.remove(0).run();
        }
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        return this.commandMap.dispatch(sender, commandLine);
    }

    @Override
    public void sendMessage(String message) {
        this.print("[CONSOLE] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    public void schedule(Runnable task) {
        this.tasks.add(task);
    }

    // Colour codes are printed as &x
    public void print(String text) {
        this.out.println(text.replace('\u00a7', '&'));
    }
}
