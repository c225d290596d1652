/*
 * Matches a multi-word command by comparing the message's leading words with the stored words,
 * ignoring case.
 */
package me.velrador.cmdblock.types;

import java.util.Arrays;

public class CmdArgs extends Cmd {

	private String[] args;

	public CmdArgs(String cmd)
	{
		super(2);
		this.args = cmd.split(" ");
		arrayToLow(args);
		buildCmd();
	}

	@Override
	public boolean isCmd(String msg)
	{
		// Copying to args.length drops extra words and pads short messages with nulls, so "/tp
		// Alex now" matches "/tp alex" but "/tp" alone does not.
		String[] toCompare = Arrays.copyOf(msg.split(" "), args.length);
		arrayToLow(toCompare);
		return Arrays.equals(toCompare, args);
	}

	private void buildCmd()
	{
		StringBuilder sb = new StringBuilder();
		for (String s : args) {
			sb.append(s + " ");
		}
		this.originalCmd = sb.toString().trim();
	}

	private void arrayToLow(String[] array)
	{
		if (array.length == 0) return;
		for (int i=0; i < array.length; i++)
		{
			// Arrays.copyOf pads shorter messages with nulls
			if (array[i] != null)
				array[i] = array[i].toLowerCase();
		}
	}

}
