package me.velrador.cmdblock.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;

import me.velrador.cmdblock.CmdBlock;
import me.velrador.cmdblock.Utils;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

/**
 * Keeps the plug-in's YAML files by name, each with a resource of the jar as its default.
 */
public class ConfigManager {
    private HashMap<String, Config> configs = new HashMap<>();

    /**
     * The config registered under this name; on first use "<data folder>/<name>.yml", with the
     * resource "<name>.yml" as its default.
     */
    public Config getConfig(String name) {
        return getConfig(name, name + ".yml", CmdBlock.getInstance().getDataFolder().toString());
    }

    /**
     * Registers "<folder>/<name>.yml" with the given resource as its default. A config already
     * registered under this name is returned as it is.
     */
    public Config getConfig(String name, String resource, String folder) {
        return configs.computeIfAbsent(name, n -> new Config(new File(folder, n + ".yml"), resource));
    }

    public static class Config {
        private final File file;
        private final String resource;
        private Configuration config;

        private Config(File file, String resource) {
            this.file = file;
            this.resource = resource;
        }

        /**
         * Copies the default out of the jar when the file is missing, then loads the file.
         */
        public Config reload() {
            try {
                if (!file.exists()) {
                    try (InputStream in = CmdBlock.getInstance().getResourceAsStream(resource)) {
                        Files.copy(in, file.toPath());
                    }
                }
                config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
            } catch (IOException e) {
                Utils.error("Could not load " + file + ": " + e);
            }
            return this;
        }

        public Configuration get() {
            return config;
        }

        public Object get(String path) {
            return config.get(path);
        }

        public Config set(String path, Object value) {
            config.set(path, value);
            return this;
        }

        public void save() {
            try {
                ConfigurationProvider.getProvider(YamlConfiguration.class).save(config, file);
            } catch (IOException e) {
                Utils.error("Could not save " + file + ": " + e);
            }
        }
    }
}
