// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
  private final File file;
  private final Map<String, Object> defaults = new LinkedHashMap<>();
  private Map<String, Object> values = new LinkedHashMap<>();
  private String header;
  private boolean copyDefaults;

  // Reads the file; a missing file is an empty config.
  public FileConfiguration(File file) {
    this.file = file;
    try {
      if (file.exists() && new Yaml().load(Files.readString(file.toPath(), UTF_8)) instanceof Map read) {
        values = read;
      }
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  // The options are kept on the config itself.
  public FileConfiguration options() {
    return this;
  }

  public void header(String header) {
    this.header = header;
  }

  public void copyDefaults(boolean copyDefaults) {
    this.copyDefaults = copyDefaults;
  }

  public void addDefault(String path, Object value) {
    defaults.put(path, value);
  }

  // The file's value, else the default.
  public String getString(String path) {
    Object value = values;
    for (String key : path.split("\\.")) {
      value = value instanceof Map<?, ?> section ? section.get(key) : null;
    }
    return value == null || value instanceof Map ? (String) defaults.get(path) : value.toString();
  }

  // Writes the header and values, with copyDefaults the missing defaults too.
  @SuppressWarnings("unchecked")
  public void save() {
    if (copyDefaults) {
      defaults.forEach((path, value) -> {
        String[] keys = path.split("\\.");
        Map<String, Object> section = values;
        for (int i = 0; i < keys.length - 1; i++) {
          section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        section.putIfAbsent(keys[keys.length - 1], value);
      });
    }
    DumperOptions options = new DumperOptions();
    options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    // Only the header's first line gets the # prefix here, while Bukkit's YAML configuration
    // prefixes every header line.
    String text = (header == null ? "" : "# " + header + "\n") + new Yaml(options).dump(values);
    try {
      file.getParentFile().mkdirs();
      Files.writeString(file.toPath(), text, UTF_8);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }
}
