/*
 * Blocks one command everywhere. After the permission check it needs exactly one argument,
 * normalises it and adds it to the manager's "global" list unless it is already there, then tells
 * the sender the result using config text.
 */
package me.velrador.cmdblock.cmds.globalmode;

import me.velrador.cmdblock.Utils;
import me.velrador.cmdblock.config.ConfigPath;
import me.velrador.cmdblock.config.Message;
import me.velrador.cmdblock.types.Cmd;

import net.md_5.bungee.api.CommandSender;

public class GlobalAdd extends GlobalSubCmd {
    public GlobalAdd(String[] aliases, int prior, String usage, String perm) {
        super(aliases, prior, perm);
        this.usage = usage + " <commnad> &7- Block a given command.";
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        if (!hasPermission(sender, true)) return;
        if (args.length == 0 || args.length > 1) {
            Utils.sendMsg(sender, usage);
            return;
        }
        // A missing leading slash is added and underscores become spaces, so "gamemode_creative"
        // is stored as "/gamemode creative"; this lets a multi-word command be passed as one
        // argument.
        String cmdName = (args[0].startsWith("/") ? args[0] : "/" + args[0]).replace("_", " ");
        if (!canBlock(sender, cmdName)) return;
        Cmd cmd = manager.getFromString("global", cmdName);
        if (cmd != null) {
            String msg = new Message(ConfigPath.GLOBAL_BLOCKED).var("cmd", cmdName).pref().build();
            Utils.sendMsg(sender, msg);
            return;
        }
        manager.addCmd("global", manager.createFromString(cmdName));
        String msg = new Message(ConfigPath.GLOBAL_ADDED).var("cmd", cmdName).pref().build();
        Utils.sendMsg(sender, msg);
    }
}
