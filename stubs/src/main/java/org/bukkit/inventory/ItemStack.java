// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
  private final Material type;
  private ItemMeta meta = new ItemMeta();

  public ItemStack(Material type) {
    this.type = type;
  }

  public ItemStack(ItemStack item) {
    this(item.type);
    setItemMeta(item.meta);
  }

  public Material getType() {
    return type;
  }

  // A copy: only setItemMeta changes the item.
  public ItemMeta getItemMeta() {
    return meta.clone();
  }

  public void setItemMeta(ItemMeta meta) {
    this.meta = meta.clone();
  }
}
