/*
 * Proxy command that hands its first argument to one of four sub commands: reload, block, unblock
 * and list. Alias lists come from the config. The plugin's serverMode at load time decides whether
 * block, unblock and list use the per-server or the global variants. The sub command list is kept
 * sorted by priority, which fixes both matching order and help order; loadSubCommands rebuilds it
 * and is called again on reload.
 */
package me.velrador.cmdblock.cmds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import me.velrador.cmdblock.CmdBlock;
import me.velrador.cmdblock.Utils;
import me.velrador.cmdblock.cmds.globalmode.GlobalAdd;
import me.velrador.cmdblock.cmds.globalmode.GlobalList;
import me.velrador.cmdblock.cmds.globalmode.GlobalRemove;
import me.velrador.cmdblock.cmds.servermode.ServerAdd;
import me.velrador.cmdblock.cmds.servermode.ServerList;
import me.velrador.cmdblock.cmds.servermode.ServerRemove;
import me.velrador.cmdblock.config.Message;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.config.Configuration;

public class MainCmd extends Command
{
    private ArrayList<BlockSubCmd> subCmds = new ArrayList<>();

    public MainCmd(String[] aliases)
    {
        // The first alias becomes the command name and the whole array is registered as aliases,
        // so the array needs at least one entry; the null permission leaves access checks to each
        // sub command.
        super(aliases[0], null, aliases);

        loadSubCommands();
    }

    public void loadSubCommands()
    {
        Configuration conf = CmdBlock.getInstance().getConfig("config").get();

        // An empty config list falls back to one default word, so index 0 of each array below
        // always exists.
        String[] rl = conf.getStringList("Commands.SubCommands.Reload.Aliases").isEmpty() ? new String[]{"reload"} :
                conf.getStringList("Commands.SubCommands.Reload.Aliases").toArray(new String[0]);

        String[] add = conf.getStringList("Commands.SubCommands.Block.Aliases").isEmpty() ? new String[]{"block"} :
                conf.getStringList("Commands.SubCommands.Block.Aliases").toArray(new String[0]);

        String[] del = conf.getStringList("Commands.SubCommands.Unblock.Aliases").isEmpty() ? new String[]{"unblock"} :
                conf.getStringList("Commands.SubCommands.Unblock.Aliases").toArray(new String[0]);

        String[] list = conf.getStringList("Commands.SubCommands.List.Aliases").isEmpty() ? new String[]{"list"} :
                conf.getStringList("Commands.SubCommands.List.Aliases").toArray(new String[0]);

        // Position matters: index 0 is reload, 1 block, 2 unblock and 3 list, and the register
        // methods read them by index.
        String[][] aliases = {rl, add, del, list};

        if (CmdBlock.getInstance().getServerMode())
        {
            registerPerServer(aliases);
        }
        else
        {
            registerGlobal(aliases);
        }
    }

    @Override
    public void execute(CommandSender sender, String[] args)
    {
        if (args.length == 0)
        {
            sendHelp(sender);

            return;
        }

        // Checked before the sub commands, so a sub command alias named help is never reached.
        if (args[0].equalsIgnoreCase("help"))
        {
            sendHelp(sender);

            return;
        }

        for (BlockSubCmd command : subCmds)
        {
            // isSubCommand lowercases only the typed word, so config aliases must be lowercase to
            // match; the first match in priority order wins.
            if (command.isSubCommand(args[0]))
            {
                // Drops the sub command word, e.g. args {"block", "/spawn"} become {"/spawn"}.
                command.onCommand(sender, Arrays.copyOfRange(args, 1, args.length));

                return;
            }
        }

        String msg = new Message("Messages.Command_Not_Found").pref().build();
        Utils.sendMsg(sender, msg);
    }

    private void registerPerServer(String[][] aliases)
    {
        // Cleared first so a reload replaces the entries rather than doubling them.
        subCmds.clear();

        // Priorities give the help order block 1, unblock 2, list 3, reload 4. Usage is built from
        // the first alias, e.g. name cmdblock and aliases {"reload", "rl"} give "&c/cmdblock
        // reload".
        add(new ReloadCmd(aliases[0], 4, "&c/" + getName() + " " + aliases[0][0], "Commands.SubCommands.Reload.Permission"));

        add(new ServerAdd(aliases[1], 1, "&c/" + getName() + " " + aliases[1][0], "Commands.SubCommands.Block.Permission"));

        add(new ServerRemove(aliases[2], 2, "&c/" + getName() + " " + aliases[2][0], "Commands.SubCommands.Unblock.Permission"));

        add(new ServerList(aliases[3], 3, "&c/" + getName() + " " + aliases[3][0], "Commands.SubCommands.List.Permission"));
    }

    private void registerGlobal(String[][] aliases)
    {
        subCmds.clear();

        add(new ReloadCmd(aliases[0], 4, "&c/" + getName() + " " + aliases[0][0], "Commands.SubCommands.Reload.Permission"));

        add(new GlobalAdd(aliases[1], 1, "&c/" + getName() + " " + aliases[1][0], "Commands.SubCommands.Block.Permission"));

        add(new GlobalRemove(aliases[2], 2, "&c/" + getName() + " " + aliases[2][0], "Commands.SubCommands.Unblock.Permission"));

        add(new GlobalList(aliases[3], 3, "&c/" + getName() + " " + aliases[3][0], "Commands.SubCommands.List.Permission"));

    }

    private void sendHelp(CommandSender sender)
    {
        StringBuilder sb = new StringBuilder();

        sb.append("&7------------------[ &aCommandBlock &7]------------------\n");

        for (BlockSubCmd command : subCmds)
        {
            // Passing false skips the no-permission message; entries with no permission configured
            // are always listed.
            if (command.hasPermission(sender, false))
            {
                sb.append(command.usage + "\n");
            }
        }

        sb.append("&7------------------[ &aCommandBlock &7]------------------");

        Utils.sendMsg(sender, sb.toString());
    }

    private void add(BlockSubCmd cmd)
    {
        subCmds.add(cmd);

        // Sorting after each add keeps the list ordered by priority; Collections.sort is stable,
        // so equal priorities keep insertion order.
        Collections.sort(subCmds);
    }
}
