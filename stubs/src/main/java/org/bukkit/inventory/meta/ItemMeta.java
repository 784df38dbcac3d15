// Stand-in for Bukkit's ItemMeta.
package org.bukkit.inventory.meta;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ItemMeta implements Serializable {

    private String displayName;
    private List<String> lore;
}
