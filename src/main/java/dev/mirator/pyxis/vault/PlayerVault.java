/*
 * Describes one named vault, storing its color, icon and contents as plain strings. The getters
 * turn those strings into Bukkit types, with fallbacks for icon and items. serialize writes the
 * raw strings for Profile to embed in its document.
 */
package dev.mirator.pyxis.vault;

import com.google.common.collect.Lists;

import dev.mirator.pyxis.utilities.document.DocumentSerializer;
import dev.mirator.pyxis.utilities.item.ItemMaker;
import dev.mirator.pyxis.utilities.item.ItemsSerializer;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.bson.Document;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

@Getter
public final class PlayerVault implements DocumentSerializer {

    private @Setter String name;
    private @Setter String color;
    private @Setter String icon;
    private @Setter String items;

    public PlayerVault(final String name) {
        this.name = name;
        // "WHITE" is a ChatColor constant name, so getColor resolves for a newly built vault.
        this.color = "WHITE";
    }

    public ItemStack getIcon() {
        try {
            // The icon is stored as "MATERIAL:durability", for example "WOOL:14"; any exception
            // here, such as a null icon or a non-numeric durability, falls back to a chest.
            String[] data = icon.split(":");
            return new ItemMaker(Material.getMaterial(data[0])).setDurability(Integer.parseInt(data[1])).create();
        } catch (Exception ignored) {
        }
        return new ItemMaker(Material.CHEST).create();
    }

    public ChatColor getColor() {
        // The stored color must be the exact name of a ChatColor constant, or valueOf throws.
        return ChatColor.valueOf(color);
    }

    public List<ItemStack> getItems() {
        try {
            // If deserialization throws, the caller gets an empty list.
            return ItemsSerializer.fromString(items);
        } catch (Exception ignored) {
            return Lists.newArrayList();
        }
    }

    @Override
    public Document serialize() {
        Document document = new Document();
        document.put("name", name);
        document.put("color", color);
        document.put("icon", icon);
        // Items are left out until contents have been set, so such vaults are stored without an
        // "items" key.
        if(items != null) {
            document.put("items", items);
        }
        return document;
    }
}
