/*
 * Declares the member setting that lets a player toggle whether a gravestone spawns on death,
 * shared through one eagerly created instance.
 */
package net.syneren.common.survival.servermodules.gravestones.setting;

import net.syneren.common.member.settings.Setting;

public class GravestoneSetting extends Setting {

    private static final GravestoneSetting instance = new GravestoneSetting();

    @Override
    public String getInternalName() {
        // Same text as the {gravestone-setting} placeholder in the menu's toggle item lore.
        return "gravestone-setting";
    }

    @Override
    public String getName () {
        return "Spawn Gravestones";
    }

    @Override
    public String[] getDescription () {

        return new String[] {
                "&7Whether to spawn gravestones",
                "&7when you die."
        };
    }

    public static GravestoneSetting getInstance () {
        return instance;
    }
}
