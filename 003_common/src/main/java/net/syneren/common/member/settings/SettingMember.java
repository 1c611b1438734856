package net.syneren.common.member.settings;

/**
 * A member with settings.
 */
public interface SettingMember {

    /**
     * The member's value of the setting, or the setting's default when none is stored.
     */
    boolean getSetting(Setting setting);

    /**
     * Stores the member's value, which getSetting then returns instead of the default.
     */
    void setSetting(Setting setting, boolean value);
}
