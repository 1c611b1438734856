package net.syneren.common.member.interfaces;

import org.bukkit.entity.Player;

/**
 * A player with the plug-in's data about it.
 */
public interface Member extends Player, Sender {
}
