/*
 * Bungee proxy plugin entry point that sets up config handling and a store of blocked commands. It
 * fills the store from a global command list and, when perServer is set, from one list per proxy
 * server. The instance sits in a static field so sub commands and listeners can reach the config,
 * the manager and the main command.
 */
package me.velrador.cmdblock;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.velrador.cmdblock.cmds.MainCmd;
import me.velrador.cmdblock.config.ConfigManager;
import me.velrador.cmdblock.config.ConfigUpdater;
import me.velrador.cmdblock.listeners.CmdListener;
import me.velrador.cmdblock.types.CmdManager;

import net.md_5.bungee.api.plugin.Plugin;

public class CmdBlock extends Plugin
{
    private static CmdBlock plugin;

    private ConfigManager configManager;
    private MainCmd mainCmd;
    private CmdManager manager;
    private boolean serverMode = false;

    @Override
    public void onEnable()
    {
        // Set first, because BlockSubCmd calls getInstance() and getManager() in its field
        // initializers; building MainCmd earlier would hit a null instance.
        plugin = this;

        configManager = new ConfigManager();
        manager = new CmdManager();

        createFiles();

        getConfig("config").reload();
        new ConfigUpdater(getConfig("config").get().getInt("configVersion"));

        // Must run before MainCmd is built, since loadSubCommands picks per-server or global sub
        // commands from the serverMode set here.
        loadCmds();

        mainCmd = new MainCmd(getConfig("config").get().getStringList("Commands.Main_Command").toArray(new String[0]));

        getProxy().getPluginManager().registerListener(this, new CmdListener());
        getProxy().getPluginManager().registerCommand(this, mainCmd);
    }

    @Override
    public void onDisable()
    {
        plugin = null;
    }

    private void createFiles()
    {
        File folder = getDataFolder();
        if (!folder.exists()) folder.mkdirs();

        folder = new File(getDataFolder(), "servers");
        if (!folder.exists()) folder.mkdirs();
    }

    public void loadCmds()
    {
        // serverMode stays false until this runs, and it is re-read on every call so a reload
        // picks up a changed perServer value.
        serverMode = configManager.getConfig("config").get().getBoolean("perServer");

        // Per-server lists load first; the global list is always loaded afterwards, in either
        // mode.
        if (serverMode) loadPerServerCmds();

        configManager.getConfig("global", "server.yml", getDataFolder().toString()).reload();
        addCmds("global");
    }

    public void loadPerServerCmds()
    {
        for (String server : getProxy().getServers().keySet())
        {
            configManager.getConfig(server, "server.yml", getDataFolder() + "/servers").reload();
            addCmds(server);
        }
    }



    public boolean getServerMode() { return serverMode; }

    public ConfigManager.Config getConfig(String name) { return configManager.getConfig(name); }

    /**
     * Falls back to an empty list when the key yields null, so addCmds can loop without a check.
     */
    public List<String> getCmdList(String configFrom) { return getConfig(configFrom).get().getStringList("Commands") == null ? new ArrayList<>() : getConfig(configFrom).get().getStringList("Commands"); }

    /**
     * Each string is turned into a command by createFromString and stored under the given key,
     * which is "global" for the global list.
     */
    public void addCmds(String server) { for (String s : getCmdList(server)) manager.addCmd(server, manager.createFromString(s)); }

    public static CmdBlock getInstance() { return plugin; }

    public MainCmd getMainCmd() { return mainCmd; }

    public CmdManager getManager() { return manager; }

}
