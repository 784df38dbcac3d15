/*
 * Cancels clicks made while an InventoryMaker menu is the top inventory, so items cannot be moved,
 * then runs the action stored for the clicked raw slot, if any.
 */
package dev.mirator.pyxis.utilities.inventory;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;

public final class MakerListener implements Listener {

    @EventHandler
    final void onInventoryClick(final InventoryClickEvent event) {
        InventoryHolder holder = event.getInventory().getHolder();
        if(holder instanceof InventoryMaker) {
            event.setCancelled(true);
            // Raw slots count the menu's slots from 0 and the player's own inventory after them,
            // so clicks below the menu find no action unless the map holds such a slot.
            InventoryMaker.ClickableItem item = ((InventoryMaker) holder).getItems().get(event.getRawSlot());
            if(item != null) {
                item.onClick(event);
            }
        }
    }
}
