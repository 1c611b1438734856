package net.syneren.common.modules.core.types;

import net.syneren.common.modules.core.Module;

/**
 * A module that belongs to one server's plug-in.
 */
public abstract class ServerModule extends Module {
}
