/*
 * Base for blocked-command matchers: subclasses define isCmd, and compareTo orders them by
 * constructor priority, lowest first.
 */
package me.velrador.cmdblock.types;

public abstract class Cmd implements Comparable<Cmd> {

	private Integer prior;

	protected String originalCmd;

	public Cmd(Integer priority) {
		this.prior = priority;
	}

	public abstract boolean isCmd(String msg);

	@Override
	public int compareTo(Cmd o) {
		return prior.compareTo(o.prior);
	}

	public String getCmd() {
		return originalCmd;
	}

}
