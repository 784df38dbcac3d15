// Stand-in for Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    /**
     * Plugin and delay are ignored, unlike Bukkit.
     */
    public void runTaskLater(JavaPlugin plugin, long delay) {
        Bukkit.getServer().schedule(this);
    }
}
