package net.syneren.common.v1_18.customcrops;

import net.syneren.common.modules.modules.customcrops.BlockUtil;
import net.syneren.common.modules.modules.customcrops.CustomCropsModule;

/**
 * The custom-crops block util of 1.18.
 */
public class v1_18_BlockUtil implements BlockUtil {

    /**
     * The custom-crops module this block util was built for.
     */
    private final CustomCropsModule module;

    public v1_18_BlockUtil(CustomCropsModule module) {
        this.module = module;
    }
}
