// Stand-in for Bukkit's AsyncPlayerChatEvent.
package org.bukkit.event.player;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.entity.Player;

@Getter
public class AsyncPlayerChatEvent extends PlayerEvent {

    /**
     * Final here; Bukkit's event also offers setMessage.
     */
    private final String message;
    private @Setter boolean cancelled;

    public AsyncPlayerChatEvent(Player player, String message) {
        super(player);
        this.message = message;
    }
}
