package net.syneren.common.prison.modules.shop;

/**
 * The base of the shop a prison plug-in installs into the shop module.
 */
public abstract class AbstractPrisonShop {
}
