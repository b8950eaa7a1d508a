// Stand-in for the Bukkit API.
package org.bukkit;

public class ChatColor {
  public static final String WHITE = "§f";
  public static final String LIGHT_PURPLE = "§d";
  public static final String GREEN = "§a";
}
