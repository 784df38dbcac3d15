/*
 * Keeps one Profile per online player, from join to quit, and feeds vault edits back into it.
 * Joining builds a Profile, which registers itself and loads stored vaults. Quitting saves and
 * unregisters it two ticks later. Closing a holderless inventory titled with the vault prefix
 * writes its contents into the matching vault. Chat is taken over while the profile has an editing
 * vault: the editing vault is cleared on "cancel", on a successful rename, or when the target
 * vault is missing, but is kept after a bad or duplicate name so the next message can retry.
 */
package dev.mirator.pyxis.listeners;

import dev.mirator.pyxis.PyxisPlugin;
import dev.mirator.pyxis.profile.Profile;
import dev.mirator.pyxis.utilities.ColorText;
import dev.mirator.pyxis.utilities.item.ItemsSerializer;
import dev.mirator.pyxis.vault.PlayerVault;

import java.util.Arrays;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

public final class VaultListener implements Listener {

    @EventHandler
    final void onPlayerJoin(final PlayerJoinEvent event) {
        // The result is discarded because the constructor itself puts the profile in the static
        // map and loads it from the database.
        new Profile(event.getPlayer().getUniqueId());
    }

    @EventHandler
    final void onPlayerQuit(final PlayerQuitEvent event) {
        Profile profile = Profile.get(event.getPlayer());
        if(profile != null) {
            // Save and removal run on the scheduler two ticks after the quit, so Profile.get still
            // returns this profile until then.
            new BukkitRunnable() {
                @Override
                public void run() {
                    profile.save();
                    profile.remove();
                }
            }.runTaskLater(PyxisPlugin.getInstance(), 2L);
        }
    }

    @EventHandler
    final void onInventoryClose(final InventoryCloseEvent event) {
        Player player = (Player) event.getPlayer();
        Inventory inventory = event.getInventory();
        // Vault inventories have no holder and are recognised by their title prefix
        if(inventory.getHolder() == null && inventory.getTitle().startsWith("Vault: ")) {
            Profile profile = Profile.get(player);
            // A title of "Vault: Storage" gives "Storage"; every occurrence of the prefix is
            // removed, not only the leading one.
            String name = inventory.getTitle().replace("Vault: ", "");
            // Every slot's contents, empty ones included, are serialized, and only the first vault
            // whose name matches ignoring case is updated, in memory only, until save runs on
            // quit.
            profile.getVaults().stream().filter(vault -> vault.getName().equalsIgnoreCase(name)).findFirst().ifPresent(vault -> vault.setItems(ItemsSerializer.toString(Arrays.asList(inventory.getContents()))));
        }
    }

    @EventHandler
    final void onAsyncPlayerChat(final AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        Profile profile = Profile.get(player);
        if(profile.isRenaming()) {
            // Cancelling keeps the typed name out of public chat.
            event.setCancelled(true);
            if(event.getMessage().equalsIgnoreCase("cancel")) {
                profile.setEditingVault(null);
                player.sendMessage(ColorText.translate("&7Procedure cancelled."));
            } else {
                String name = event.getMessage();
                // Valid lengths are 3 to 16 characters inclusive.
                if(name.length() < 3) {
                    player.sendMessage(ColorText.translate("&cMinimum name size is 3 characters."));
                } else if(name.length() > 16) {
                    player.sendMessage(ColorText.translate("&cMaximum name size is 16 characters."));
                } else {
                    // Spaces and case are ignored, so "My Vault" collides with "myvault", and so
                    // does the vault being renamed if the new name differs only in case or spaces.
                    PlayerVault vault = profile.getVaults().stream().filter(v -> v.getName().replace(" ", "").equalsIgnoreCase(name.replace(" ", ""))).findFirst().orElse(null);
                    if(vault != null) {
                        player.sendMessage(ColorText.translate("&cA vault with that name already exists."));
                    } else {
                        // PlayerVault does not override equals, so this finds the editing vault
                        // only if that same object is still in the list.
                        vault = profile.getVaults().stream().filter(playerVault -> playerVault.equals(profile.getEditingVault())).findFirst().orElse(null);
                        if(vault == null) {
                            player.sendMessage(ColorText.translate("&cRenaming vault not found, cancelling procedure."));
                        } else {
                            player.sendMessage(ColorText.translate("&eVault renamed from '&c" + vault.getName() + "&e' to '&a" + name + "&e'."));
                            vault.setName(name);
                        }
                        // Cleared whether or not the vault was found, which ends the procedure.
                        profile.setEditingVault(null);
                    }
                }
            }
        }
    }
}
