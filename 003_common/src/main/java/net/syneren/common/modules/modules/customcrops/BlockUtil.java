package net.syneren.common.modules.modules.customcrops;

/**
 * A version's block util for custom crops.
 */
public interface BlockUtil {
}
