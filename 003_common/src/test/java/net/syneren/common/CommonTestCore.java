/*
 * Lets the tests run the framework as its own plug-in. On enable it registers a factory that
 * builds each player's member according to the server's version, and it names the member table.
 * 1.18.2 and 1.19.1 get small nested classes, 1.19.3 gets an anonymous subclass of its data
 * member, and any other version gets the 1.18 empty member.
 */
package net.syneren.common;

import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.syneren.common.member.impl.CommonDataMemberImpl;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.v1_18.v1_18_EmptyCommonDataMember;
import net.syneren.common.v1_18_2.v1_18_R2_Member;
import net.syneren.common.v1_19_1.v1_19_R1_Member;
import net.syneren.common.v1_19_3.v1_19_3_CommonDataMemberImpl;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * A plug-in of the framework alone, for its tests: the shared modules and a plain member of the server's version.
 */
public class CommonTestCore extends Core {

    @Override
    public void enable() {
        // The factory is called with each player, so every member is chosen by the switch in
        // member.
        registerMemberFactory(this::member);
    }

    private Member member(Player player) {
        String name = player.getName();
        UUID uuid = player.getUniqueId();
        // Only the text before the first dash counts: a version string of "1.19.3-R0.1-SNAPSHOT"
        // selects the 1.19.3 case.
        switch (Bukkit.getBukkitVersion().split("-")[0]) {
            case "1.18.2":
                return new Member1182(name, uuid);
            case "1.19.1":
                return new Member1191(name, uuid);
            case "1.19.3":
                // The 1.19.3 class is abstract and its interface requires
                // sendHoverClickCommandMessage, so the test member supplies an empty one.
                return new v1_19_3_CommonDataMemberImpl(name, uuid) {
                    @Override
                    public void sendHoverClickCommandMessage(String msg, String hover, String command, ChatColor baseColor) {
                    }
                };
            default:
                // A plain "1.18" and any unlisted version land here.
                return new v1_18_EmptyCommonDataMember(name, uuid);
        }
    }

    @Override
    public String getMemberTable() {
        return "common_members";
    }

    /**
     * A 1.18.2 member.
     */
    static class Member1182 extends CommonDataMemberImpl implements v1_18_R2_Member {

        Member1182(String name, UUID uuid) {
            super(name, uuid);
        }

        /**
         * The cast to the 1.18.2 CraftPlayer holds because the switch builds this class only on
         * 1.18.2 servers.
         */
        @Override
        public void sendPacket(Object packet) {
            ((org.bukkit.craftbukkit.v1_18_R2.entity.CraftPlayer) getPlayer()).getHandle().b.a((Packet<?>) packet);
        }
    }

    /**
     * A 1.19.1 member.
     */
    static class Member1191 extends CommonDataMemberImpl implements v1_19_R1_Member {

        Member1191(String name, UUID uuid) {
            super(name, uuid);
        }

        /**
         * Likewise, this class is built only on 1.19.1, so the 1.19.1 CraftPlayer cast matches.
         */
        @Override
        public void sendPacket(Object packet) {
            ((org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer) getPlayer()).getHandle().b.a((Packet<?>) packet);
        }
    }
}
