// Stand-in for the Bukkit API.
package org.bukkit.inventory;

public class PlayerInventory {
  private final ItemStack[] items = new ItemStack[36];

  // Stores a copy, as a server does.
  public void setItem(int slot, ItemStack item) {
    items[slot] = new ItemStack(item);
  }

  public ItemStack getItem(int slot) {
    return items[slot];
  }
}
