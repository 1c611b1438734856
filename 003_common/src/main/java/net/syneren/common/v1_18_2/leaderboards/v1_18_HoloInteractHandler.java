/*
 * Watches incoming use-entity packets on a player's netty pipeline and turns those that hit one of
 * that player's leaderboard holograms into a click callback run through the core scheduler.
 * injectHandler adds a per-member duplex handler before the "packet_handler" stage under a fixed
 * name, and ejectHandler removes that name on the channel's event loop. The clicked entity id is
 * read by reflection through a field resolved once in the static initializer. The leaderboards
 * module is looked up on first use and then cached.
 */
package net.syneren.common.v1_18_2.leaderboards;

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

import org.bukkit.craftbukkit.v1_18_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class v1_18_HoloInteractHandler {

  private static Field entityIdField;
  private static LeaderboardsModule module;
  static {
    try {
      entityIdField = ReflectionUtils.getField(PacketPlayInUseEntity.class, true, "a");
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    }
  }

  public static LeaderboardsModule getModule() {
    // Resolved on the first call and reused afterwards.
    if (module == null) {
      module = Core.getModuleManager().get(LeaderboardsModule.class);
    }
    return module;
  }

  public static void injectHandler(Member member) {
    ChannelDuplexHandler channelDuplexHandler =
        new ChannelDuplexHandler() {
          @Override
          public void channelRead(ChannelHandlerContext channelHandlerContext, Object packetObject) {
            try {
              // Any other packet type skips the search and is passed on unchanged below.
              if (packetObject instanceof PacketPlayInUseEntity packet) {
                int id = entityIdField.getInt(packet);

                for (LeaderboardHandler<?> leaderboardHandler :
                    getModule().getLeaderboardHandlers().keySet()) {
                  // Holograms are keyed by the member's UUID, so only the clicking player's own
                  // holograms are checked.
                  Map<StatInterval, Map<String, IHologram>> map =
                      leaderboardHandler.getHolos().get(member.getUniqueId());
                  if (map == null || map.isEmpty()) {
                    continue;
                  }
                  // has a hologram
                  for (Map<String, IHologram> value : map.values()) {
                    for (Map.Entry<String, IHologram> entry : value.entrySet()) {
                      IHologram holo = entry.getValue();
                      if (checkCallback(id, holo, Members.getMember(member))) {
                        // Returning without calling super.channelRead drops the packet, so the
                        // server never handles an interaction that hit a hologram.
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
    ChannelPipeline pipeline =
        ((CraftPlayer) member.getPlayer()).getHandle().networkManager.m.pipeline();
    // Netty rejects a duplicate handler name, so injecting twice for the same player's channel
    // throws here.
    pipeline.addBefore("packet_handler", "grizzly_holo_interact", channelDuplexHandler);
  }

  public static void ejectHandler(Player player) {
    Channel channel = ((CraftPlayer) player).getHandle().networkManager.m;
    // The removal runs on the channel's own event loop. If the handler was never added, the
    // failure stays inside the returned future and does not reach the caller.
    channel
        .eventLoop()
        .submit(
            () -> {
              channel.pipeline().remove("grizzly_holo_interact");
              return null;
            });
  }

  private static boolean checkCallback(int id, IHologram holo, Member member) {
    final HologramClickCallback callback = holo.getCallback();
    if (callback == null) {
      return false;
    }
    // ids holds the entity id of each armor stand this hologram created, so any of its lines
    // counts as a click.
    if (holo.getIds().contains(id)) {
      // The callback is handed to the core scheduler instead of running on the netty thread that
      // read the packet.
      Core.getScheduler().runTask(() -> callback.handleClick(holo, member));
      return true;
    }
    return false;
  }
}
