// Stand-in for Bukkit's Material, with Minecraft 1.8's ids.
package org.bukkit;

public enum Material {

    /**
     * Only these materials exist here; Bukkit's enum has every item.
     */
    STONE(1), DIRT(3), WOOL(35), CHEST(54), ANVIL(145), DIAMOND(264), GOLD_INGOT(266),
    STORAGE_MINECART(342), ITEM_FRAME(389);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
