package net.syneren.common.prison.modules.autominer.miner;

import java.util.Random;
import java.util.function.BiConsumer;

import lombok.Getter;

/**
 * How a miner looks and how fast it works; PLAYER wears its member's own skin.
 */
@Getter
public enum MinerSkin {
    /**
     * No signature or texture, so no fixed skin; a multiplier of 1.0 keeps the speed and a swing
     * does nothing more.
     */
    PLAYER(null, null, 1.0D, (miner, random) -> { });

    private final String signature;
    private final String texture;
    private final double speedMultiplier;
    private final BiConsumer<ActiveMiner, Random> onSwing;

    MinerSkin(String signature, String texture, double speedMultiplier, BiConsumer<ActiveMiner, Random> onSwing) {
        this.signature = signature;
        this.texture = texture;
        this.speedMultiplier = speedMultiplier;
        this.onSwing = onSwing;
    }
}
