// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

@Getter
@RequiredArgsConstructor
public class InventoryClickEvent {

    private final Inventory inventory;
    private final int rawSlot;
    private final boolean leftClick;
    private final boolean shiftClick;
    private final InventoryAction action;
    private final ItemStack cursor;
    private @Setter boolean cancelled;
}
