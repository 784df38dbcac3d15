/*
 * Reads a player's numbered permission nodes to work out how many vaults they may own and how
 * large a vault and the vault menu are, and picks a wool colour for each chat colour.
 */
package dev.mirator.pyxis.utilities;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.entity.Player;

public final class PyxisUtils {

    /**
     * Tries nodes from pyxis.vaults.45 downward and returns the first granted, so the highest
     * wins; pyxis.vaults.1 is never checked because 1 is the fallback anyway.
     */
    public static int getMaxVaults(final Player player) {
        for (int vaults = 45; vaults > 1; vaults--) {
            if (player.hasPermission("pyxis.vaults." + vaults)) {
                return vaults;
            }
        }
        return 1;
    }

    /**
     * The highest granted row count from 6 down to 1 gives its slots, e.g. pyxis.capacity.4 gives
     * 36; with none the vault has 3 rows, 27 slots.
     */
    public static int getCapacity(final Player player) {
        for (int rows = 6; rows > 0; rows--) {
            if (player.hasPermission("pyxis.capacity." + rows)) {
                return rows * 9;
            }
        }
        return 27;
    }

    public static int getSize(final Player player) {
        // One top row of 9 plus enough 9-slot rows for the vault limit, rounded up: a limit of 1
        // gives 9 + 9 = 18, a limit of 10 gives 9 + 18 = 27.
        return 9 + (getMaxVaults(player) + 8) / 9 * 9;
    }

    // Wool nearest to each colour of ChatColor, in the order of its codes 0 to f
    private static final DyeColor[] DYE_COLORS = {DyeColor.BLACK, DyeColor.BLUE, DyeColor.GREEN, DyeColor.CYAN, DyeColor.RED, DyeColor.PURPLE,
            DyeColor.ORANGE, DyeColor.SILVER, DyeColor.GRAY, DyeColor.LIGHT_BLUE, DyeColor.LIME, DyeColor.LIGHT_BLUE, DyeColor.RED,
            DyeColor.MAGENTA, DyeColor.YELLOW, DyeColor.WHITE};

    public static DyeColor getDyeColor(final ChatColor color) {
        // Colours take ordinals 0 to 15; formats such as BOLD and RESET come after them and fall
        // back to WHITE.
        return color.ordinal() < DYE_COLORS.length ? DYE_COLORS[color.ordinal()] : DyeColor.WHITE;
    }
}
