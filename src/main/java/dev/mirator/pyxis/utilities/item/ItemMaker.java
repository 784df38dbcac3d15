/*
 * Fluent builder that changes one ItemStack in place, each setter returning the builder so calls
 * chain, and create returning that same stack.
 */
package dev.mirator.pyxis.utilities.item;

import com.google.common.collect.Lists;

import dev.mirator.pyxis.utilities.ColorText;

import java.util.List;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class ItemMaker {

    private final ItemStack itemStack;

    public ItemMaker(final Material material) {
        this(new ItemStack(material));
    }

    /**
     * The given stack is edited directly, so the caller's stack changes along with the builder.
     */
    public ItemMaker(final ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemMaker setDisplayName(final String name) {
        // getItemMeta returns a copy, so the change only takes effect once it is written back with
        // setItemMeta.
        ItemMeta meta = this.itemStack.getItemMeta();
        meta.setDisplayName(ColorText.translate(name));
        this.itemStack.setItemMeta(meta);
        return this;
    }

    public ItemMaker addLore(final List<String> lines) {
        ItemMeta meta = this.itemStack.getItemMeta();
        // Replaces any existing lore with the translated lines; Lists.transform gives a lazy view,
        // which is copied into a real list before it is stored.
        meta.setLore(Lists.newArrayList(Lists.transform(lines, ColorText::translate)));
        this.itemStack.setItemMeta(meta);
        return this;
    }

    public ItemMaker setDurability(final int durability) {
        // The cast keeps only the low 16 bits, so values above 32767 wrap.
        this.itemStack.setDurability((short) durability);
        return this;
    }

    // In 1.8 a wool's colour is its data value
    public ItemMaker setDyeColor(final DyeColor dyeColor) {
        return this.setDurability(dyeColor.getWoolData());
    }

    public ItemStack create() {
        // Repeated calls return the same stack, so later builder calls still change items already
        // handed out.
        return this.itemStack;
    }
}
