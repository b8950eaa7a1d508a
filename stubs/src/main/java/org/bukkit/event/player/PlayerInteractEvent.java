// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent {
  private final Player player;
  private final Action action;
  private final Material material;

  /**
   * Bukkit's event derives the material from its item; here the material is passed in.
   */
  public PlayerInteractEvent(Player player, Action action, Material material) {
    this.player = player;
    this.action = action;
    this.material = material;
  }

  public Player getPlayer() {
    return player;
  }

  public Action getAction() {
    return action;
  }

  public Material getMaterial() {
    return material;
  }
}
