package net.syneren.common.prison;

/**
 * Names of the prison's currencies.
 */
public final class CommonPrison {

    private CommonPrison() {
    }

    /**
     * "Crystal" for one, "Crystals" for any other amount.
     */
    public static String getCrystalsName(int amount) {
        // Zero and negative amounts take the plural too.
        return amount == 1 ? "Crystal" : "Crystals";
    }
}
