// Stand-in for Bukkit's InventoryAction.
package org.bukkit.event.inventory;

public enum InventoryAction {

    /**
     * Two of Bukkit's many actions only.
     */
    PICKUP_ALL, SWAP_WITH_CURSOR
}
