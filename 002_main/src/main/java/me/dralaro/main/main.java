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

public class main extends JavaPlugin implements Listener{
	
	//Namen der Spieler, für die gerade alle anderen Spieler versteckt sind
	ArrayList<String> hidden = new ArrayList<String>();

	
	@Override
	public void onDisable() {
		System.out.println("[CustomPlayerHide] disabled!");
	}
	
 
	@Override
	public void onEnable() {
		loadConfig(); //Config loaden
		System.out.println("[CustomPlayerHide] enabled!"); //Info, dass Plugin Enabled ist
		getServer().getPluginManager().registerEvents(this, this); //Eventlistener
	}
 
	private void loadConfig() {
		reloadConfig();
		getConfig().options().header("Here you can edit the Messages and the Item Names. If you want to write with colord use the §-Symbol and behind that a Color Code (a-f , 0-9)."); //Header der Config
		getConfig().addDefault("Messages.Show", "§6All Players are now visible!"); //Player zeigen Standardnachricht
		getConfig().addDefault("Messages.Hide", "§6All Players are now invisible for you!"); //Player verstecken Standardnachricht
		getConfig().addDefault("Messages.NoPermission", "§cYou dont have permission to do that!"); //No Perms Standardnachricht
		getConfig().addDefault("ItemNames.Hide", "§a§lHide Players"); //Blaze Rod Standard Name
		getConfig().addDefault("ItemNames.Show", "§a§lShow Players"); //Stick Standard Name
		// Only missing keys are filled from the defaults; values already in the file are kept, and
		// saveConfig writes the filled-in keys back to disk.
		getConfig().options().copyDefaults(true); //Für alle nicht gesetzten variablen die Standardvariablen übernehmen
		saveConfig(); //Config speichern
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onStickClick(PlayerInteractEvent e) { 
		Player p = e.getPlayer(); //Player p für den, der klickt
		// Single | evaluates both comparisons, which is harmless here because neither has side
		// effects.
		if(e.getAction() == Action.RIGHT_CLICK_AIR | e.getAction() == Action.RIGHT_CLICK_BLOCK) { //Irgendwas Rechtsklicken
			if(e.getMaterial().equals(Material.STICK)){ //Klick auf Stock (Spieler zeigen)
				// The two handlers keep hidden consistent: the stick acts only when the name is
				// listed and the blaze rod only when it is not, so repeated clicks with the same
				// item do nothing and send no message.
				if(hidden.contains(p.getName())){ //Sind die Spieler für p versteckt?
					hidden.remove(p.getName()); //Spieler von der Versteckt-Liste nehmen
					for(Player player : Bukkit.getOnlinePlayers()){ //Alle Online-Spieler durchgehen
						p.showPlayer(player); // Spieler p wird alle Spieler sichtbar.
					}
					p.sendMessage(getConfig().getString("Messages.Show")); //Nachricht (Spieler zeigen)
				}
			}
		}
	}
	/**
	 * Bukkit calls both handlers for every interact event; the item type decides which one acts.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onBlazeRodClick(PlayerInteractEvent e) { 
		Player p = e.getPlayer(); //Der Player, der klickt
		if(e.getAction() == Action.RIGHT_CLICK_AIR | e.getAction() == Action.RIGHT_CLICK_BLOCK) { //Irgendwas rechtsklicken
			if(e.getMaterial().equals(Material.BLAZE_ROD)){ //Klick mit Blaze Rod
				if(!hidden.contains(p.getName())){ //Sind die Spieler für p noch sichtbar?
					hidden.add(p.getName()); //Spieler auf die Versteckt-Liste setzen
					for(Player player : Bukkit.getOnlinePlayers()){ //Alle Online-Spieler durchgehen
						p.hidePlayer(player); // Spieler p wird alle Spieler unsichtbar.
					}
					p.sendMessage(getConfig().getString("Messages.Hide")); //Nachricht (Spieler verstecken)
				}
			}
		}
	}
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		hidden.remove(e.getPlayer().getName()); //Spieler von der Versteckt-Liste nehmen
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,String[] args){
		if(!(sender instanceof Player)) { //Nur Spieler können die Commands nutzen
			// Returning true means a console sender gets neither a reply nor the usage text.
			return true;
		}
		Player p = (Player) sender; //Command Ausführer
		// Item names are read from the config on every command, so after /phreload newly given
		// items carry the new names, while items already handed out keep the old ones.
		ItemStack Spieler_verstecken = new ItemStack(Material.BLAZE_ROD); //Blaze Rod, um Spieler zu verstecken
		ItemStack Spieler_zeigen = new ItemStack(Material.STICK); //Stick, um Spieler zu zeigen
		ItemMeta meta = Spieler_verstecken.getItemMeta(); //Meta Daten der BlazeRod (Für Name)
		ItemMeta metaZeigen = Spieler_zeigen.getItemMeta(); //Meta Daten des Sticks (Für Namen)
		meta.setDisplayName(getConfig().getString("ItemNames.Hide")); //Name der Blaze Rod
		metaZeigen.setDisplayName(getConfig().getString("ItemNames.Show")); //Name des Sticks
		Spieler_verstecken.setItemMeta(meta); //Alte Meta Daten def als neue Meta Daten
		Spieler_zeigen.setItemMeta(metaZeigen);
		if (cmd.getName().equalsIgnoreCase("phreload")) { //Reload command
			if(p.hasPermission("dralaro.reload")) { //Reload Permission test
				reloadConfig(); //Config reloaden
				p.sendMessage(ChatColor.WHITE + "[" + ChatColor.LIGHT_PURPLE + "CustomPlayerHide" + ChatColor.WHITE + "]" + ChatColor.GREEN + " CustomPlayerHide reloaded!"); //Reload Nachricht
				return true;
			}
			p.sendMessage(getConfig().getString("Messages.NoPermission")); //No Permission Nachricht
		}
		if (cmd.getName().equalsIgnoreCase("phitems")) { //Get item Command
			if(p.hasPermission("dralaro.items")) { //Hat den Spieler die get item perm?
				// Slots 3 and 5 are hotbar positions; setItem replaces whatever was in them.
				p.getInventory().setItem(3, Spieler_zeigen); //Setzt Stick in den Inv
				p.getInventory().setItem(5, Spieler_verstecken); //Setzt Blaze Rod in den Inv
				return true;
			}
			p.sendMessage(getConfig().getString("Messages.NoPermission")); //No Permissions Nachricht
		}
		if (cmd.getName().equalsIgnoreCase("phhelp")) { //Help Command
			if(p.hasPermission("dralaro.help")) { //Help Permission test
				p.sendMessage(ChatColor.LIGHT_PURPLE + "/phreload :" + ChatColor.GREEN + "  Reload the Plugin Config."); //Msg für /phreload :
				p.sendMessage(ChatColor.LIGHT_PURPLE + "/phitems :" + ChatColor.GREEN + "  Gives the Player the Items, that he need to show or hide all others."); //Msg für /phitmes :
				return true;
			}
			p.sendMessage(getConfig().getString("Messages.NoPermission")); //No Permissions Nachricht
		}
		// A player without permission gets the NoPermission message and then reaches this false,
		// so Bukkit also shows the command's usage text.
		return false;
		}
}
