/*
 * Keeps per-server lists of blocked commands in memory, each created empty on first lookup and
 * re-sorted by priority after every change. After each add or delete, the list's command strings
 * are written to that server's config under "Commands".
 */
package me.velrador.cmdblock.types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import me.velrador.cmdblock.CmdBlock;

public class CmdManager {

	private HashMap<String, ArrayList<Cmd>> servers = new HashMap<String, ArrayList<Cmd>>();

	public void addCmd(String serverName, Cmd cmd) {
		List<Cmd> list = getList(serverName);
		list.add(cmd);
		Collections.sort(list);
		saveList(serverName);
	}

	public void delCmd(String serverName, Cmd cmd) {
		List<Cmd> list = getList(serverName);
		// Cmd does not override equals, so this removes only the same instance, such as one
		// returned by getFromString.
		list.remove(cmd);
		Collections.sort(list);
		saveList(serverName);
	}

	public void reload() {
		servers.clear();
	}

	public List<Cmd> getList(String serverName) {
		if (servers.get(serverName) == null) {
			servers.put(serverName, new ArrayList<>());
		}
		return servers.get(serverName);
	}

	public void saveList(String serverName) {
		CmdBlock.getInstance().getConfig(serverName).set("Commands", getList(serverName).parallelStream().map(cmd -> cmd.getCmd()).collect(Collectors.toList())).save();
	}

	public Cmd getFromString(String server, String cmdName) {
		return getList(server).parallelStream().filter(cmd -> cmd.getCmd().equalsIgnoreCase(cmdName)).findFirst().orElse(null);
	}

	public Cmd createFromString(String cmd) {
		// A "*" anywhere gives a prefix matcher; otherwise "/tp alex" (two words) gives CmdArgs
		// and "/plugins" gives CmdBasic.
		if (cmd.contains("*")) {
			return new CmdSyntax(cmd);
		}
		else if (cmd.split(" ").length > 1) {
			return new CmdArgs(cmd);
		}

		return new CmdBasic(cmd);

	}

}
