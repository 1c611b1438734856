package net.syneren.common.modules.modules.customcrops.events;

import lombok.Getter;
import lombok.Setter;

import net.syneren.common.member.interfaces.Member;
import net.syneren.common.modules.modules.customcrops.crop.CropLoot;

import org.bukkit.event.Event;

/**
 * A member is about to get a harvested crop's loot, and the extra loot and seeds set here on top of it.
 */
@Getter
@Setter
public class PreCropLootEvent extends Event {

    private final Member member;
    private final CropLoot cropLoot;
    /**
     * Both amounts start at 0. Their sum is added as copies of the crop's item, so seeds are not a
     * separate item.
     */
    private int extraLootAmount, extraSeedsAmount;

    public PreCropLootEvent(Member member, CropLoot cropLoot) {
        this.member = member;
        this.cropLoot = cropLoot;
    }
}
