/*
 * Drives the plug-in under the shipped single global list through console and player lines,
 * covering enable, each sub-command, help, permissions and the chat filter. All tests share one
 * proxy and one global.yml, so each uses its own command names and none depends on run order.
 */
package me.velrador.cmdblock;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The shipped config: one global list (perServer: false).
 */
class GlobalModeTest extends ProxyTestBase {
    /**
     * Must match the plug-in's output character for character.
     */
    private static final String HELP_BLOCK = "/cmdblock block <commnad> - Block a given command.";
    private static final String HELP_LIST = "/cmdblock list - Shows all the blocked commands.";
    private static final String USAGE_UNBLOCK = "[CONSOLE] /cmdblock unblock <command> - Unblock a given command.\n";

    @BeforeAll
    static void enable() throws Exception {
        start("lobby", "survival");
    }

    @Test
    void enableCreatesTheFilesAndRegistersTheCommandWithItsAliases() throws Exception {
        assertArrayEquals(Files.readAllBytes(SHIPPED_CONFIG), Files.readAllBytes(data("config.yml")));
        assertTrue(Files.exists(data("global.yml")));
        assertTrue(Files.isDirectory(data("servers")));
        // Global mode creates the servers folder but no per-server file.
        assertEquals(0, data("servers").toFile().list().length);
        assertTrue(run("cmdb list").startsWith("[CONSOLE] --------------=[ CMDB ]=--------------\n"));
    }

    @Test
    void blockAddsToTheGlobalListAndSavesIt() throws Exception {
        // An underscore becomes a space and a slash is prepended: gamemode_creative becomes
        // /gamemode creative.
        assertEquals("[CONSOLE] Commands \u00bb Blocked /gamemode creative\n", run("cmdblock block gamemode_creative"));
        assertTrue(read("global.yml").contains("- /gamemode creative"));
        assertEquals("[CONSOLE] Commands \u00bb Blocked /tpa\n", run("cmdblock block /tpa"));
    }

    @Test
    void blockRefusesAListedCommandAndAWrongArgumentCount() throws Exception {
        run("cmdblock block kick");
        // The duplicate check ignores case, and the reply echoes the command as typed.
        assertEquals("[CONSOLE] Commands \u00bb /KICK is already blocked.\n", run("cmdblock block /KICK"));
        String usage = "[CONSOLE] " + HELP_BLOCK + "\n";
        // The two replies come back concatenated: zero and two arguments are both refused.
        assertEquals(usage + usage, run("cmdblock block", "cmdblock block a b"));
    }

    @Test
    void blockRefusesThePluginsOwnCommand() throws Exception {
        String refused = "[CONSOLE] You can not block this command.\n";
        // Refused with or without a slash, in any case, and never written.
        assertEquals(refused + refused + refused, run("cmdblock block cmdblock", "cmdblock block /cmdblock", "cmdblock block /CMDBLOCK"));
        assertFalse(read("global.yml").contains("cmdblock"));
    }

    @Test
    void unblockRemovesAListedCommand() throws Exception {
        run("cmdblock block kill");
        assertEquals("[CONSOLE] Commands \u00bb Unblocked /kill\n", run("cmdblock unblock kill"));
        assertFalse(read("global.yml").contains("/kill"));
        assertEquals("[CONSOLE] Commands \u00bb /kill is not blocked.\n", run("cmdblock unblock /kill"));
        assertEquals(USAGE_UNBLOCK + USAGE_UNBLOCK, run("cmdblock unblock", "cmdblock unblock a b"));
    }

    @Test
    void listShowsEachEntryBetweenHeaderAndFooter() {
        run("cmdblock block ban");
        String list = run("cmdblock list");
        assertTrue(list.contains("\n- /ban\n"), list);
        assertTrue(list.endsWith("\n--------------=[ CMDB ]=--------------\n"), list);
    }

    @Test
    void aBlockedCommandIsCancelledWithTheDenyMessage() {
        run("cmdblock block op");
        // The player gets the deny message and the event is cancelled, so the line is neither
        // dispatched nor passed on.
        assertEquals("[alice] Commands \u00bb The command /op is blocked.\n(cancelled: alice: /op me)\n", run("alice@lobby /op me"));
    }

    @Test
    void eachEntryKindMatchesItsCommandsAfterNormalising() {
        // deop matches /DEOP x and /minecraft:deop x, so case, arguments and a namespace are
        // ignored; effect_give needs both words, with extra spaces collapsed; we* matches any
        // command starting with /we; tp_* needs /tp plus an argument, so /tp and /tphere bob pass.
        run("cmdblock block deop", "cmdblock block effect_give", "cmdblock block we*", "cmdblock block tp_*");
        for (String cancelled : new String[] {"/deop", "/DEOP x", "/minecraft:deop x", "/effect give x",
                "/effect  give", "/weather", "/we", "/tp bob"}) {
            assertTrue(run("bob@lobby " + cancelled).endsWith("(cancelled: bob: " + cancelled + ")\n"), cancelled);
        }
        for (String passed : new String[] {"/deopall", "/effect", "/effect clear", "/w", "deop", "/tp", "/tphere bob"}) {
            assertEquals("(on to lobby: bob: " + passed + ")\n", run("bob@lobby " + passed), passed);
        }
    }

    @Test
    void aCommandCancelledBeforeStaysCancelledWhenNotListed() {
        // The plug-in never clears a cancel set earlier; /hub is not listed, so no deny message is
        // printed either.
        assertEquals("(cancelled: bob: /hub)\n", runCancelledEarlier("bob@lobby /hub"));
    }

    @Test
    void bypassHoldersAreNotBlocked() {
        // carol holds cmdb.bypass, so the blocked /me is let through to her server.
        run("cmdblock block me", "grant carol cmdb.bypass");
        assertEquals("(on to survival: carol: /me)\n", run("carol@survival /me"));
    }

    @Test
    void helpListsTheSubCommandsTheSenderMayUse() {
        String help = run("cmdblock");
        // No argument and HELP in any case print the same help; the console holds every
        // permission, so all lines show.
        assertEquals(help, run("cmdblock HELP"));
        assertTrue(help.contains(HELP_BLOCK) && help.contains(HELP_LIST) && help.contains("/cmdblock reload"), help);
        // dave holds only cmdb.list, so help shows just the list line.
        run("grant dave cmdb.list");
        String limited = run("dave@lobby /cmdblock");
        assertTrue(limited.contains(HELP_LIST) && !limited.contains("/cmdblock block") && !limited.contains("/cmdblock reload"), limited);
    }

    @Test
    void dispatchRefusesUnknownSubCommandsAndMissingPermissions() throws Exception {
        assertEquals("[CONSOLE] Commands \u00bb Unknown sub command, see /cmdblock help.\n", run("cmdblock nope"));
        // erin has no grants, so nothing is written.
        assertEquals("[erin] Commands \u00bb You do not have permission to do this.\n", run("erin@lobby /cmdblock block tell"));
        assertFalse(read("global.yml").contains("/tell"));
    }
}
