// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

@Getter
public class ItemStack implements Serializable {

    private final Material type;
    /**
     * Final here; Bukkit's ItemStack also offers setAmount.
     */
    private final int amount;
    private @Setter short durability;
    private @Setter ItemMeta itemMeta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
