package net.syneren.common.member.settings;

/**
 * A player's on-off choice, kept with the member's data under its internal name.
 */
public abstract class Setting {

    /**
     * This is the key the member's stored value is kept under.
     */
    public abstract String getInternalName();

    public abstract String getName();

    public abstract String[] getDescription();

    /**
     * The value of a member that has none stored: on.
     */
    public boolean getDefaultValue() {
        return true;
    }
}
