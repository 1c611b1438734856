package net.syneren.common.member;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.syneren.common.member.interfaces.Member;

import org.bukkit.entity.Entity;

/**
 * The loaded members of the online players.
 */
public final class Members {

    /**
     * One member per UUID; a second add replaces the first. The linked map keeps join order for
     * getMemberList.
     */
    private static final Map<UUID, Member> MEMBERS = Maps.newLinkedHashMap();

    private Members() {
    }

    /**
     * The member of that entity (a player or a member) as the given type; null for null, for an entity whose member is
     * not loaded and for another type.
     */
    public static <T> T getMember(Entity entity, Class<T> type) {
        if (entity == null) {
            return null;
        }
        // A Member passed as the entity is returned itself, not looked up.
        Object member = entity instanceof Member ? entity : MEMBERS.get(entity.getUniqueId());
        return type.isInstance(member) ? type.cast(member) : null;
    }

    public static Member getMember(Entity entity) {
        return getMember(entity, Member.class);
    }

    public static <T> List<T> getMemberList(Class<T> type) {
        // A new list on each call, so callers may add or remove members while going through it.
        return MEMBERS.values().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    public static void add(Member member) {
        MEMBERS.put(member.getUniqueId(), member);
    }

    public static Member remove(UUID uuid) {
        return MEMBERS.remove(uuid);
    }
}
