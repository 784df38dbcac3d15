/*
 * Copies the bundled resource of the given name into the plugin's data folder unless a file is
 * already there, then loads that file as YAML into this configuration.
 */
package dev.mirator.pyxis.config;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class Config extends YamlConfiguration {

    public Config(final JavaPlugin plugin, final String name) {
        plugin.saveResource(name, false);
        try {
            this.load(new File(plugin.getDataFolder(), name));
        } catch (Exception e) {
            // Any read or parse failure aborts construction, so no partly loaded Config reaches
            // the caller.
            throw new IllegalStateException("Could not load " + name, e);
        }
    }
}
