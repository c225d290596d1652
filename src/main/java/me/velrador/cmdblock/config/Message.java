package me.velrador.cmdblock.config;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.velrador.cmdblock.CmdBlock;

/**
 * A class that builds command messages from the config and fills in `%var%` variables.
 */
public class Message {
    private String msg = ""; // Build msg
    private String prefix = "&9&lCommands &7» "; // Prefix ;)
    /**
     * Names are letters and digits between percent signs, matched case-insensitively. The lookup
     * in vars is still case-sensitive.
     */
    private Pattern patt = Pattern.compile("(%[a-z0-9]+%)", Pattern.CASE_INSENSITIVE); // Variables
    private HashMap<String, String> vars = new HashMap<>(); // Variables to replace

    // Loads the message at the given config path
    public Message(String path) {
        // A missing path gives an empty message.
        msg = CmdBlock.getInstance().getConfig("config").get().getString(path, "");
        // A configured prefix replaces the built-in default.
        prefix = CmdBlock.getInstance().getConfig("config").get().getString(ConfigPath.PREFIX, prefix); // Prefix ;)
    }

    /**
     * Add variables to add in the msg replacing `%place%`
     *
     * @param place   variables to replace (without %)
     * @param replace value of the variable
     * @return the object for chaining.
     */
    public Message var(String place, String replace) {
        vars.put(place, replace);
        return this;
    }

    /**
     * Adds the prefix on the beginning of the given string.
     *
     * @return this string with a prefix at the beginning.
     */
    public Message pref() {
        // Call it before build() so variables inside the prefix are replaced too. Calling it twice
        // doubles the prefix.
        msg = prefix + msg;
        return this;
    }

    /**
     * Replaces the variables in the msg; unknown ones become empty.
     *
     * @return the built string. (σﾟДﾟ)σ
     */
    public String build() {
        Matcher matcher = patt.matcher(msg);
        while (matcher.find()) {
            String var = matcher.group();
            String value = vars.get(var.replace("%", ""));
            if (value == null) value = "";
            // Every copy is replaced at once. Unknown names become "", e.g. "%cmd% blocked" with
            // cmd "/op" gives "/op blocked".
            msg = msg.replace(matcher.group(), value);
        }
        return msg;
    }
}
