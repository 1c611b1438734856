package net.syneren.common.survival.core;

import java.util.UUID;

/**
 * A survival member built from only a name and uuid.
 */
public class v1_19_3_EmptySurvivalMember extends v1_19_3_SurvivalMemberImpl {

    public v1_19_3_EmptySurvivalMember(String name, UUID uuid) {
        super(name, uuid);
    }
}
