/*
 * Cancels player chat commands that match a blocked-command list and tells the player why.
 * BungeeChat lets through non-commands, non-player senders and holders of cmdb.bypass. It then
 * checks the "global" list, or in server mode the list named after the player's current server,
 * and the first matching Cmd in that list produces the deny message.
 */
package me.velrador.cmdblock.listeners;

import java.util.Iterator;

import me.velrador.cmdblock.CmdBlock;
import me.velrador.cmdblock.Utils;
import me.velrador.cmdblock.config.Message;
import me.velrador.cmdblock.types.Cmd;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;
import net.md_5.bungee.event.EventPriority;

public class CmdListener implements Listener {

	private CmdBlock plugin = CmdBlock.getInstance();

	/**
	 * Runs at HIGHEST priority and ORs with the existing cancelled flag, so a cancel set by an
	 * earlier handler is never undone here.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void BungeeChat(ChatEvent event) {

		if (!event.getMessage().startsWith("/"))
			return;

		if (!(event.getSender() instanceof ProxiedPlayer))
			return;

		ProxiedPlayer player = (ProxiedPlayer) event.getSender();

		if (player.hasPermission("cmdb.bypass"))
			return;

		String msg = event.getMessage();

		if (!plugin.getServerMode()) {
			event.setCancelled(blockSingleCmd(msg, player) || event.isCancelled());
			return;
		}
		else {
			event.setCancelled(blockServerCmd(msg, player) || event.isCancelled());
			return;
		}
	}

	private boolean blockSingleCmd(String msg, ProxiedPlayer player) {
		String normalized = normalize(msg);
		for (Cmd cmd : CmdBlock.getInstance().getManager().getList("global")) {
			// Both the raw and the normalized text are tested, so an entry for "/plugins" also
			// catches "/bukkit:plugins".
			if (cmd.isCmd(msg) || cmd.isCmd(normalized)) {
				String denyMsg = new Message("Messages.Global.Deny_Command").var("cmd", cmd.getCmd()).pref().build();
				Utils.sendMsg(player, denyMsg);
				return true;
			}
		}
		return false;
	}

	private boolean blockServerCmd(String msg, ProxiedPlayer player) {
		String server = player.getServer().getInfo().getName();
		String normalized = normalize(msg);
		for (Cmd cmd : CmdBlock.getInstance().getManager().getList(server)) {
			if (cmd.isCmd(msg) || cmd.isCmd(normalized)) {
				String denyMsg = new Message("Messages.Server_Mode.Deny_Command").var("cmd", cmd.getCmd()).var("server", server).pref().build();
				Utils.sendMsg(player, denyMsg);
				return true;
			}
		}
		return false;
	}

	private String normalize(String msg) {
		// Example: "  /bukkit:plugins   all" becomes "/bukkit:plugins all"; the label's colon is
		// at index 7, giving "/plugins all". Only the last colon in the first word counts.
		String norm = msg.trim().replaceAll("\\s+", " ");
		int space = norm.indexOf(' ');
		String label = space == -1 ? norm : norm.substring(0, space);
		int colon = label.lastIndexOf(':');
		if (colon != -1)
			norm = "/" + norm.substring(colon + 1);
		return norm;
	}

}
