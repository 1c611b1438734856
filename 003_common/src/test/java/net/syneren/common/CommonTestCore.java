package net.syneren.common;

import net.syneren.common.v1_18.v1_18_EmptyCommonDataMember;

/**
 * A plug-in of the framework alone, for its tests: the shared modules and plain 1.18 members.
 */
public class CommonTestCore extends Core {

    @Override
    public void enable() {
        registerMemberFactory(player -> new v1_18_EmptyCommonDataMember(player.getName(), player.getUniqueId()));
    }

    @Override
    public String getMemberTable() {
        return "common_members";
    }
}
