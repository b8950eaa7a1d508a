/*
 * Lets each player hide or show all other online players by right-clicking held items, and hands
 * out those items by command. A blaze rod right-click hides everyone and a stick right-click shows
 * everyone again. The shared hidden list records which player names are currently in hiding, and
 * both handlers check it so each toggle fires only once. Item names and chat messages come from
 * the plugin config, which onEnable fills with defaults before the listener is registered.
 */
package me.dralaro.main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener
{

  //Items
  ItemStack Spieler_verstecken = new ItemStack(Material.BLAZE_ROD);
  ItemStack Spieler_zeigen =new ItemStack(Material.STICK);
  /**
   * Both meta objects are created once and reused; setDisplayName changes only these objects, so
   * callers must pass them back with setItemMeta for a name to reach the item stacks.
   */
  ItemMeta meta = Spieler_verstecken.getItemMeta();
  ItemMeta metaZeigen = Spieler_zeigen.getItemMeta();
  /**
   * Player names in hiding, kept unique by the contains check before add; cleared on quit so a
   * rejoining player starts visible.
   */
  ArrayList<String> hidden = new ArrayList<String>();

  public void onDisable(){
    System.out.println("[CustomPlayerHide] disabled!");
  }

  public void onEnable(){
    loadConfig();
    System.out.println("[CustomPlayerHide] enabled!");

    this.getServer().getPluginManager().registerEvents(this, this);
  }
  /**
   * addDefault with copyDefaults(true) writes any missing keys into the saved config, while values
   * a server owner has already edited are kept.
   */
  private void loadConfig(){
    reloadConfig();
    getConfig().options().header("Hier kannst du die Nachrichten bearteiten. Um farbig zu schreiben, musst du das Paragraph-Zeichen (§) eingeben und danach den Color Code (a-f , 0-9).");
    getConfig().addDefault("Nachrichten.Zeigen", "§6Alle Spieler sind nun für dich sichtbar!");
    getConfig().addDefault("Nachrichten.Verstecken", "§6Alle Spieler sind nun für dich unsichtbar!");
    getConfig().addDefault("Nachrichten.KeinePermission", "§cDu hast keine Berechtigung dieses Kommando auszuführen!");
    getConfig().addDefault("ItemNamen.Verstecken", "§a§lSpieler verstecken");
    getConfig().addDefault("ItemNamen.Zeigen", "§a§lSpieler zeigen");
    getConfig().options().copyDefaults(true);
    saveConfig();
  }

  @EventHandler
  public void onStickClick(PlayerInteractEvent e){
    Player p = e.getPlayer();
    // Display names are re-read from config on every interaction, so a /phreload shows up on the
    // next items handed out.
    meta.setDisplayName(getConfig().getString("ItemNamen.Verstecken"));
    metaZeigen.setDisplayName(getConfig().getString("ItemNamen.Zeigen"));

    Spieler_verstecken.setItemMeta(meta);
    Spieler_zeigen.setItemMeta(metaZeigen);


    // Fires for a right-click both in the air and on a block; a left-click does nothing.
    if(e.getAction()==Action.RIGHT_CLICK_AIR | e.getAction() == Action.RIGHT_CLICK_BLOCK)  {
      if(e.getMaterial().equals(Material.STICK)){
        // Without this check a visible player clicking the stick would still get the show message.
        if (hidden.contains(p.getName())) {
          hidden.remove(p.getName());
          for(Player player : Bukkit.getOnlinePlayers())
            p.showPlayer(player);
          p.sendMessage(getConfig().getString("Nachrichten.Zeigen"));
        }
      }
    }

  }
  @EventHandler
  public void onBlazeRodClick(PlayerInteractEvent e){
    Player p = e.getPlayer();

    if(e.getAction()==Action.RIGHT_CLICK_AIR | e.getAction() == Action.RIGHT_CLICK_BLOCK) {
      if(e.getMaterial().equals(Material.BLAZE_ROD)){
        // Repeated blaze rod clicks while hidden neither duplicate the name nor resend the
        // message.
        if(!hidden.contains(p.getName())){
          hidden.add(p.getName());
          for(Player player : Bukkit.getOnlinePlayers())
            p.hidePlayer(player);
          p.sendMessage(getConfig().getString("Nachrichten.Verstecken"));
        }
      }
    }
  }
  @EventHandler
  public void onPlayerQuit(PlayerQuitEvent e){
    // Removing an absent name leaves the list unchanged, so quitting while visible is harmless.
    hidden.remove(e.getPlayer().getName());
  }

  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){


    // A console sender gets true back, so no usage message appears, but nothing runs.
    if(!(sender instanceof Player)) return true;
    Player p = (Player) sender;
    meta.setDisplayName(getConfig().getString("ItemNamen.Verstecken"));
    metaZeigen.setDisplayName(getConfig().getString("ItemNamen.Zeigen"));

    Spieler_verstecken.setItemMeta(meta);
    Spieler_zeigen.setItemMeta(metaZeigen);

    if(cmd.getName().equalsIgnoreCase("phreload")){
      if(p.hasPermission("dralaro.reload")){
        reloadConfig();
        p.sendMessage(ChatColor.WHITE + "[" + ChatColor.LIGHT_PURPLE + "CustomPlayerHide" + ChatColor.WHITE +"]"+ChatColor.GREEN + " CustomPlayerHide reloaded!");
        return true;
      }
      p.sendMessage(getConfig().getString("Nachrichten.KeinePermission"));
    }

    if(cmd.getName().equalsIgnoreCase("phitems")){
      if(p.hasPermission("dralaro.items")){
        // Inventory slots 3 and 5 are hotbar positions four and six, which puts the stick left of
        // the blaze rod with one empty slot between them.
        p.getInventory().setItem(3, Spieler_zeigen);
        p.getInventory().setItem(5, Spieler_verstecken);
      } else {
        p.sendMessage(getConfig().getString("Nachrichten.KeinePermission"));
      }
      return true;
    }
    if(cmd.getName().equalsIgnoreCase("phhelp")){
      if(p.hasPermission("dralaro.help")){
        p.sendMessage(ChatColor.LIGHT_PURPLE+"/phreload :" + ChatColor.GREEN + "  Reloaded die Plugin Config.");
        p.sendMessage(ChatColor.LIGHT_PURPLE+"/phitems :"+ ChatColor.GREEN + "  Gibt dem Spieler die Items, die er braucht um alle anderen Spieler sichtbar bzw. unscihtbar zu machen.");
        return true;
      }
      p.sendMessage(getConfig().getString("Nachrichten.KeinePermission"));
    }
    // Returning false makes Bukkit show the command's usage text.
    return false;
  }

}
