package net.syneren.common.v1_18.entity;

/**
 * The 1.18 bat entity that pets ride.
 */
public class CustomEntityBat_1_18 {
}
