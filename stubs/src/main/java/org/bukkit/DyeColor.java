// Stand-in for Bukkit's DyeColor, in the order of Minecraft 1.8's wool data values.
package org.bukkit;

public enum DyeColor {

    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

    public byte getWoolData() {
        return (byte) this.ordinal();
    }
}
