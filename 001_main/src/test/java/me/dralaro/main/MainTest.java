/*
 * Runs the plug-in end to end on the stub server. Before each test, a fresh Server loads
 * target/classes with a temporary data folder, and run then feeds it console lines. Output from
 * the plug-in and the stub is captured from standard output, so the assertions compare exact
 * printed lines.
 */
package me.dralaro.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
  static final String NO_PERMISSION = "§cDu hast keine Berechtigung dieses Kommando auszuführen!\n";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  ByteArrayOutputStream out = new ByteArrayOutputStream();
  Server server;
  Path config;

  // Loads the plug-in as the server does.
  @Before
  public void start() throws Exception {
    // Player messages and the stub's inv and sees lines print to standard output. UTF-8 keeps the
    // § codes intact.
    System.setOut(new PrintStream(out, true, "UTF-8"));
    server = new Server();
    server.load(new File("target/classes"), folder.getRoot());
    config = folder.getRoot().toPath().resolve("CustomPlayerHide/config.yml");
  }

  String run(String... lines) throws Exception {
    // Clearing first means each call returns only its own lines. Until then, the buffer still
    // holds the enable message from start.
    out.reset();
    server.run(new StringReader(String.join("\n", lines)));
    return out.toString("UTF-8");
  }

  @Test
  public void enableWritesDefaultsAndKeepsEdits() throws Exception {
    assertEquals("[CustomPlayerHide] enabled!\n", out.toString("UTF-8"));
    String text = Files.readString(config);
    assertTrue(text.startsWith("# Hier kannst du"));
    assertTrue(text.endsWith("\nItemNamen:\n  Verstecken: §a§lSpieler verstecken\n  Zeigen: §a§lSpieler zeigen\n"));
    // Replacing the key with # turns that line into a YAML comment. After the restart, the default
    // must come back while the edited value stays.
    Files.writeString(config, text.replace("Zeigen: §6Alle", "Zeigen: Edited").replace("  KeinePermission", "#"));
    start();
    text = Files.readString(config);
    assertTrue(text.contains("\n  Zeigen: Edited") && text.contains("\n  KeinePermission: " + NO_PERMISSION));
  }

  @Test
  public void itemsForOperatorsOnly() throws Exception {
    assertEquals("[Ben] " + NO_PERMISSION, run("join Ben", "Ben /phitems"));
    assertEquals("3: STICK §a§lSpieler zeigen\n5: BLAZE_ROD §a§lSpieler verstecken\n",
        run("op Ben", "Ben /phitems", "inv Ben"));
  }

  @Test
  public void blazeRodHidesAndStickShows() throws Exception {
    run("join Ann", "join Ben", "op Ann", "Ann /phitems");
    // Two right-clicks with the blaze rod must print only one message, and a left-click with the
    // stick must change nothing. Hiding is one-way, so Ben still sees Ann.
    assertEquals("[Ann] §6Alle Spieler sind nun für dich unsichtbar!\nAnn sees:\nBen sees: Ann\n",
        run("click Ann 5 RIGHT_CLICK_AIR", "click Ann 5 RIGHT_CLICK_BLOCK", "click Ann 3 LEFT_CLICK_AIR", "sees Ann", "sees Ben"));
    assertEquals("[Ann] §6Alle Spieler sind nun für dich sichtbar!\nAnn sees: Ben\n", run("click Ann 3 RIGHT_CLICK_BLOCK", "sees Ann"));
    // Rejoining creates a new stub Player, so op is granted again before the items are handed out.
    run("click Ann 5 RIGHT_CLICK_AIR", "quit Ann", "join Ann", "op Ann", "Ann /phitems");
    assertTrue(run("click Ann 5 RIGHT_CLICK_AIR", "sees Ann").endsWith("!\nAnn sees:\n"));
  }

  @Test
  public void reloadRenamesNextItems() throws Exception {
    Files.writeString(config, Files.readString(config).replace("lSpieler zeigen", "lZeigen"));
    assertEquals("[Ann] §f[§dCustomPlayerHide§f]§a CustomPlayerHide reloaded!\n3: STICK §a§lZeigen\n5: BLAZE_ROD §a§lSpieler verstecken\n",
        run("join Ann", "op Ann", "Ann /phreload", "Ann /phitems", "inv Ann"));
  }

  @Test
  public void helpForOperatorsOnly() throws Exception {
    // The console call prints nothing. Without op, /phhelp sends the denial and then the
    // plugin.yml usage, which the stub sends when onCommand returns false.
    assertEquals("[Ben] " + NO_PERMISSION + "[Ben] /phhelp\n", run("/phhelp", "join Ben", "Ben /phhelp"));
    String help = run("op Ben", "Ben /phhelp");
    assertTrue(help.startsWith("[Ben] §d/phreload :§a  Reload") && help.contains("\n[Ben] §d/phitems :§a  Gi"));
  }
}
