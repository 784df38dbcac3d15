// Stand-in for Bukkit's PlayerEvent.
package org.bukkit.event.player;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.bukkit.entity.Player;

@Getter
@RequiredArgsConstructor
public abstract class PlayerEvent {

    private final Player player;
}
