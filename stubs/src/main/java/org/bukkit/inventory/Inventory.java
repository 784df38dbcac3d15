// Stand-in for Bukkit's Inventory.
package org.bukkit.inventory;

import lombok.Getter;

@Getter
public class Inventory {

    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] contents;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public int getSize() {
        return this.contents.length;
    }

    public ItemStack getItem(int index) {
        return this.contents[index];
    }

    public void setItem(int index, ItemStack item) {
        this.contents[index] = item;
    }

    /**
     * Bukkit merges stacks and returns leftovers; here each item fills one empty slot, extras
     * vanish.
     */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int slot = this.firstEmpty();
            if (slot >= 0) {
                this.contents[slot] = item;
            }
        }
    }

    public int firstEmpty() {
        for (int slot = 0; slot < this.contents.length; slot++) {
            if (this.contents[slot] == null) {
                return slot;
            }
        }
        return -1;
    }
}
