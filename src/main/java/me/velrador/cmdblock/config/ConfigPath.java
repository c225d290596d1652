/*
 * Holds the dotted YAML keys used to read messages, options and command settings from config.yml.
 * Message loads a text with getString(path, ""), so a key that is absent gives an empty message
 * rather than an error.
 */
package me.velrador.cmdblock.config;

/**
 * Paths of the entries in the config.
 */
public final class ConfigPath {

    // Global messages.
    public static final String GLOBAL_BLOCKED = "Messages.Global.Already_Blocked";
    /**
     * Sent by GlobalRemove when the command is not in the global list; %cmd% is filled in.
     */
    public static final String GLOBAL_UNBLOCKED = "Messages.Global.Already_Unblocked";
    public static final String GLOBAL_ADDED = "Messages.Global.Added_Command";
    public static final String GLOBAL_REMOVED = "Messages.Global.Removed_Command";
    public static final String GLOBAL_DENY = "Messages.Global.Deny_Command";

    // Server messages.
    public static final String SERVER_BLOCKED = "Messages.Server_Mode.Already_Blocked";
    /**
     * Server-mode texts receive both %server% and %cmd%; any other %name% in them becomes empty.
     */
    public static final String SERVER_UNBLOCKED = "Messages.Server_Mode.Already_Unblocked";
    public static final String SERVER_ADDED = "Messages.Server_Mode.Added_Command";
    public static final String SERVER_REMOVED = "Messages.Server_Mode.Removed_Command";
    public static final String SERVER_DENY = "Messages.Server_Mode.Deny_Command";

    // List messages.
    public static final String LIST_HEADER = "Messages.CommandList.Header";
    /**
     * Header and footer are shared by the global and server list commands and read when those
     * objects are built.
     */
    public static final String LIST_FOOTER = "Messages.CommandList.Footer";

    // Main messages.
    public static final String CONFIG_RELOAD = "Messages.Config_Reloaded";
    public static final String COMMAND_404 = "Messages.Command_Not_Found";
    public static final String PERM_404 = "Messages.Not_Permissions";

    // Config options
    public static final String SERVER_MODE = "perServer";
    /**
     * Message falls back to its built-in prefix when this key is absent.
     */
    public static final String PREFIX = "prefix";

    // Main command
    public static final String MAIN_CMD = "Commands.Main_Command";

    // Sub commands
    public static final String ADD_CMD = "Commands.SubCommands.Block.Aliases";
    /**
     * Each subcommand has an alias key and a permission key under the same parent.
     */
    public static final String ADD_CMD_PERM = "Commands.SubCommands.Block.Permission";
    public static final String DEL_CMD = "Commands.SubCommands.Unblock.Aliases";
    public static final String DEL_CMD_PERM = "Commands.SubCommands.Unblock.Permission";
    public static final String LIST_CMD = "Commands.SubCommands.List.Aliases";
    public static final String LIST_CMD_PERM = "Commands.SubCommands.List.Permission";
    public static final String RELOAD_CMD = "Commands.SubCommands.Reload.Aliases";
    public static final String RELOAD_CMD_PERM = "Commands.SubCommands.Reload.Permission";
}
