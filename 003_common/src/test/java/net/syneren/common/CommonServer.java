package net.syneren.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.craftbukkit.Main;

/**
 * The stand-in server of a version with HolographicDisplays, WorldGuard and the framework's test plug-in; its output
 * kept. The player Ann has joined and her member is loaded.
 */
final class CommonServer {

    final Server server;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    /**
     * Files written with write() must be in place before this runs, as the plug-ins read them
     * while starting.
     */
    CommonServer(File dir, String version) throws Exception {
        // Autoflush is on, so each printed line reaches the buffer at once.
        server = Main.start(new PrintStream(output, true, StandardCharsets.UTF_8), "dir=" + dir, "version=" + version,
                "HolographicDisplays", "WorldGuard", "CommonTest");
        run("join Ann");
        // Lets the join finish, so every test begins with Ann online and her member loaded.
        run("tick 1");
    }

    static void write(File dir, String path, String text) throws Exception {
        Path file = dir.toPath().resolve(path);
        // Parent folders are made so nested module paths can be written into an empty directory.
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    String run(String line) {
        // Reset first, so the result holds only this command's output and no earlier lines.
        output.reset();
        server.console(line);
        return printed();
    }

    /**
     * What was printed while the action ran.
     */
    String printedBy(Runnable action) {
        output.reset();
        action.run();
        return printed();
    }

    String printed() {
        return output.toString(StandardCharsets.UTF_8);
    }
}
