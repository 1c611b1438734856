/*
 * Member holding only a name and UUID, typed as a v1_18_R1_Member.
 */
package net.syneren.common.v1_18;

import java.util.UUID;

public class v1_18_EmptyCommonDataMember extends v1_18_CommonDataMemberImpl implements v1_18_R1_Member {

    public v1_18_EmptyCommonDataMember(String name, UUID uuid) {
        super(name, uuid);
    }

}
