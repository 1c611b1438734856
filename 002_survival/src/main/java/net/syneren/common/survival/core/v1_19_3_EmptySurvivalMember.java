package net.syneren.common.survival.core;

import java.util.UUID;

/**
 * A survival member built from only a name and uuid; its row is in `survival_members`.
 */
public class v1_19_3_EmptySurvivalMember extends v1_19_3_SurvivalMemberImpl {

    public v1_19_3_EmptySurvivalMember(String name, UUID uuid) {
        super(name, uuid);
    }

    @Override
    protected String getTable() {
        return "survival_members";
    }
}
