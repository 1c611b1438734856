package net.fenvolix.prison.modules.enchantments;

/**
 * The prison's CEInfo under the enchantments' package.
 */
public class CEInfo extends net.syneren.common.prison.core.enchants.CEInfo {

    public CEInfo(int radius, int minChance, int maxChance) {
        // Passes the three values unchanged to the common CEInfo.
        super(radius, minChance, maxChance);
    }
}
