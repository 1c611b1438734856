/*
 * Server module that turns the "worlds" string list into a map from source world to target world
 * and answers lookups for nether portals. onEnable loads the map before registering the admin
 * command and the listener, which are both given this module. The bounce back, message and entity
 * teleport flags are read from config on each call and default to true.
 */
package net.syneren.common.survival.servermodules.portallinking;

import com.google.common.collect.Maps;

import java.util.Locale;
import java.util.Map;

import lombok.Getter;

import net.syneren.common.modules.core.types.ServerModule;
import net.syneren.common.utils.config.Config;

import org.bukkit.PortalType;
import org.jetbrains.annotations.Nullable;

@Getter
public class PortalLinkingModule extends ServerModule {

  private final Map<String, String> linkMap = Maps.newHashMap();


  @Override
  public PortalLinkingModuleConfig setupConfig() {
    return new PortalLinkingModuleConfig(this);
  }


  @Override
  public void onEnable() {
    loadConfig();
    registerCommand(new AdminPortalLinkingModule(this));
    registerListener(new PortalLinkingListener(this));
    log("enabled");
  }

  @Override
  public void loadConfig() {
    // Cleared first so that a reload drops links removed from the file.
    linkMap.clear();
    Config config = getConfig();

    // Entries have the form "fromWorld:toWorld"
    for (String worlds : config.getStringList("worlds")) {
      // For example, "world:world_nether" maps "world" to "world_nether". An entry without a colon
      // is skipped, and anything after a second colon is ignored.
      String[] split = worlds.split(":");
      if (split.length >= 2) {
        // Only the key is lowercased, matching the lowercase lookup in getWorldLink. The target
        // keeps its case.
        String key = split[0].toLowerCase(Locale.ROOT);
        String toWorld = split[1];

        linkMap.put(key, toWorld);
        log("Teleports from world " + key + " will be forwarded to " + toWorld);
      }
    }
    log("Loaded " + linkMap.size() + " links.");
  }


  public boolean isUsingBounceBack() {
    return getConfig().getBoolean("bounceback", true);
  }

  public boolean isSendingDisabledPortalMessage() {
    return getConfig().getBoolean("send_disabled_portal_message", true);
  }

  public boolean isSendingNoDestinationMessage() {
    return getConfig().getBoolean("send_no_destination_message", true);
  }

  public boolean isTeleportingEntities() {
    return getConfig().getBoolean("teleport_entities", true);
  }

  @Nullable
  public String getWorldLink(final String fromWorld, final PortalType type) {
    // Any other portal type returns null, as does a world with no link.
    if (type == PortalType.NETHER) {
      return linkMap.get(fromWorld.toLowerCase(Locale.ROOT));
    }
    return null;
  }
}
