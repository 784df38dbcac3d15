/*
 * Bukkit plugin entry point that wires the vault feature together. On enable it loads the settings
 * and language YAML configs and starts a MongoManager from the settings. It then registers the
 * vault command and two event listeners. On disable it closes the MongoManager. Other classes
 * reach the shared Gson, configs and MongoManager through getInstance and the getters.
 */
package dev.mirator.pyxis;

import com.google.gson.Gson;

import dev.mirator.pyxis.commands.VaultCommand;
import dev.mirator.pyxis.config.Config;
import dev.mirator.pyxis.listeners.VaultListener;
import dev.mirator.pyxis.mongo.MongoManager;
import dev.mirator.pyxis.utilities.command.CommandHandler;
import dev.mirator.pyxis.utilities.inventory.MakerListener;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class PyxisPlugin extends JavaPlugin {

    /**
     * One Gson instance is created with the plugin and handed out through getGson so callers reuse
     * it.
     */
    private Gson gson = new Gson();
    private Config settings;
    private Config lang;
    private MongoManager mongoManager;

    @Override
    public void onEnable() {
        // All setup is done from onEnable, so the getters return null for configs and the
        // MongoManager until the server enables the plugin.
        this.prepare();
    }

    @Override
    public void onDisable() {
        this.mongoManager.close();
    }

    private void prepare() {
        this.settings = new Config(this, "settings.yml");
        this.lang = new Config(this, "lang.yml");

        // The settings config is built before the MongoManager because load reads its values from
        // that config.
        this.mongoManager = new MongoManager();
        this.mongoManager.load(this.settings);

        this.registerCommand();
        this.registerListeners();
    }

    private void registerCommand() {
        final CommandHandler commandHandler = new CommandHandler(this);
        commandHandler.register(new VaultCommand());
    }

    private void registerListeners() {
        Arrays.asList(new VaultListener(), new MakerListener()).forEach(listener -> Bukkit.getPluginManager().registerEvents(listener, this));
    }

    public static PyxisPlugin getInstance() {
        // Looks up the instance the server created for this class through JavaPlugin.getPlugin, so
        // no static field needs to be kept in step.
        return getPlugin(PyxisPlugin.class);
    }
    
    public Gson getGson() {
        return this.gson;
    }

    public Config getSettings() {
        return this.settings;
    }

    public Config getLang() {
        return this.lang;
    }

    public MongoManager getMongoManager() {
        return this.mongoManager;
    }
}
