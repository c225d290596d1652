/*
 * Prints the global block list: the config header, one coloured line per command held under
 * "global" in the manager, then the footer, all sent as one message.
 */
package me.velrador.cmdblock.cmds.globalmode;

import me.velrador.cmdblock.Utils;
import me.velrador.cmdblock.config.ConfigPath;
import me.velrador.cmdblock.config.Message;
import me.velrador.cmdblock.types.Cmd;

import net.md_5.bungee.api.CommandSender;

public class GlobalList extends GlobalSubCmd {

    private String footer;
    private String header;

    public GlobalList(String[] aliases, int prior, String usage, String perm) {
        super(aliases, prior, perm);
        this.usage = usage + " &7- Shows all the blocked commands.";
        // Header and footer are read once here, so the list shows the config text as it was when
        // this object was built.
        footer = new Message(ConfigPath.LIST_FOOTER).build();
        header = new Message(ConfigPath.LIST_HEADER).build();
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        if (!hasPermission(sender, true)) return;
        StringBuilder sb = new StringBuilder();
        sb.append(header + "\n");
        for (Cmd cmd : manager.getList("global")) {
            sb.append("&7- &e" + cmd.getCmd() + "\n");
        }
        sb.append(footer);
        // trim strips the trailing newline when the footer is empty.
        Utils.sendMsg(sender, sb.toString().trim());
    }
}
