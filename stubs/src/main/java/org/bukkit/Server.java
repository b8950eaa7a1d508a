// Stand-in for a Minecraft server: loads the plug-in jars in plugins/ and runs console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
  private record Declared(Command command, String usage, JavaPlugin plugin) {
  }

  final Map<String, Player> players = new LinkedHashMap<>();
  private final Map<String, Declared> commands = new LinkedHashMap<>();
  private final Map<Method, Listener> handlers = new LinkedHashMap<>();
  private final List<JavaPlugin> plugins = new ArrayList<>();

  public Server() {
    Bukkit.server = this;
  }

  public static void main(String[] args) throws Exception {
    Server server = new Server();
    File folder = new File("plugins");
    for (File jar : folder.listFiles((dir, name) -> name.endsWith(".jar"))) {
      server.load(jar, folder);
    }
    server.run(new InputStreamReader(System.in));
    server.disable();
  }

  // Loads a plug-in jar or class folder; its data folder goes in folder.
  @SuppressWarnings("unchecked")
  public void load(File source, File folder) throws Exception {
    URLClassLoader loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, getClass().getClassLoader());
    Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
    JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
    plugin.init(this, new File(folder, (String) description.get("name")));
    ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, entry) ->
        commands.put(name.toLowerCase(), new Declared(new Command(name), entry.get("usage"), plugin)));
    plugins.add(plugin);
    plugin.onEnable();
  }

  // The server registers the listeners itself.
  public Server getPluginManager() {
    return this;
  }

  /**
   * The plugin argument is ignored, and there are no event priorities as in Bukkit.
   */
  public void registerEvents(Listener listener, JavaPlugin plugin) {
    for (Method method : listener.getClass().getMethods()) {
      if (method.isAnnotationPresent(EventHandler.class)) {
        handlers.put(method, listener);
      }
    }
  }

  public void disable() {
    plugins.forEach(JavaPlugin::onDisable);
  }

  // Runs console lines until stop or the end of input.
  public void run(Reader input) throws Exception {
    BufferedReader console = new BufferedReader(input);
    for (String line; (line = console.readLine()) != null && !line.equals("stop");) {
      String[] words = line.split(" ");
      try {
        if (line.startsWith("/")) {
          command(System.out::println, words);
        } else if (words[1].startsWith("/")) {
          command(players.get(words[0]), Arrays.copyOfRange(words, 1, words.length));
        } else {
          act(words, players.get(words[1]));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void act(String[] words, Player player) throws Exception {
    Object event = null;
    switch (words[0]) {
      // Joining fires no event here, while Bukkit fires a PlayerJoinEvent.
      case "join" -> players.put(words[1], new Player(words[1]));
      // The player leaves the map before the quit event runs, whereas Bukkit still lists a
      // quitting player online during PlayerQuitEvent.
      case "quit" -> event = new PlayerQuitEvent(players.remove(words[1]));
      case "op" -> player.setOp(true);
      case "click" -> {
        // An empty hand holds AIR.
        ItemStack item = player.getInventory().getItem(Integer.parseInt(words[2]));
        event = new PlayerInteractEvent(player, Action.valueOf(words[3]), item == null ? Material.AIR : item.getType());
      }
      case "inv" -> {
        for (int slot = 0; slot < 9; slot++) {
          ItemStack item = player.getInventory().getItem(slot);
          if (item != null) {
            System.out.println(slot + ": " + item.getType() + " " + item.getItemMeta().getDisplayName());
          }
        }
      }
      case "sees" -> {
        String seen = words[1] + " sees:";
        for (Player other : players.values()) {
          seen += other != player && player.canSee(other) ? " " + other.getName() : "";
        }
        System.out.println(seen);
      }
    }
    // Hands the event to each handler that takes it.
    for (Method method : handlers.keySet()) {
      if (method.getParameterTypes()[0].isInstance(event)) {
        method.invoke(handlers.get(method), event);
      }
    }
  }

  private void command(CommandSender sender, String[] words) {
    String label = words[0].substring(1);
    Declared declared = commands.get(label.toLowerCase());
    try {
      if (declared == null) {
        sender.sendMessage("Unknown command: /" + label);
      } else if (!declared.plugin.onCommand(sender, declared.command, label, Arrays.copyOfRange(words, 1, words.length))) {
        sender.sendMessage(declared.usage.replace("<command>", label));
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
      sender.sendMessage("An internal error occurred while running this command.");
    }
  }
}
