package net.syneren.common.modules.modules.customcrops.crop.state;

/**
 * How far a crop has grown.
 */
public enum CropState {
    /**
     * The order follows the crop's age, from age 0 up to the maximum.
     */
    PLANTED, GROWING, GROWN
}
