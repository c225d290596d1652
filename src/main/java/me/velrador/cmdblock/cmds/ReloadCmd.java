/*
 * Sub command that reloads the config, the blocked-command store and the sub command list. Given
 * any extra argument, it only shows a plugin info block.
 */
package me.velrador.cmdblock.cmds;

import java.util.ArrayList;
import java.util.Arrays;

import me.velrador.cmdblock.Utils;
import me.velrador.cmdblock.config.ConfigManager;
import me.velrador.cmdblock.config.Message;

import net.md_5.bungee.api.CommandSender;

public class ReloadCmd extends BlockSubCmd
{
    public ReloadCmd(String[] aliases, int prior, String usage, String perm)
    {
        super(aliases, prior, perm);

        // Replaces the usage set by the superclass with the caller's usage plus a description.
        this.usage = usage + " &7- Reload the config!";

        buildMsg();
    }

    /**
     * This initializer runs before the constructor body, so it does not overwrite the text
     * buildMsg stores.
     */
    private String msg = "";

    private void buildMsg()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("&7-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-\n");
        sb.append("\n&cPlugin: &b" + plugin.getDescription().getName());
        sb.append("\n&cVersion: &bv" + plugin.getDescription().getVersion());
        sb.append("\n&cAuthor: &bExampleDev");
        sb.append("\n&7-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");

        msg = sb.toString();
    }

    @Override
    public void onCommand(CommandSender sender, String[] args)
    {
        if (!hasPermission(sender, true)) return;

        if (args.length > 0)
        {
            Utils.sendMsg(sender, msg);
            return;
        }

        // The config is reloaded first so loadCmds and loadSubCommands read the new perServer and
        // alias values. loadSubCommands comes after loadCmds, which sets the serverMode it checks.
        ConfigManager.Config config = plugin.getConfig("config").reload();
        plugin.getManager().reload();
        plugin.loadCmds();
        plugin.getMainCmd().loadSubCommands();

        aliases = config.get().getStringList("Commands.SubCommands.Reload.Aliases").isEmpty() ? new ArrayList<>(Arrays.asList("reload")) :
                                config.get().getStringList("Commands.SubCommands.Reload.Aliases");

        perm = config.get().getString("Commands.SubCommands.Reload.Permission");

        String msg = new Message("Messages.Config_Reloaded").pref().build();

        Utils.sendMsg(sender, msg);
    }
}
