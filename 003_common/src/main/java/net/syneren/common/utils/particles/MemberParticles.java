package net.syneren.common.utils.particles;

import net.syneren.common.member.Members;
import net.syneren.common.member.interfaces.Member;

import org.bukkit.Location;

/**
 * Particles shown to the members, not to other players.
 */
public final class MemberParticles {

    private MemberParticles() {
    }

    public static void display(ParticleEffect effect, float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
        for (Member member : Members.getMemberList(Member.class)) {
            // Each member still passes ParticleEffect's world and range check.
            effect.display(member.getPlayer(), amount, center, range);
        }
    }
}
