// Stand-in for Bukkit's InventoryCloseEvent.
package org.bukkit.event.inventory;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

@Getter
@RequiredArgsConstructor
public class InventoryCloseEvent {

    private final Player player;
    private final Inventory inventory;
}
