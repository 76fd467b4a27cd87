package com.dravivik.bountybags;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.server.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the mod in the stand-in server on a fresh game folder before each test, runs console
 * commands, and edits the config file as a player would before a reload.
 */
abstract class GameTest {
    @TempDir
    Path gameDir;
    Path configFile;
    Main server;

    @BeforeEach
    void startServer() throws Exception {
        configFile = gameDir.resolve("config/bountybags-common.toml");
        server = Main.start(gameDir);
    }

    String run(String command) {
        return server.execute(command);
    }

    /** Sets the first key of that name under [section] in the file, then reloads the config. */
    GameTest set(String section, String key, String value) throws Exception {
        String text = Files.readString(configFile);
        int start = text.indexOf("[" + section + "]");
        Matcher line = Pattern.compile("(?m)^(\\s*" + key + " = ).*$").matcher(text);
        if (start < 0 || !line.find(start)) {
            throw new IllegalArgumentException(section + "." + key + " is not in the config file");
        }
        Files.writeString(configFile, text.substring(0, line.start()) + line.group(1) + value + text.substring(line.end()));
        run("reload");
        return this;
    }
}
