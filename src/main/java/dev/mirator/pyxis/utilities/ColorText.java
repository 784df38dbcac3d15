/*
 * Converts text written with & colour codes into Bukkit's section-sign codes, so "&cNo" becomes a
 * red "No".
 */
package dev.mirator.pyxis.utilities;

import org.bukkit.ChatColor;

public final class ColorText {

    public static String translate(final String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
