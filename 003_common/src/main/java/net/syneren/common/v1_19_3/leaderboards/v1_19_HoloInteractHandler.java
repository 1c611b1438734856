/*
 * Watches a player's incoming network packets for entity-use packets and turns clicks on that
 * player's leaderboard holograms into callback calls. injectHandler puts a duplex handler ahead of
 * "packet_handler". For each use packet, the handler reads the entity id by reflection, walks
 * every leaderboard handler's holograms for that member across all stat intervals, and asks
 * checkCallback to match the id. A matched click runs its callback through the scheduler; all
 * other packets go on through super.channelRead. ejectHandler removes the handler by the same
 * name, so it expects injectHandler to have run for that player.
 */
package net.syneren.common.v1_19_3.leaderboards;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;

import java.lang.reflect.Field;
import java.util.Map;

import net.syneren.common.Core;
import net.syneren.common.member.Members;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.member.stats.time.StatInterval;
import net.syneren.common.modules.modules.leaderboards.LeaderboardHandler;
import net.syneren.common.modules.modules.leaderboards.LeaderboardsModule;
import net.syneren.common.modules.modules.leaderboards.holo.HologramClickCallback;
import net.syneren.common.modules.modules.leaderboards.holo.IHologram;
import net.syneren.common.utils.particles.ReflectionUtils;
import net.minecraft.network.protocol.game.PacketPlayInUseEntity;

import org.bukkit.craftbukkit.v1_19_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class v1_19_HoloInteractHandler {

    private static Field entityIdField;
    /**
     * Static and fetched lazily by getModule, so every injected handler shares one module
     * reference.
     */
    private static LeaderboardsModule module;

    static {
        try {
            // If the field lookup fails, entityIdField stays null and every later packet read
            // throws inside channelRead.
            entityIdField = ReflectionUtils.getField(PacketPlayInUseEntity.class, true, "a");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public static LeaderboardsModule getModule() {
        if (module == null) {
            module = Core.getModuleManager().get(LeaderboardsModule.class);
        }

        return module;
    }

    public static void injectHandler(Member member) {
        ChannelDuplexHandler handler = new ChannelDuplexHandler() {
            @Override
            public void channelRead(ChannelHandlerContext channelHandlerContext, Object packetObject) {
                try {
                    if (packetObject instanceof PacketPlayInUseEntity packet) {
                        // entityIdField is set once in the static block and read from every use
                        // packet.
                        int id = entityIdField.getInt(packet);

                        for (LeaderboardHandler<?> leaderboardHandler : getModule().getLeaderboardHandlers().keySet()) {
                            // Holograms are keyed by the member's UUID, then by interval, then by
                            // a string key, so only this member's holograms are checked.
                            Map<StatInterval, Map<String, IHologram>> map = leaderboardHandler.getHolos().get(member.getUniqueId());

                            if (map == null || map.isEmpty()) {
                                continue;
                            }

                            for (Map<String, IHologram> value : map.values()) {
                                for (Map.Entry<String, IHologram> entry : value.entrySet()) {
                                    IHologram holo = entry.getValue();

                                    // a handled click on a hologram is not passed on to the server
                                    if (checkCallback(id, holo, Members.getMember(member))) {
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    super.channelRead(channelHandlerContext, packetObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The handler name must match the one ejectHandler removes; Netty rejects a second handler
        // added under the same name.
        ChannelPipeline pipeline = ((CraftPlayer) member.getPlayer()).getHandle().b.a().m.pipeline();
        pipeline.addBefore("packet_handler", "grizzly_holo_interact", handler);
    }

    public static void ejectHandler(Player player) {
        Channel channel = ((CraftPlayer) player).getHandle().b.a().m;
        // The removal is submitted to the channel's event loop, the same thread that runs
        // channelRead.
        channel.eventLoop().submit(() -> {
            channel.pipeline().remove("grizzly_holo_interact");
            return null;
        });
    }

    /**
     * Returns true only when the hologram has a callback and owns the clicked id, so holograms
     * without a callback never consume a click.
     */
    private static boolean checkCallback(int id, IHologram holo, Member member) {
        HologramClickCallback callback = holo.getCallback();

        if (callback == null) {
            return false;
        }

        if (holo.getIds().contains(id)) {
            // The callback is run through the scheduler instead of on the network thread that read
            // the packet.
            Core.getScheduler().runTask(() -> callback.handleClick(holo, member));
            return true;
        }

        return false;
    }

}
