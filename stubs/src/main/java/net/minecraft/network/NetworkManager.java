// Stand-in for the Minecraft server's NetworkManager: a player's connection, a real Netty EmbeddedChannel whose
// "packet_handler" prints what is written to it as sent to the player, and hands what is read on to the server.
package net.minecraft.network;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.channel.embedded.EmbeddedChannel;

import org.bukkit.Bukkit;

/**
 * The connection of one player.
 */
public class NetworkManager {

    public final Channel m;

    public NetworkManager(String playerName) {
        m = new EmbeddedChannel();
        m.pipeline().addLast("packet_handler", new ChannelDuplexHandler() {
            // Printed, never sent; a real server writes packets to the network.
            @Override
            public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) {
                Bukkit.getServer().print(playerName, "<packet " + msg + ">");
                promise.setSuccess();
            }

            @Override
            public void channelRead(ChannelHandlerContext ctx, Object msg) {
                Bukkit.getLogger().info(playerName + " sent " + msg);
            }
        });
    }
}
