/*
 * Builds a chest menu that records, per slot, both the item stack shown and the ClickableItem
 * whose onClick should run; MakerListener finds the menu through the inventory's holder and looks
 * the clicked slot up in the items map.
 */
package dev.mirator.pyxis.utilities.inventory;

import com.google.common.collect.Maps;

import java.util.Map;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

// The menu is the holder of its inventory, so that MakerListener knows its clicks
@Getter
public final class InventoryMaker implements InventoryHolder {

    private final Inventory currentPage;
    /**
     * Keyed by slot index; it stays in step with currentPage only while items are placed through
     * setItem or addItem, not by writing to the inventory directly.
     */
    private final Map<Integer, ClickableItem> items = Maps.newHashMap();

    public InventoryMaker(final String title, final int rows) {
        // The size is rows times 9, e.g. 3 rows give 27 slots.
        this.currentPage = Bukkit.createInventory(this, rows * 9, title);
    }

    public void setItem(final int slot, final ClickableItem item) {
        // A second call for the same slot replaces both the stored action and the shown stack.
        this.items.put(slot, item);
        this.currentPage.setItem(slot, item.getItemStack());
    }

    public void setItem(final int slot, final ClickableItem item, final Player player, final boolean update) {
        this.setItem(slot, item);
        if (update) {
            // For a menu the player already has open, asks Bukkit to resend the player's inventory
            // view.
            player.updateInventory();
        }
    }

    public void addItem(final ClickableItem item) {
        // firstEmpty gives the lowest slot with no item stack, or -1 when every slot is filled.
        this.setItem(this.currentPage.firstEmpty(), item);
    }

    @Override
    public Inventory getInventory() {
        return this.currentPage;
    }

    public interface ClickableItem {

        void onClick(InventoryClickEvent event);

        ItemStack getItemStack();
    }
}
