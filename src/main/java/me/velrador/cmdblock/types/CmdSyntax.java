/*
 * Matches any message that starts with the text before the first "*", ignoring case, so
 * "/gamemode*" matches "/gamemode 1".
 */
package me.velrador.cmdblock.types;

public class CmdSyntax extends Cmd {

	private String base;

	public CmdSyntax(String cmd) {
		super(1);
		cmd = cmd.toLowerCase();
		this.base = cmd.split("\\*")[0];
		this.originalCmd = base + "*";
	}

	@Override
	public boolean isCmd(String msg) {
		return msg.toLowerCase().startsWith(base);
	}

}
