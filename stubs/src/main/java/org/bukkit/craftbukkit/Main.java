// Stand-in for the Minecraft server's start: starts the stand-in Server with the named plug-ins and reads the console.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;

/**
 * Arguments: the server's settings as name=value, then the names of the plug-ins to load.
 * Each line typed on standard input is a console line, until "stop" or the end of the input.
 */
public final class Main {

    private Main() {
    }

    public static Server start(PrintStream out, String... args) throws Exception {
        Map<String, String> settings = new HashMap<>();
        List<String> plugins = new ArrayList<>();
        for (String arg : args) {
            int equals = arg.indexOf('=');
            if (equals > 0) {
                settings.put(arg.substring(0, equals), arg.substring(equals + 1));
            } else {
                plugins.add(arg);
            }
        }
        Server server = new Server(settings, out);
        server.loadPlugins(plugins);
        return server;
    }

    public static void main(String[] args) throws Exception {
        Server server = start(System.out, args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (server.isRunning() && (line = in.readLine()) != null) {
            server.console(line);
        }
        server.stop();
    }
}
