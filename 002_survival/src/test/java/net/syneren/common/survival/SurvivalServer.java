package net.syneren.common.survival;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.craftbukkit.Main;

/**
 * The stand-in server started with the survival plug-in as the README's start command does, its output kept.
 */
final class SurvivalServer {

    final Server server;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    SurvivalServer(File dir) throws Exception {
        server = Main.start(new PrintStream(output, true, StandardCharsets.UTF_8),
                "dir=" + dir, "version=1.19.3", "worlds=world,spawn,survival", "SynerenSurvival");
    }

    /**
     * Runs a console line and gives what it printed.
     */
    String run(String line) {
        output.reset();
        server.console(line);
        return output.toString(StandardCharsets.UTF_8);
    }
}
