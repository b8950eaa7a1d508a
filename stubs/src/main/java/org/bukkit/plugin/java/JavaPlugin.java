// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
  private Server server;
  private File configFile;
  private FileConfiguration config;

  // Called by the server before onEnable.
  public void init(Server server, File dataFolder) {
    this.server = server;
    configFile = new File(dataFolder, "config.yml");
    reloadConfig();
  }

  public void onEnable() {
  }

  public void onDisable() {
  }

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    return false;
  }

  public FileConfiguration getConfig() {
    return config;
  }

  public void reloadConfig() {
    // Unlike Bukkit, no defaults are taken from a config.yml bundled in the plug-in.
    config = new FileConfiguration(configFile);
  }

  public void saveConfig() {
    config.save();
  }

  public Server getServer() {
    return server;
  }
}
