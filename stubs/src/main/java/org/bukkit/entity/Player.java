// Stand-in for Bukkit's Player: a player of the console server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@Getter
@RequiredArgsConstructor
public class Player implements CommandSender, OfflinePlayer {

    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private Inventory openInventory;

    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + this.name).getBytes(StandardCharsets.UTF_8));
    }

    // What the player is told, and shown, is printed
    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + this.name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only granted nodes count here; Bukkit also applies permission defaults and operator
        // status.
        return this.permissions.contains(permission);
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatchCommand(this, command);
    }

    public void openInventory(Inventory inventory) {
        // No InventoryOpenEvent is fired here, unlike Bukkit.
        this.closeInventory();
        this.openInventory = inventory;
        StringBuilder text = new StringBuilder("opens \"" + inventory.getTitle() + "\" (" + inventory.getSize() + " slots)");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                text.append("\n  slot ").append(slot).append(": ").append(item.getType()).append(':').append(item.getDurability())
                        .append(" x").append(item.getAmount()).append(meta.getDisplayName() == null ? "" : " " + meta.getDisplayName());
                (meta.getLore() == null ? new ArrayList<String>() : meta.getLore()).forEach(line -> text.append("\n      ").append(line));
            }
        }
        this.sendMessage(text.toString());
    }

    public void closeInventory() {
        Inventory inventory = this.openInventory;
        if (inventory != null) {
            this.openInventory = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, inventory));
            this.sendMessage("closes \"" + inventory.getTitle() + "\"");
        }
    }

    public void updateInventory() {
        // no client to send it to: what a player is shown is printed when it opens
    }
}
