/*
 * Starts under the shipped global config, switches to one list per server by editing the file and
 * running reload, then checks blocking, unblocking and listing per server as a player with granted
 * permissions. State is shared across tests, so they use distinct command names.
 */
package me.velrador.cmdblock;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts with the shipped config, then switches to one list a server (perServer: true) by reload.
 */
class ServerModeTest extends ProxyTestBase {
    /**
     * run resets the output buffer, so the reload reply is kept here for the test that checks it.
     */
    private static String reloaded;

    @BeforeAll
    static void enableThenSwitchToPerServer() throws Exception {
        start("lobby", "survival");
        // A plain text replacement in the file written at enable.
        String config = read("config.yml").replace("perServer: false", "perServer: true");
        Files.write(data("config.yml"), config.getBytes(StandardCharsets.UTF_8));
        reloaded = run("cmdblock reload");
        // admin gets the three sub-command permissions but not bypass.
        run("grant admin cmdb.block", "grant admin cmdb.unblock", "grant admin cmdb.list");
    }

    @Test
    void reloadAppliesTheEditedModeOrShowsThePluginWithAnArgument() {
        assertEquals("[CONSOLE] Commands \u00bb The config has been reloaded.\n", reloaded);
        // Reload creates one file per configured server.
        assertTrue(Files.exists(data("servers/lobby.yml")) && Files.exists(data("servers/survival.yml")));
        // In this mode the console is refused block and unblock.
        assertEquals("[CONSOLE] Only player command :c\n", run("cmdblock block op"));
        String info = run("cmdblock reload info");
        // With an argument, reload prints plug-in details instead of the reload reply.
        assertTrue(info.contains("Plugin: CmdBlock\nVersion: v2.0\n"), info);
    }

    @Test
    void blockAddsToTheCurrentOrTheNamedServer() throws Exception {
        // Without a server name the target is the sender's current server; a second word names the
        // server.
        assertEquals("[admin] Commands \u00bb Blocked /fly in lobby\n", run("admin@lobby /cmdblock block fly"));
        assertEquals("[admin] Commands \u00bb Blocked /fly in survival\n", run("admin@lobby /cmdblock block fly survival"));
        assertTrue(read("servers/lobby.yml").contains("- /fly") && read("servers/survival.yml").contains("- /fly"));
        // From survival without a name, survival is the target and already lists /fly.
        assertEquals("[admin] Commands \u00bb /fly is already blocked in survival.\n", run("admin@survival /cmdblock block fly"));
    }

    @Test
    void blockWarnsOfAnUnknownServerAndRefusesAWrongArgumentCountOrItsOwnCommand() throws Exception {
        // An unknown name only warns, falls back to the current server and creates no file.
        assertEquals("[admin] nowhere is not a valid server, using your current server.\n"
                + "[admin] Commands \u00bb Blocked /kick in lobby\n", run("admin@lobby /cmdblock block kick nowhere"));
        assertFalse(Files.exists(data("servers/nowhere.yml")));
        assertEquals("[admin] /cmdblock block <command> <server> - Block a given command in a given server.\n",
                run("admin@lobby /cmdblock block a b c"));
        assertEquals("[admin] You can not block this command.\n", run("admin@lobby /cmdblock block cmdblock"));
        assertFalse(read("servers/lobby.yml").contains("cmdblock"));
    }

    @Test
    void aCommandIsBlockedOnlyOnTheServersThatListIt() {
        run("admin@survival /cmdblock block op");
        assertEquals("[alice] Commands \u00bb The command /op is blocked in survival.\n(cancelled: alice: /op)\n",
                run("alice@survival /op"));
        // The same player on lobby passes, since lobby does not list /op.
        assertEquals("(on to lobby: alice: /op)\n", run("alice@lobby /op"));
        // A cancel set earlier stays, and no deny message is added.
        assertEquals("(cancelled: alice: /op)\n", runCancelledEarlier("alice@lobby /op"));
    }

    @Test
    void unblockRemovesFromTheNamedServer() throws Exception {
        run("admin@lobby /cmdblock block ban survival");
        assertEquals("[admin] Commands \u00bb Unblocked /ban in survival\n", run("admin@lobby /cmdblock unblock ban survival"));
        assertFalse(read("servers/survival.yml").contains("/ban"));
        assertEquals("[admin] Commands \u00bb /ban is not blocked in survival.\n", run("admin@lobby /cmdblock unblock ban survival"));
        assertEquals("[CONSOLE] Only player command :c\n", run("cmdblock unblock ban"));
    }

    @Test
    void listShowsTheNamedServersEntries() {
        run("admin@lobby /cmdblock block give survival");
        assertTrue(run("admin@lobby /cmdblock list survival").contains("\n- /give\n"));
        // Without a name, list shows the current server, lobby, which lacks /give.
        assertFalse(run("admin@lobby /cmdblock list").contains("/give"));
    }
}
