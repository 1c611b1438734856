package net.syneren.common.plugin;

/**
 * The networks the plug-ins run on.
 */
public enum ServerType {
    PIKA, BRUTAL
}
