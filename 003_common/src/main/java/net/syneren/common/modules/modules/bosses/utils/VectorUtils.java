/*
 * Static vector helpers, with no instances.
 */
package net.syneren.common.modules.modules.bosses.utils;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.util.Vector;

/**
 * Vector helpers.
 */
public final class VectorUtils {

    private VectorUtils() {
    }

    /**
     * A vector of length 1 in a random direction.
     */
    public static Vector randomVector() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        // Normalised Gaussian components give directions spread evenly over the sphere.
        double x = random.nextGaussian(), y = random.nextGaussian(), z = random.nextGaussian();
        double length = Math.sqrt(x * x + y * y + z * z);
        // If all three draws are 0, the length is 0, so the unit x vector is returned to avoid
        // dividing by zero.
        return length == 0 ? new Vector(1, 0, 0) : new Vector(x / length, y / length, z / length);
    }
}
