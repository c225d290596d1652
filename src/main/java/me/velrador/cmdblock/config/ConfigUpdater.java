/*
 * Brings config.yml up to the current version by editing its raw lines. The constructor does all
 * the work in a fixed order: read the file, patch lines, write it back, then reload the loaded
 * config so later reads see the new text. When the given version already matches, nothing is read
 * or written.
 */
package me.velrador.cmdblock.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

import me.velrador.cmdblock.CmdBlock;
import me.velrador.cmdblock.Utils;

/**
 * Rewrites the config file when its version is older than the current one.
 */
public class ConfigUpdater {
    private final int oldV;
    /**
     * The last line of the file is rewritten to this value after any update.
     */
    private final int newV = 2; // The current config version
    private File path;
    private List<String> lines;

    public ConfigUpdater(int oldV) {
        this.oldV = oldV;
        if (oldV == newV) {
            Utils.info("The config is updated!");
            return;
        }
        path = new File(CmdBlock.getInstance().getDataFolder(), "config.yml");
        readConfig();
        updateConfig();
        writeConfig();
        Utils.info("Config is now updated!");
        CmdBlock.getInstance().getConfig("config").reload();
    }

    public void updateConfig() {
        Utils.info("Updating the config!");
        // The indices are zero-based list positions. The remove comes last so the earlier sets use
        // the file's original numbering; after it, the lines set at 42 and 43 move up to 41 and
        // 42.
        if (oldV == 1) {
            lines.set(84, "# --==[!!!Don't touch this pls!!!]==--");
            lines.set(43, "    Footer: '&7&l--------------=[ &aCMDB &7&l]=--------------'");
            lines.set(42, "    Header: '&7&l--------------=[ &aCMDB &7&l]=--------------'");
            lines.remove(41);
        }
        // This assumes the version entry is the file's final line. Versions other than 1 only get
        // this line rewritten.
        lines.set(lines.size() - 1, "configVersion: " + newV);
    }

    private void readConfig() {
        try {
            // The same default charset is used for reading and writing, so the text is written
            // back in the encoding it was read with.
            lines = Files.readAllLines(path.toPath(), Charset.defaultCharset());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writeConfig() {
        try {
            Files.write(path.toPath(), lines, Charset.defaultCharset());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
