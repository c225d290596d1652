package me.velrador.cmdblock.cmds.globalmode;

import me.velrador.cmdblock.cmds.BlockSubCmd;

import net.md_5.bungee.api.CommandSender;

/**
 * Subcommands for the global side.
 */
public abstract class GlobalSubCmd extends BlockSubCmd {

    /**
     * Normal constructor for a subcommand.
     *
     * @param aliases Command name and aliases
     * @param perm    Permissions
     */
    public GlobalSubCmd(String[] aliases, int prior, String perm) {
        // Only passes the arguments on to BlockSubCmd.
        super(aliases, prior, perm);
    }

    @Override
    public abstract void onCommand(CommandSender sender, String[] args);

}
