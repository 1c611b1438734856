// Stand-in for FastAsyncWorldEdit's (FAWE's) Settings: the lighting mode of its block changes (the stand-in world has
// no light).
package com.boydti.fawe.config;

/**
 * FAWE's settings.
 */
public class Settings {

    public static final Settings IMP = new Settings();

    public final Lighting LIGHTING = new Lighting();

    public static class Lighting {

        public int MODE = 1;
    }
}
