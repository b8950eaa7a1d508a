// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
  private final String name;
  private final PlayerInventory inventory = new PlayerInventory();
  private final Set<Player> hidden = new HashSet<>();
  private boolean op;

  public Player(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /**
   * Messages go to standard output tagged with the player's name, instead of to the player's
   * client as in Bukkit.
   */
  public void sendMessage(String message) {
    System.out.println("[" + name + "] " + message);
  }

  // Permissions that no plugin.yml declares belong to operators.
  public boolean hasPermission(String permission) {
    return op;
  }

  public void setOp(boolean op) {
    this.op = op;
  }

  public PlayerInventory getInventory() {
    return inventory;
  }

  public void hidePlayer(Player player) {
    hidden.add(player);
  }

  public void showPlayer(Player player) {
    hidden.remove(player);
  }

  public boolean canSee(Player player) {
    return !hidden.contains(player);
  }
}
