package me.velrador.cmdblock.cmds;

import java.util.Arrays;
import java.util.List;

import me.velrador.cmdblock.CmdBlock;
import me.velrador.cmdblock.Utils;
import me.velrador.cmdblock.config.Message;
import me.velrador.cmdblock.types.CmdManager;

import net.md_5.bungee.api.CommandSender;

public abstract class BlockSubCmd implements Comparable<BlockSubCmd>
{
    protected List<String> aliases;
    public String usage;
    protected final Integer prior;
    protected String perm;

    /**
     * Field initializers run at construction, so the plugin and its manager must already exist
     * when any sub command is created.
     */
    protected CmdBlock plugin = CmdBlock.getInstance();
    protected CmdManager manager = plugin.getManager();

    /**
     * @param alias the alias for this sub command
     * @param prior the place in the help message
     * @param path the path to the permission in the config
     */
    public BlockSubCmd(String[] alias, Integer prior, String path)
    {
        // alias needs at least one entry; alias[0] names it in usage.
        aliases = Arrays.asList(alias);

        usage = alias[0] + " " + usage;

        this.prior = prior;

        perm = plugin.getConfig("config").get().getString(path);
    }

    /**
     * This method is what happens when this sub command is executed. Args is array after the sub command.
     * @param sender The CommandSender executing the command
     * @param args The args after the sub commands
     */
    public abstract void onCommand(CommandSender sender, String[] args);

    /**
     * Will return true if this sub command has this as it's alias.
     * @param toCheck The string that is input by the person
     */
    public boolean isSubCommand(String toCheck)
    {
        // Only the input is lowercased, so configured aliases match only if written in lowercase.
        return aliases.contains(toCheck.toLowerCase());
    }

    protected boolean canBlock(CommandSender sender, String cmd)
    {
        // Callers add the leading "/" first. Case-insensitive, so "/CMDBLOCK" is refused too.
        if (cmd.equalsIgnoreCase("/cmdBlock"))
        {
            Utils.sendMsg(sender, "&cYou can not block this command.");

            return false;
        }

        return true;
    }

    /**
     * Will check if the sender has permission to use this command.
     * @param sender The CommandSender to check the permissions on.
     * @param send Whether to send a message.
     * @return Whether the sender is permitted.
     */
    public boolean hasPermission(CommandSender sender, boolean send)
    {
        // No permission configured means everyone may use it.
        if (perm == null || perm.isEmpty()) { return true; }

        String msg = new Message("Messages.Not_Permissions").pref().build();

        if (!sender.hasPermission(perm) && send)
        {
            Utils.sendMsg(sender, msg);
        }

        return sender.hasPermission(perm);
    }

    /**
     * Lower prior sorts first in the help list.
     */
    @Override
    public int compareTo(BlockSubCmd o) { return prior.compareTo(o.prior); }

}
