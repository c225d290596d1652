package me.velrador.cmdblock.cmds.servermode;

import me.velrador.cmdblock.Utils;
import me.velrador.cmdblock.cmds.BlockSubCmd;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;

/**
 * Subcommands for the per-server side.
 */
public abstract class ServerSubCmd extends BlockSubCmd {

    /**
     * Normal constructor for a subcommand.
     *
     * @param aliases Command name and aliases
     * @param perm    Permissions
     */
    public ServerSubCmd(String[] aliases, int prior, String perm) {
        super(aliases, prior, perm);
    }

    @Override
    public abstract void onCommand(CommandSender sender, String[] args);

    /**
     * Checks if the given string is a server
     *
     * @param sender Command sender (To send message)
     * @param server string to check
     * @return true if the given string is a server
     */
    public boolean isServer(CommandSender sender, String server) {
        // Null, empty and unknown names all send the fallback warning and return false.
        if (server == null || server.isEmpty() || !ProxyServer.getInstance().getServers().containsKey(server)) {
            Utils.sendMsg(sender, "&e" + server + " &cis not a valid server, using your current server.");
            return false;
        }
        return true;
    }

    public String getServer(ProxiedPlayer sender, String givenServer) {
        // An empty name returns before isServer, so falling back to the current server sends no
        // warning.
        if (givenServer == null || givenServer.isEmpty() || !isServer(sender, givenServer)) {
            return sender.getServer().getInfo().getName();
        }
        return givenServer;
    }

    /**
     * Sends an error to non-players and returns false. Callers must return when it is false.
     */
    public boolean isPlayer(CommandSender sender) {
        if (!(sender instanceof ProxiedPlayer)) {
            Utils.sendMsg(sender, "&cOnly player command :c");
            return false;
        }
        return true;
    }
}
