/*
 * Pairs a spawned mob with the SynerenEntityType it was made from.
 */
package net.syneren.common.modules.modules.dungeons;

import lombok.Getter;

/**
 * A spawned custom mob.
 */
@Getter
public class SynerenLivingEntity {

    private final SynerenEntityType entity;

    public SynerenLivingEntity(SynerenEntityType entity) {
        this.entity = entity;
    }
}
