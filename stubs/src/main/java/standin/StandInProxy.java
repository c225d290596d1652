/*
 * Stand-in for the BungeeCord proxy, which no registry serves: not the proxy, only a host that loads
 * the plug-ins of ./plugins through the API's real PluginManager, as the proxy does, and lets
 * standard input play the console and the players. Players, servers and the console are answering
 * machines for the few calls that CmdBlock and PluginManager make; everything else is unsupported.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public class StandInProxy extends ProxyServer {
    private static final Pattern CHAT = Pattern.compile("(\\S+)@(\\S+) (.*)");

    private final Logger logger = Logger.getLogger("StandInProxy");
    private final File pluginsFolder;
    private final PrintStream out;
    private final Map<String, ServerInfo> servers = new LinkedHashMap<>();
    private final Map<String, Set<String>> permissions = new HashMap<>();
    private final Map<String, ServerInfo> playerServers = new HashMap<>();
    private final CommandSender console = fake(CommandSender.class, sender("CONSOLE"));
    /**
     * isLogCommands is fixed at false and every other ProxyConfig call throws, whereas BungeeCord
     * reads these settings from its config.yml.
     */
    private final ProxyConfig config = fake(ProxyConfig.class, (p, m, a) -> m.getName().equals("isLogCommands") ? false : object(p, m, a, "config"));
    private final PluginManager pluginManager;

    public StandInProxy(File pluginsFolder, PrintStream out, String... serverNames) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        for (String name : serverNames) {
            // Each server answers only getName, toString, hashCode and equals and throws on the
            // rest, unlike BungeeCord's ServerInfo, which also gives its address and players.
            servers.put(name, fake(ServerInfo.class, (p, m, a) -> object(p, m, a, name)));
        }
        ProxyServer.setInstance(this);
        pluginManager = new PluginManager(this);
    }

    public static void main(String[] serverNames) throws Exception {
        StandInProxy proxy = new StandInProxy(new File("plugins"), System.out, serverNames);
        proxy.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) proxy.handle(line);
        proxy.stop();
    }

    public void start() {
        pluginManager.detectPlugins(pluginsFolder);
        pluginManager.loadPlugins();
        pluginManager.enablePlugins();
    }

    /**
     * One line of input: "player@server text" is that player's chat, "grant player permission"
     * gives a permission, any other line is a console command.
     */
    public void handle(String line) {
        Matcher chat = CHAT.matcher(line);
        String[] words = line.split(" ");
        if (chat.matches()) {
            chat(chat.group(1), chat.group(2), chat.group(3));
        } else if (words.length == 3 && words[0].equals("grant")) {
            permissions.computeIfAbsent(words[1], k -> new HashSet<>()).add(words[2]);
        } else if (!pluginManager.dispatchCommand(console, line)) {
            out.println("No proxy command: " + line);
        }
    }

    private void chat(String name, String serverName, String text) {
        if (!servers.containsKey(serverName)) {
            out.println("No server " + serverName);
            return;
        }
        playerServers.put(name, servers.get(serverName));
        ProxiedPlayer player = fake(ProxiedPlayer.class, sender(name));
        if (pluginManager.callEvent(new ChatEvent(player, connection(servers.get(serverName)), text)).isCancelled()) {
            out.println("(cancelled: " + name + ": " + text + ")");
        } else if (!text.startsWith("/") || !pluginManager.dispatchCommand(player, text.substring(1))) {
            out.println("(on to " + serverName + ": " + name + ": " + text + ")");
        }
    }

    /**
     * Answers for the console (every permission) or a player (the granted ones).
     */
    private InvocationHandler sender(String name) {
        return (p, m, a) -> {
            switch (m.getName()) {
                case "hasPermission":
                    return name.equals("CONSOLE") || permissions.getOrDefault(name, Collections.emptySet()).contains(a[0]);
                case "sendMessage":
                    Object msg = a[a.length - 1];
                    out.println("[" + name + "] " + (msg instanceof String ? msg : BaseComponent.toLegacyText((BaseComponent[]) msg)));
                    return null;
                case "getServer":
                    return connection(playerServers.get(name));
                default:
                    return object(p, m, a, name);
            }
        };
    }

    private static Server connection(ServerInfo info) {
        return fake(Server.class, (p, m, a) -> m.getName().equals("getInfo") ? info : object(p, m, a, info.getName()));
    }

    private static Object object(Object proxy, Method m, Object[] a, String name) {
        switch (m.getName()) {
            case "getName": case "toString": return name;
            case "hashCode": return System.identityHashCode(proxy);
            case "equals": return proxy == a[0];
            default: throw new UnsupportedOperationException(m.getName());
        }
    }

    private static <T> T fake(Class<T> type, InvocationHandler answers) {
        return type.cast(Proxy.newProxyInstance(StandInProxy.class.getClassLoader(), new Class<?>[] {type}, answers));
    }

    /**
     * Only calls each plug-in's onDisable; BungeeCord's stop also disconnects players and shuts
     * the proxy down.
     */
    @Override public void stop() {
        for (Plugin plugin : pluginManager.getPlugins()) plugin.onDisable();
    }

    @Override public Logger getLogger() { return logger; }
    @Override public PluginManager getPluginManager() { return pluginManager; }
    @Override public File getPluginsFolder() { return pluginsFolder; }
    @Override public Map<String, ServerInfo> getServers() { return servers; }
    @Override public ServerInfo getServerInfo(String name) { return servers.get(name); }
    @Override public CommandSender getConsole() { return console; }
    /**
     * Always empty here; BungeeCord returns the disabled_commands list from its config.
     */
    @Override public Collection<String> getDisabledCommands() { return Collections.emptySet(); }
    @Override public ProxyConfig getConfig() { return config; }
    /**
     * Returns the key and ignores the arguments; BungeeCord looks the key up in its message bundle
     * and formats it with them.
     */
    @Override public String getTranslation(String name, Object... args) { return name; }
    @Override public String getName() { return "StandInProxy"; }

    /**
     * Throws here; BungeeCord returns its version string.
     */
    @Override public String getVersion() { throw new UnsupportedOperationException(); }
    @Override public Collection<ProxiedPlayer> getPlayers() { throw new UnsupportedOperationException(); }
    /**
     * Throws here; BungeeCord returns the online player of that name, or null.
     */
    @Override public ProxiedPlayer getPlayer(String name) { throw new UnsupportedOperationException(); }
    @Override public ProxiedPlayer getPlayer(UUID uuid) { throw new UnsupportedOperationException(); }
    @Override public ConfigurationAdapter getConfigurationAdapter() { throw new UnsupportedOperationException(); }
    @Override public void setConfigurationAdapter(ConfigurationAdapter adapter) { throw new UnsupportedOperationException(); }
    @Override public ReconnectHandler getReconnectHandler() { throw new UnsupportedOperationException(); }
    @Override public void setReconnectHandler(ReconnectHandler handler) { throw new UnsupportedOperationException(); }
    @Override public void stop(String reason) { throw new UnsupportedOperationException(); }
    @Override public void registerChannel(String channel) { throw new UnsupportedOperationException(); }
    @Override public void unregisterChannel(String channel) { throw new UnsupportedOperationException(); }
    @Override public Collection<String> getChannels() { throw new UnsupportedOperationException(); }
    @Override public String getGameVersion() { throw new UnsupportedOperationException(); }
    @Override public int getProtocolVersion() { throw new UnsupportedOperationException(); }
    @Override public ServerInfo constructServerInfo(String n, InetSocketAddress a, String m, boolean r) { throw new UnsupportedOperationException(); }
    @Override public ServerInfo constructServerInfo(String n, SocketAddress a, String m, boolean r) { throw new UnsupportedOperationException(); }
    /**
     * Throws here; BungeeCord returns its task scheduler.
     */
    @Override public TaskScheduler getScheduler() { throw new UnsupportedOperationException(); }
    @Override public int getOnlineCount() { throw new UnsupportedOperationException(); }
    @Override public void broadcast(String message) { throw new UnsupportedOperationException(); }
    @Override public void broadcast(BaseComponent... message) { throw new UnsupportedOperationException(); }
    @Override public void broadcast(BaseComponent message) { throw new UnsupportedOperationException(); }
    @Override public Collection<ProxiedPlayer> matchPlayer(String match) { throw new UnsupportedOperationException(); }
    @Override public Title createTitle() { throw new UnsupportedOperationException(); }
    @Override public Unsafe unsafe() { throw new UnsupportedOperationException(); }
}
