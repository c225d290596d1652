/*
 * A root proxy command that passes its first argument to one of four subcommand handlers, or
 * prints a help list. Building it reads alias lists for reload, block, unblock and list from the
 * config, and uses a single default name when a list is empty. It then registers either the
 * per-server or the global variants, depending on the plugin's server mode. Handlers live in
 * subCmds, which both dispatch and help walk in order.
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

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.config.Configuration;

public class BlockCmd extends Command{
    /**
     * Re-sorted after each insertion by BlockSubCmd's natural ordering, so dispatch and help
     * follow that order rather than insertion order.
     */
    private ArrayList<BlockSubCmd> subCmds = new ArrayList<>();

    public BlockCmd(String[] aliases) {
        // aliases[0] becomes the command name, so the array needs at least one element; no
        // permission node is given here.
        super(aliases[0], null, aliases);
        loadSubCommands();
    }

    /**
     * Both register methods clear subCmds first, so calling this again rebuilds the handlers under
     * the current mode and aliases.
     */
    public void loadSubCommands(){
        Configuration conf = CmdBlock.getInstance().getConfig("config").get();

        // For example, an empty Reload.Aliases list yields {"reload"}, while ["rl","reload"] is
        // used as given.
        String[] rl = conf.getStringList("Commands.SubCommands.Reload.Aliases").isEmpty() ? new String[]{"reload"} : conf.getStringList("Commands.SubCommands.Reload.Aliases").toArray(new String[0]);
        String[] add = conf.getStringList("Commands.SubCommands.Block.Aliases").isEmpty() ? new String[]{"block"} : conf.getStringList("Commands.SubCommands.Block.Aliases").toArray(new String[0]);
        String[] del = conf.getStringList("Commands.SubCommands.Unblock.Aliases").isEmpty() ? new String[]{"unblock"} : conf.getStringList("Commands.SubCommands.Unblock.Aliases").toArray(new String[0]);
        String[] list = conf.getStringList("Commands.SubCommands.List.Aliases").isEmpty() ? new String[]{"list"} : conf.getStringList("Commands.SubCommands.List.Aliases").toArray(new String[0]);

        // The index order is fixed: both register methods read 0 as reload, 1 as block, 2 as
        // unblock and 3 as list.
        String[][] aliases = new String[][]{rl, add, del, list};

        if (CmdBlock.getInstance().getServerMode()) {
            registerPerServer(aliases);
        } else {
            registerGlobal(aliases);
        }
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (args.length == 0){
            sendHelp(sender);
            return;
        }

        // "help" is checked before the subcommands, so a configured alias named help is never
        // reached.
        if(args[0].equalsIgnoreCase("help")){
            sendHelp(sender);
            return;
        }

        for(BlockSubCmd command : subCmds){
            if(command.isSubCommand(args[0])){
                // The subcommand token is dropped: "<name> block /plugins" arrives as
                // ["block","/plugins"] and the handler gets ["/plugins"].
                command.onCommand(sender, Arrays.copyOfRange(args, 1, args.length));
                return;
            }
        }
        // Reached only when no registered alias matches the first argument.
        Utils.sendMsg(sender, true, CmdBlock.getInstance().getConfig("config").get().getString("Messages.Command_Not_Found"));
    }

    private void registerPerServer(String[][] aliases){
        subCmds.clear();
        add(new ReloadCmd(aliases[0], 4, "&b- Reload the config!", "Commands.SubCommands.Reload.Permission"));
        add(new ServerAdd(aliases[1], 1, "&b- Block a given command in a given server.", "Commands.SubCommands.Block.Permission"));
        add(new ServerRemove(aliases[2], 2, "&b- Unblock a given command in a given server.", "Commands.SubCommands.Unblock.Permission"));
        add(new ServerList(aliases[3], 3, "&b- Shows all the blocked commands in a given server.", "Commands.SubCommands.List.Permission"));
    }

    private void registerGlobal(String[][] aliases) {
        subCmds.clear();
        add(new ReloadCmd(aliases[0], 4, "&b- Reload the config!", "Commands.SubCommands.Reload.Permission"));
        add(new GlobalAdd(aliases[1], 1, "&b- Block a given command.", "Commands.SubCommands.Block.Permission"));
        add(new GlobalRemove(aliases[2], 2, "&b- Unblock a given command.", "Commands.SubCommands.Unblock.Permission"));
        add(new GlobalList(aliases[3], 3, "&b- Shows all the blocked commands.", "Commands.SubCommands.List.Permission"));
    }


    private void sendHelp(CommandSender sender){
        StringBuilder sb = new StringBuilder();
        sb.append("&7------------------[ &aCommandBlock &7]------------------\n");
        for(BlockSubCmd command : subCmds){
            // Lists only the subcommands the sender has permission for, each as "/" plus the root
            // command name and that handler's usage text.
            if(command.hasPermission(sender, false)) sb.append("&7/").append(getName()).append(" ").append(command.usage).append("\n");
        }
        sb.append("&7------------------[ &aCommandBlock &7]------------------");
        Utils.sendMsg(sender, false, sb.toString());
    }

    /**
     * Sorting on every add keeps the list ordered no matter how handlers are registered.
     */
    private void add(BlockSubCmd cmd){
        subCmds.add(cmd);
        Collections.sort(subCmds);
    }
}
