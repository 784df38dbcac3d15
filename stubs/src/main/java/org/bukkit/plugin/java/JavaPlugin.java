// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private String name;

    public static JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
        Map<String, String> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main")).getDeclaredConstructor().newInstance();
        plugin.name = description.get("name");
        return plugin;
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return clazz.cast(Bukkit.getServer().getPlugin());
    }

    public String getName() {
        return this.name;
    }

    public File getDataFolder() {
        return new File("plugins", this.name);
    }

    /**
     * The replace flag is ignored; Bukkit overwrites an existing file when it is true.
     */
    public void saveResource(String resourcePath, boolean replace) {
        File file = new File(this.getDataFolder(), resourcePath);
        if (!file.exists()) {
            try (InputStream input = this.getClass().getClassLoader().getResourceAsStream(resourcePath)) {
                file.getParentFile().mkdirs();
                Files.copy(input, file.toPath());
            } catch (IOException e) {
                throw new IllegalStateException("Could not save " + resourcePath, e);
            }
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
