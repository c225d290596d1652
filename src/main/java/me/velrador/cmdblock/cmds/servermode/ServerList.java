/*
 * Shows the blocked commands of one server for a player. The server is the optional first
 * argument, else the player's current server. The output has the same header, entry lines and
 * footer layout as GlobalList.
 */
package me.velrador.cmdblock.cmds.servermode;

import me.velrador.cmdblock.Utils;
import me.velrador.cmdblock.config.ConfigPath;
import me.velrador.cmdblock.config.Message;
import me.velrador.cmdblock.types.Cmd;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class ServerList extends ServerSubCmd {

    private String footer;
    private String header;

    public ServerList(String[] aliases, int prior, String usage, String perm) {
        super(aliases, prior, perm);
        this.usage = usage + " <server> &7- Shows all the blocked commands in a given server.";
        footer = new Message(ConfigPath.LIST_FOOTER).build();
        header = new Message(ConfigPath.LIST_HEADER).build();
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        if (!hasPermission(sender, true)) return;
        if (!isPlayer(sender)) return;
        ProxiedPlayer player = (ProxiedPlayer) sender;
        String server = getServer(player, "");
        // Only the first argument is read and any extra ones are ignored. An unknown server name
        // sends a warning and falls back to the player's current server.
        if (args.length != 0) server = getServer(player, args[0]);
        StringBuilder sb = new StringBuilder();
        sb.append(header + "\n");
        for (Cmd cmd : manager.getList(server)) {
            sb.append("&7- &e" + cmd.getCmd() + "\n");
        }
        sb.append(footer);
        Utils.sendMsg(sender, sb.toString().trim());
    }
}
