package me.velrador.cmdblock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.io.TempDir;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;
import net.md_5.bungee.event.EventPriority;
import standin.StandInProxy;

import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * Runs the built plug-in jar in the stand-in proxy, one proxy a test class (and JVM).
 */
abstract class ProxyTestBase {
    @TempDir
    static Path dir;
    static StandInProxy proxy;
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    /**
     * Starts the proxy on the jar; files laid in data() before this call are there at enable.
     */
    static void start(String... servers) throws IOException {
        Path jar = Paths.get(System.getProperty("cmdblock.jar"));
        Files.createDirectories(dir.resolve("plugins"));
        Files.copy(jar, dir.resolve("plugins").resolve(jar.getFileName()));
        proxy = new StandInProxy(dir.resolve("plugins").toFile(), new PrintStream(printed, true, "UTF-8"), servers);
        proxy.start();
        assertNotNull(proxy.getPluginManager().getPlugin("CmdBlock"), "the plug-in did not load");
    }

    /**
     * Feeds the lines to the proxy and returns what was printed, without colour codes.
     */
    static String run(String... lines) {
        printed.reset();
        for (String line : lines) proxy.handle(line);
        return ChatColor.stripColor(new String(printed.toByteArray(), StandardCharsets.UTF_8));
    }

    /**
     * Runs a chat line while a listener that runs before the plug-in's has cancelled every chat.
     */
    static String runCancelledEarlier(String line) {
        Listener earlier = new CancelAll();
        proxy.getPluginManager().registerListener(proxy.getPluginManager().getPlugin("CmdBlock"), earlier);
        try {
            return run(line);
        } finally {
            proxy.getPluginManager().unregisterListener(earlier);
        }
    }

    public static class CancelAll implements Listener {
        @EventHandler(priority = EventPriority.LOWEST)
        public void cancel(ChatEvent event) {
            event.setCancelled(true);
        }
    }

    /**
     * A file under plugins/CmdBlock/.
     */
    static Path data(String name) {
        return dir.resolve("plugins/CmdBlock").resolve(name);
    }

    static String read(String name) throws IOException {
        return new String(Files.readAllBytes(data(name)), StandardCharsets.UTF_8);
    }

    static final Path SHIPPED_CONFIG = Paths.get("src/main/resources/config.yml");
}
