/*
 * Static helpers for chat output, config lookups and logging, each reaching the plugin through
 * CmdBlock.getInstance(). When the prefix is used, it is prepended before '&' color codes are
 * translated, so codes inside the prefix are colored too; the text is then turned into chat
 * components.
 */
package me.velrador.cmdblock;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class Utils {
    /**
     * The default prefix, used until setPrefix() replaces it with the config's "prefix" value.
     */
    private static String prefix = "&9&lCommands &7\u00bb ";

    public static void sendMsg(ProxiedPlayer player, boolean usePrefix, String msg){
        if (usePrefix) msg = prefix + msg;
        msg = color(msg);
        player.sendMessage(TextComponent.fromLegacyText(msg));
    }

    public static void sendMsg(CommandSender sender, boolean usePrefix, String msg){
        if (usePrefix) msg = prefix + msg;
        msg = color(msg);
        sender.sendMessage(TextComponent.fromLegacyText(msg));
    }

    /**
     * The two-argument form always sends without the prefix.
     */
    public static void sendMsg(CommandSender sender, String msg){
        sendMsg(sender, false, msg);
    }

    public static String color(String msgToColor){
        return ChatColor.translateAlternateColorCodes('&', msgToColor);
    }

    public static void setPrefix(){
        prefix = (String) CmdBlock.getInstance().getConfig("config").get("prefix");
    }

    public static void error(String error){
        CmdBlock.getInstance().getLogger().severe(error);
    }

    public static void info(String info){
        CmdBlock.getInstance().getLogger().info(info);
    }

    public static String getMessage(String path) {
        return CmdBlock.getInstance().getConfig("config").get().getString(path);
    }

    /**
     * Replaces every occurrence, so "Blocked %cmd" with "/plugins" gives "Blocked /plugins".
     */
    public static String replacePlaceholder(String msg, String placeHolder, String value) {
        return msg.replace(placeHolder, value);
    }
}
