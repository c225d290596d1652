/*
 * Matches when the message's first word equals the stored command, ignoring case.
 */
package me.velrador.cmdblock.types;

public class CmdBasic extends Cmd {

	public CmdBasic(String cmd) {
		super(3);
		this.originalCmd = cmd.toLowerCase();
	}

	@Override
	public boolean isCmd(String msg) {
		String[] args = msg.split(" ");
		return args[0].equalsIgnoreCase(originalCmd);
	}

}
