package net.syneren.common.core.entity;

import java.util.Arrays;
import java.util.stream.IntStream;

import lombok.Setter;

import net.syneren.common.Core;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.utils.menu.SynerenMenu;

import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitTask;

/**
 * A menu about one item of the member's inventory; the update handler fills it, when it opens and, with auto update,
 * every second while it is open.
 */
public abstract class AbstractItemMenu<T extends Member> extends SynerenMenu<T> {

    protected final T member;
    protected final ItemStack itemStack;
    protected final int slot;
    @Setter
    private Runnable updateHandler;
    private BukkitTask autoUpdate;

    /**
     * The menu of the item the member holds.
     */
    public AbstractItemMenu(T member, String title, int rows) {
        this(member, title, rows, member.getInventory().getItemInMainHand());
    }

    public AbstractItemMenu(T member, String title, int rows, ItemStack itemStack) {
        super(title, rows);
        this.member = member;
        this.itemStack = itemStack;
        // Matched by identity, not equals, so an equal stack in another slot is not taken. When
        // the stack is not in the inventory, the held slot is used.
        this.slot = IntStream.range(0, member.getInventory().getSize()).filter(i -> member.getInventory().getItem(i) == itemStack)
                .findFirst().orElse(member.getInventory().getHeldItemSlot());
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public T getMember() {
        return member;
    }

    /**
     * Whether the item is no longer in its slot.
     */
    protected boolean isItemGone() {
        // Identity again: a moved or replaced stack counts as gone, even if it is equal.
        return member.getInventory().getItem(slot) != itemStack;
    }

    /**
     * Refills the menu every second while the member has it open.
     */
    public void setAutoUpdate() {
        // Only one timer per menu; calling again while it runs does nothing.
        if (autoUpdate == null) {
            // 20 ticks of delay and period, one second at 20 ticks per second.
            autoUpdate = Core.getScheduler().runTaskTimer(() -> {
                // The timer stops itself once the player is offline or has another inventory open;
                // a later call starts a new one.
                if (member.getPlayer() == null || member.getOpenInventory() != getInventory()) {
                    autoUpdate.cancel();
                    autoUpdate = null;
                } else {
                    update();
                }
            }, 20, 20);
        }
    }

    private void update() {
        if (updateHandler != null) {
            // Cleared before refilling so no entries from the last fill are left. Without a
            // handler the contents stay as they are.
            clear();
            updateHandler.run();
        }
    }

    /**
     * Fills the menu and opens it.
     */
    @Override
    public void openMenu(T member) {
        update();
        super.openMenu(member);
    }

    /**
     * The slots below the two top rows, where the menu's entries go.
     */
    public int[] getSlots() {
        // For example, 54 slots give the 36 from index 18 on. Fewer than 18 slots give an empty
        // array.
        return Arrays.copyOfRange(slots, Math.min(18, slots.length), slots.length);
    }
}
