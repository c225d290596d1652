/*
 * Blocks a command on one backend server. It takes a command and an optional server name, picks
 * the target server through getServer, and adds the command to that server's list in the manager
 * unless it is already there. Only players may use it, because the sender's current server is the
 * fallback target.
 */
package me.velrador.cmdblock.cmds.servermode;

import me.velrador.cmdblock.Utils;
import me.velrador.cmdblock.config.ConfigPath;
import me.velrador.cmdblock.config.Message;
import me.velrador.cmdblock.types.Cmd;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class ServerAdd extends ServerSubCmd {
    public ServerAdd(String[] aliases, int prior, String usage, String perm) {
        super(aliases, prior, perm);
        this.usage = usage + " <command> <server> &7- Block a given command in a given server.";
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        if (!hasPermission(sender, true)) return;
        // This check must come before the cast to ProxiedPlayer below.
        if (!isPlayer(sender)) return;
        if (args.length == 0 || args.length > 2) {
            Utils.sendMsg(sender, usage);
            return;
        }
        ProxiedPlayer player = (ProxiedPlayer) sender;
        String cmdName = (args[0].startsWith("/") ? args[0] : "/" + args[0]).replace("_", " ");

        if (!canBlock(sender, cmdName)) return;

        // With no server argument the player's current server is used silently; with "lobby9" that
        // the proxy does not know, isServer warns the sender and the current server is used
        // instead.
        String server = getServer(player, "");
        if (args.length == 2) server = getServer(player, args[1]);

        Cmd cmd = manager.getFromString(server, cmdName);
        if (cmd != null) {
            String msg = new Message(ConfigPath.SERVER_BLOCKED).var("server", server)
                    .var("cmd", cmdName).pref().build();
            Utils.sendMsg(sender, msg);
            return;
        }
        manager.addCmd(server, manager.createFromString(cmdName));
        String msg = new Message(ConfigPath.SERVER_ADDED).var("server", server)
                .var("cmd", cmdName).pref().build();
        Utils.sendMsg(sender, msg);
    }
}
