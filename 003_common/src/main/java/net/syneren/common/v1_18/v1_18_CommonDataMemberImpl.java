package net.syneren.common.v1_18;

import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.syneren.common.member.impl.CommonDataMemberImpl;

import org.bukkit.craftbukkit.v1_18_R1.entity.CraftPlayer;

/**
 * The data member of a 1.18 server; without its player online it keeps its data and sends nothing.
 */
public abstract class v1_18_CommonDataMemberImpl extends CommonDataMemberImpl implements v1_18_R1_Member {

    public v1_18_CommonDataMemberImpl(String name, UUID uuid) {
        super(name, uuid);
    }

    @Override
    public void sendPacket(Object packet) {
        // The packet is dropped while offline, not queued; an object that is not a server packet
        // fails the cast.
        if (getPlayer() != null) {
            ((CraftPlayer) getPlayer()).getHandle().b.a((Packet<?>) packet);
        }
    }
}
