/*
 * Unblocks a command on one server. It parses a command and an optional server exactly as
 * ServerAdd does, looks the command up in that server's list, and removes the stored entry when it
 * is found.
 */
package me.velrador.cmdblock.cmds.servermode;

import me.velrador.cmdblock.Utils;
import me.velrador.cmdblock.config.ConfigPath;
import me.velrador.cmdblock.config.Message;
import me.velrador.cmdblock.types.Cmd;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class ServerRemove extends ServerSubCmd {
    public ServerRemove(String[] aliases, int prior, String usage, String perm) {
        super(aliases, prior, perm);
        this.usage = usage + " <command> <server> &7- Unblock a given command in a given server.";
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        if (!hasPermission(sender, true)) return;
        if (!isPlayer(sender)) return;
        if (args.length == 0 || args.length > 2) {
            Utils.sendMsg(sender, usage);
            return;
        }
        ProxiedPlayer player = (ProxiedPlayer) sender;
        String cmdName = (args[0].startsWith("/") ? args[0] : "/" + args[0]).replace("_", " ");
        // The default is computed first and replaced only when a second argument is given. An
        // invalid name still ends at the current server, so the lookup always gets a real server
        // name.
        String server = getServer(player, "");
        if (args.length == 2) server = getServer(player, args[1]);
        Cmd cmd = manager.getFromString(server, cmdName);
        // When nothing matches, the message names the server that was actually searched, which may
        // be the fallback rather than the one the sender typed.
        if (cmd == null) {
            String msg = new Message(ConfigPath.SERVER_UNBLOCKED).var("server", server)
                    .var("cmd", cmdName).pref().build();
            Utils.sendMsg(sender, msg);
            return;
        }
        manager.delCmd(server, cmd);
        String msg = new Message(ConfigPath.SERVER_REMOVED).var("server", server)
                .var("cmd", cmdName).pref().build();
        Utils.sendMsg(sender, msg);
    }
}
