// Stand-in for the Polar plug-in's API (the network's database connection): JDBC connections to an H2 database in
// MySQL mode, the file polar.mv.db in the server's folder. It is connected unless the server's setting polar=off.
package net.raldenix.polar.api;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.Server;

/**
 * The database of the running server.
 */
public final class PolarAPI {

    private static PolarAPI instance;
    private final Server server;

    private PolarAPI(Server server) {
        this.server = server;
    }

    public static PolarAPI getInstance() {
        if (instance == null || instance.server != Bukkit.getServer()) {
            instance = new PolarAPI(Bukkit.getServer());
        }
        return instance;
    }

    public boolean isConnected() {
        return !"off".equals(server.getSetting("polar", "on"));
    }

    public Connection getConnection() throws SQLException {
        if (!isConnected()) {
            throw new SQLException("Polar is not connected");
        }
        String path = new File(server.getWorldContainer(), "polar").getAbsolutePath();
        return DriverManager.getConnection("jdbc:h2:" + path + ";MODE=MySQL;DATABASE_TO_LOWER=TRUE", "sa", "");
    }
}
