/*
 * Intercepts proxy chat events and cancels command messages whose first word is on a configured
 * blocked list, then tells the player why. The handler skips messages that are not commands,
 * senders that are not players and players with the bypass permission. It then checks the global
 * list or the list for the player's current server, depending on the plugin's server mode. Both
 * checks compare only the first space-separated token, ignoring case, and send a prefixed deny
 * message on the first match.
 */
package me.velrador.cmdblock;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;
import net.md_5.bungee.event.EventPriority;

public class BlockedCommand implements Listener {
    /**
     * Fetched once when the listener is constructed; every later event uses this same reference.
     */
    private CmdBlock plugin = CmdBlock.getInstance();

    @EventHandler(priority = EventPriority.HIGHEST)
    public void BungeeChat(ChatEvent event) {
        if (!event.getMessage().startsWith("/")) return;
        if (!(event.getSender() instanceof ProxiedPlayer)) return;
        ProxiedPlayer player = (ProxiedPlayer) event.getSender();
        if (player.hasPermission("cmdb.bypass")) return;
        String msg = event.getMessage();

        if (!plugin.getServerMode()) {
            // OR-ing with isCancelled() keeps a cancellation already set by another handler
            // instead of clearing it when nothing matches.
            event.setCancelled(blockSingleCmd(msg, player) || event.isCancelled());
        } else {
            event.setCancelled(blockServerCmd(msg, player) || event.isCancelled());
        }
    }

    private boolean blockSingleCmd(String msg, ProxiedPlayer player) {
        // The first token keeps its slash: "/Plugins list" gives "/Plugins", which matches a list
        // entry "/plugins" but never "plugins".
        String[] chatCmd = msg.split(" ");
        for (String singleCmd : plugin.getCmdList("global")) {
            if (chatCmd[0].equalsIgnoreCase(singleCmd)) {
                String denyMsg = Utils.getMessage("Messages.Global.Deny_Command");
                denyMsg = Utils.replacePlaceholder(denyMsg, "%cmd", chatCmd[0]);
                Utils.sendMsg(player, true, denyMsg);
                return true;
            }
        }
        return false;
    }

    private boolean blockServerCmd(String msg, ProxiedPlayer player) {
        // The name of the server the player is currently connected to selects which list is
        // checked.
        String server = player.getServer().getInfo().getName();
        String[] chatCmd = msg.split(" ");
        for (String singleCmd : plugin.getCmdList(server)) {
            if (chatCmd[0].equalsIgnoreCase(singleCmd)) {
                String denyMsg = Utils.getMessage("Messages.Server_Mode.Deny_Command");
                denyMsg = Utils.replacePlaceholder(denyMsg, "%cmd", chatCmd[0]);
                Utils.sendMsg(player, true, denyMsg);
                return true;
            }
        }
        return false;
    }

}
