/*
 * Checks the plug-in end to end on the stub server, which loads target/classes before each test
 * with its data folder in a temporary directory. Each test scripts console lines through run and
 * compares the captured standard output.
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
  static final String NO_PERMISSION = "§cYou dont have permission to do that!\n";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  ByteArrayOutputStream out = new ByteArrayOutputStream();
  Server server;
  Path config;

  // Loads the plug-in as the server does.
  @Before
  public void start() throws Exception {
    // The stub prints player messages and the inv and sees results to standard output, so the
    // buffer collects them. UTF-8 keeps the § codes.
    System.setOut(new PrintStream(out, true, "UTF-8"));
    server = new Server();
    server.load(new File("target/classes"), folder.getRoot());
    config = folder.getRoot().toPath().resolve("CustomPlayerHide/config.yml");
  }

  String run(String... lines) throws Exception {
    // Each call clears the buffer, so it returns only what its own lines printed.
    out.reset();
    server.run(new StringReader(String.join("\n", lines)));
    return out.toString("UTF-8");
  }

  @Test
  public void enableWritesDefaultsAndKeepsEdits() throws Exception {
    assertEquals("[CustomPlayerHide] enabled!\n", out.toString("UTF-8"));
    String text = Files.readString(config);
    assertTrue(text.startsWith("# Here you can"));
    assertTrue(text.endsWith("\nItemNames:\n  Hide: §a§lHide Players\n  Show: §a§lShow Players\n"));
    // Commenting out the NoPermission line removes that key. The restart must restore its default
    // and keep the edited message.
    Files.writeString(config, text.replace("Show: §6All", "Show: Edited").replace("  NoPermission", "#"));
    start();
    text = Files.readString(config);
    assertTrue(text.contains("\n  Show: Edited") && text.contains("\n  NoPermission: " + NO_PERMISSION));
  }

  @Test
  public void itemsForOperatorsOnly() throws Exception {
    // Without op, the plug-in denies the command and returns false, so the stub adds the usage
    // line from plugin.yml.
    assertEquals("[Ben] " + NO_PERMISSION + "[Ben] /phitems\n", run("join Ben", "Ben /phitems"));
    assertEquals("3: STICK §a§lShow Players\n5: BLAZE_ROD §a§lHide Players\n",
        run("op Ben", "Ben /phitems", "inv Ben"));
  }

  @Test
  public void blazeRodHidesAndStickShows() throws Exception {
    run("join Ann", "join Ben", "op Ann", "Ann /phitems");
    // The second right-click with the blaze rod must print nothing more, and a left-click with the
    // stick changes nothing. Hiding is one-way, so Ben still sees Ann.
    assertEquals("[Ann] §6All Players are now invisible for you!\nAnn sees:\nBen sees: Ann\n",
        run("click Ann 5 RIGHT_CLICK_AIR", "click Ann 5 RIGHT_CLICK_BLOCK", "click Ann 3 LEFT_CLICK_AIR", "sees Ann", "sees Ben"));
    assertEquals("[Ann] §6All Players are now visible!\nAnn sees: Ben\n", run("click Ann 3 RIGHT_CLICK_BLOCK", "sees Ann"));
    // The rejoined Ann is a new Player without op, so she is made operator again before getting
    // new items.
    run("click Ann 5 RIGHT_CLICK_AIR", "quit Ann", "join Ann", "op Ann", "Ann /phitems");
    assertTrue(run("click Ann 5 RIGHT_CLICK_AIR", "sees Ann").endsWith("!\nAnn sees:\n"));
  }

  @Test
  public void reloadRenamesNextItems() throws Exception {
    Files.writeString(config, Files.readString(config).replace("lShow Players", "lShow"));
    assertEquals("[Ann] §f[§dCustomPlayerHide§f]§a CustomPlayerHide reloaded!\n3: STICK §a§lShow\n5: BLAZE_ROD §a§lHide Players\n",
        run("join Ann", "op Ann", "Ann /phreload", "Ann /phitems", "inv Ann"));
  }

  @Test
  public void helpForOperatorsOnly() throws Exception {
    assertEquals("[Ben] " + NO_PERMISSION + "[Ben] /phhelp\n", run("/phhelp", "join Ben", "Ben /phhelp"));
    String help = run("op Ben", "Ben /phhelp");
    assertTrue(help.startsWith("[Ben] §d/phreload :§a  Reload") && help.contains("\n[Ben] §d/phitems :§a  Gi"));
  }
}
