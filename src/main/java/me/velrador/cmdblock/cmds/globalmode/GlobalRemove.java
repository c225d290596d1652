/*
 * Unblocks one command everywhere. It needs exactly one argument, normalised the same way
 * GlobalAdd does it, so "spawn" and "/spawn" match the same stored entry.
 */
package me.velrador.cmdblock.cmds.globalmode;

import me.velrador.cmdblock.Utils;
import me.velrador.cmdblock.config.ConfigPath;
import me.velrador.cmdblock.config.Message;
import me.velrador.cmdblock.types.Cmd;

import net.md_5.bungee.api.CommandSender;

public class GlobalRemove extends GlobalSubCmd {
    public GlobalRemove(String[] aliases, int prior, String usage, String perm) {
        super(aliases, prior, perm);
        this.usage = usage + " <command> &7- Unblock a given command.";
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        if (!hasPermission(sender, true)) return;
        if (args.length != 1) {
            Utils.sendMsg(sender, usage);
            return;
        }
        String cmdName = (args[0].startsWith("/") ? args[0] : "/" + args[0]).replace("_", " ");
        Cmd cmd = manager.getFromString("global", cmdName);
        // A command missing from the global list is reported with the already-unblocked message
        // and nothing is changed; otherwise the stored Cmd object found by the lookup is the one
        // passed to delCmd.
        if (cmd == null) {
            String msg = new Message(ConfigPath.GLOBAL_UNBLOCKED).var("cmd", cmdName).pref().build();
            Utils.sendMsg(sender, msg);
            return;
        }
        manager.delCmd("global", cmd);
        String msg = new Message(ConfigPath.GLOBAL_REMOVED).var("cmd", cmdName).pref().build();
        Utils.sendMsg(sender, msg);
    }
}
