package net.syneren.common.utils;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Random rolls.
 */
public final class Chance {

    private Chance() {
    }

    /**
     * True with the given chance in percent: 100 always, 0 never.
     */
    public static boolean chance(double percent) {
        // nextDouble is below 1, so 100 always passes and 0 never; above 100 always passes, below
        // 0 never.
        return ThreadLocalRandom.current().nextDouble() * 100 < percent;
    }

    public static Random getRandom() {
        return ThreadLocalRandom.current();
    }

    /**
     * A number from min to max, both included.
     */
    public static int randomInt(int min, int max) {
        // max + 1 because nextInt leaves out its upper bound; min must not exceed max.
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }

    /**
     * True with the chance in that many: randomPicker(50, 5000) is true once in a hundred.
     */
    public static boolean randomPicker(int chance, int outOf) {
        return ThreadLocalRandom.current().nextInt(outOf) < chance;
    }

    /**
     * A number from min to max, both included, each as likely.
     */
    public static int percentPick(int min, int max) {
        return randomInt(min, max);
    }
}
