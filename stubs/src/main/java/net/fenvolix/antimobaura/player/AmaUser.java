// Stand-in for the anti-mob-aura plug-in's user: whether all of a player's broken blocks are checked.
package net.fenvolix.antimobaura.player;

/**
 * A checked player.
 */
public class AmaUser {

    private boolean checkForAllBlocks;

    public boolean isCheckForAllBlocks() {
        return checkForAllBlocks;
    }

    public void setCheckForAllBlocks(boolean checkForAllBlocks) {
        this.checkForAllBlocks = checkForAllBlocks;
    }
}
