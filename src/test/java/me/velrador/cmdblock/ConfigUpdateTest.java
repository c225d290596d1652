/*
 * Seeds a version 1 config.yml before enable, then checks that enable rewrites it to the shipped
 * lines and that the plug-in still answers commands.
 */
package me.velrador.cmdblock;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A version 1 config.yml in the data folder before enable.
 */
class ConfigUpdateTest extends ProxyTestBase {
    @BeforeAll
    static void enableOnAVersion1Config() throws Exception {
        // Version 1 has one line more before the list header, and other header, footer and comment.
        List<String> v1 = new ArrayList<>(Files.readAllLines(SHIPPED_CONFIG));
        // The sets come before the add, so indices 41, 42, 83 and 84 still point at shipped lines;
        // the add then shifts everything from index 41 down one, putting configVersion: 1 at index
        // 85.
        v1.set(41, "    Header: '&7old header'");
        v1.set(42, "    Footer: '&7old footer'");
        v1.set(83, "# old comment");
        v1.set(84, "configVersion: 1");
        v1.add(41, "    # a line that version 2 drops");
        Files.createDirectories(data(""));
        Files.write(data("config.yml"), v1);
        start("lobby");
    }

    @Test
    void aVersion1ConfigIsRewrittenToTheShippedLayoutAndReloaded() throws Exception {
        // readAllLines drops line endings, so only the text counts, not the separator Files.write
        // used.
        assertEquals(Files.readAllLines(SHIPPED_CONFIG), Files.readAllLines(data("config.yml")));
        assertTrue(run("cmdblock list").startsWith("[CONSOLE] --------------=[ CMDB ]=--------------\n"));
    }
}
