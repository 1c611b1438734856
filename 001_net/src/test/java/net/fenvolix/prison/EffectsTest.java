/*
 * Checks pickaxe enchant effects, orbs and the immortal scroll on a test server: each test gives
 * the player a tagged pickaxe, breaks blocks in or near the first mine and checks blocks, counts,
 * loot, messages and leftover armor stands. Setup writes two module configs before the server
 * starts, so treasure chests almost never appear and orbs always activate, then joins the player
 * over the mine. The pickaxe helper also makes every enchant proc and sets the prestige, so tests
 * call it before breaking anything.
 */
package net.fenvolix.prison;

import static net.fenvolix.prison.PrisonServer.member;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Objects;

import net.fenvolix.mines.FenvolixMines;
import net.fenvolix.mines.data.Mine;
import net.fenvolix.prison.modules.enchantments.PickaxeCE;
import net.syneren.common.prison.core.member.impl.PrisonMemberImpl;
import net.syneren.common.utils.nbt.SafeNBT;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

class EffectsTest {

    @TempDir
    File dir;
    private PrisonServer server;
    private Mine mine;
    private World world;

    @BeforeEach
    void start() throws Exception {
        // Written before the server is built so the modules read these values when they load; the
        // near-zero chance keeps random treasure chests out of the results.
        PrisonServer.write(dir, "plugins/FenvolixPrison/modules/TreasureChestModule.yml", "chance: 0.000001\n");
        PrisonServer.write(dir, "plugins/FenvolixPrison/modules/EnchantOrbModule.yml", "activation-chance: 100\n");
        server = new PrisonServer(dir);
        server.run("join Ann");
        server.run("tick 1");
        server.run("tp Ann world 5 64 5");
        mine = FenvolixMines.getInstance().getMines().get(0);
        world = Bukkit.getWorld("world");
    }

    @AfterEach
    void stop() {
        server.run("stop");
    }

    /**
     * Ann holds a pickaxe with the tag, her enchants always proc, and she is at the prestige.
     */
    private void pickaxe(String tag, int prestige) {
        // An empty tag gives a plain pickaxe; otherwise the tag goes in braces as NBT, so
        // "enchant_FRISBEE:1" gives one diamond pickaxe with data 0 and {enchant_FRISBEE:1}.
        server.run("give Ann diamond_pickaxe" + (tag.isEmpty() ? "" : " 1 0 {" + tag + "}"));
        ((PrisonMemberImpl) member("Ann")).setExtraProcChance(1e9);
        // Prestige gates some enchants, as the tests with prestige 0, 2 and 3 below show.
        member("Ann").setPrestige(prestige);
    }

    private long standsLeft() {
        // Counts armor stands in the whole world; effects that use stands must remove them, so 0
        // means they cleaned up.
        return world.getEntities().stream().filter(entity -> entity.getType() == EntityType.ARMOR_STAND).count();
    }

    @ParameterizedTest
    @EnumSource(names = {"ACID_RAIN", "FRISBEE", "BOWLING_BALL", "GHOSTS", "COSMIC_BLAST"})
    void aSubEffectBreaksTheMineBlocksItReachesCreditsTheMemberAndCleansUp(PickaxeCE enchant) throws Exception {
        pickaxe("enchant_" + enchant.name() + ":1", 0);
        // 5 62 5 lies inside the mine, so the first block counts along with everything the effect
        // reaches.
        server.breakBlock("Ann", 5, 62, 5);
        // The effects run over later ticks, so the counts are read after 40 of them.
        server.run("tick 40");
        long broken = mine.getBrokenBlocks();
        assertTrue(broken > 1, enchant + " broke " + broken);
        // The mine holds 400 blocks, so broken plus left must add up to 400.
        assertEquals(400 - broken, mine.getBlocksLeft());
        // The player's own count for the mine keyed "a" is a double that must equal the mine's
        // count.
        assertEquals((double) broken, member("Ann").getBlocksBrokenIn().get("a"));
        assertEquals(0, standsLeft());
    }

    @Test
    void snowManiaStartsOnASneakingLeftClickInAMine() throws Exception {
        pickaxe("enchant_SNOW_MANIA:1", 0);
        server.run("tp Ann world 5 63 5");
        server.run("leftclick Ann");
        server.run("tick 25");
        // A left click without sneaking must not start it, so nothing is broken after 25 ticks.
        assertEquals(0, mine.getBrokenBlocks());
        server.run("sneak Ann");
        // Sneaking and clicking again now starts it.
        server.run("leftclick Ann");
        server.run("tick 25");
        assertTrue(mine.getBrokenBlocks() > 0);
    }

    @Test
    void drugLordAddsCropLootAndRejuvenateReplantsFromThePrestigeTheyNeed() throws Exception {
        // Two ripe crops (data 7) and one unripe crop (data 0), all outside the mine.
        server.run("setblock world 20 64 20 WHEAT:7");
        server.run("setblock world 21 64 20 WHEAT:7");
        server.run("setblock world 22 64 20 WHEAT:0");
        pickaxe("enchant_DRUG_LORD:100,enchant_REJUVENATE:1", 0);
        server.breakBlock("Ann", 20, 64, 20);
        server.run("tick 1");
        // At prestige 0 neither enchant acts: slot 1 stays empty and the broken crop is not
        // replanted.
        assertEquals(null, member("Ann").getInventory().getItem(1), "no extra loot below prestige 1");
        assertEquals(Material.AIR, world.getType(20, 64, 20));

        member("Ann").setPrestige(2);
        server.breakBlock("Ann", 21, 64, 20);
        server.run("tick 1");
        int extra = member("Ann").getInventory().getItem(1).getAmount();
        // Between 2 and 6 extra items land in slot 1, crop loot plus seeds.
        assertTrue(extra >= 2 && extra <= 6, "extra loot and seeds: " + extra);
        assertEquals(Material.WHEAT, world.getType(21, 64, 20), "rejuvenate replants");
        // Rejuvenate replants the crop at age 0.
        assertEquals(0, world.getAge(21, 64, 20));

        server.breakBlock("Ann", 22, 64, 20);
        // Breaking the unripe crop adds nothing, so slot 1 keeps the same amount.
        assertEquals(extra, member("Ann").getInventory().getItem(1).getAmount(), "a planted crop gets no extra loot");
    }

    @Test
    void treasureSeekerFindsChestsThatTreasureHunterFills() throws Exception {
        pickaxe("enchant_TREASURE_SEEKER:100,enchant_TREASURE_HUNTER:400", 2);
        // At prestige 2 neither enchant acts, so no chest message appears.
        assertFalse(server.breakBlock("Ann", 5, 63, 5).contains("treasure chest"), "both need prestige 3");
        member("Ann").setPrestige(3);
        // With prestige 3 a chest is found and reports 4 items.
        assertTrue(server.breakBlock("Ann", 5, 63, 6).contains("Ann: &6&l(!) &eYou found a treasure chest with &64 &eitem(s)!"));
        // Sums every non-pickaxe stack, so the chest's 4 items must be the only other items held.
        assertEquals(4, Arrays.stream(member("Ann").getInventory().getContents()).filter(Objects::nonNull)
                .filter(item -> item.getType() != Material.DIAMOND_PICKAXE).mapToInt(ItemStack::getAmount).sum());
    }

    /**
     * Puts the named orb in orb slot 1 of the held item and marks slot 1 active; apply writes the
     * changed NBT back to the stack.
     */
    private void orb(String name) {
        SafeNBT nbt = SafeNBT.get(member("Ann").getItemInHand());
        nbt.setString("orb_1", name);
        nbt.setInteger("active_orb", 1);
        nbt.apply(member("Ann").getItemInHand());
    }

    @Test
    void eachOrbDoesItsEffectWhenItActivates() throws Exception {
        pickaxe("", 0);
        server.run("tp Ann world 5 63 5");
        server.run("setblock world 5 64 7 WHEAT:7");
        orb("DrugMania");
        // The DrugMania orb announces itself and clears the ripe crop at 5 64 7.
        assertTrue(server.breakBlock("Ann", 0, 63, 0).contains("Ann: &6&l(!) &eYour DrugMania Orb activated!"));
        assertEquals(Material.AIR, world.getType(5, 64, 7));

        orb("MegaTornado");
        server.breakBlock("Ann", 0, 63, 1);
        // Read after the break, so any rise comes from the tornado's later ticks.
        long before = mine.getBrokenBlocks();
        server.run("tick 25");
        assertTrue(mine.getBrokenBlocks() > before);
        assertEquals(0, standsLeft());

        orb("TurboBlackHole");
        server.breakBlock("Ann", 0, 63, 2);
        // TurboBlackHole empties x 0 to 9, y 61 to 63 along z 9.
        for (int x = 0; x < 10; x++) {
            for (int y = 61; y <= 63; y++) {
                assertEquals(Material.AIR, world.getType(x, y, 9));
            }
        }
        // The bottom layer still has blocks.
        assertTrue(mine.getBlocksLeft() > 0, "the layer under the three is left");

        orb("DukingNuke");
        server.breakBlock("Ann", 0, 60, 0);
        // DukingNuke clears the whole mine.
        assertEquals(0, mine.getBlocksLeft());
    }

    @Test
    void anImmortalPickaxeTakesNoDamageAndAnEffectsArmorStandCannotBeUsed() throws Exception {
        pickaxe("", 0);
        server.breakBlock("Ann", 0, 63, 0);
        // A normal pickaxe takes one point of durability per break.
        assertEquals(1, member("Ann").getItemInHand().getDurability());
        pickaxe("scroll_immortal:1", 0);
        // The scroll pickaxe lands in slot 1, so that slot is selected before breaking.
        member("Ann").getInventory().setHeldItemSlot(1);
        server.breakBlock("Ann", 0, 63, 1);
        assertEquals(0, member("Ann").getItemInHand().getDurability());

        world.spawn(new Location(world, 5, 64, 3), ArmorStand.class);
        // A plain armor stand can be used by the player.
        assertTrue(server.run("useentity Ann").contains("<uses ARMOR_STAND>"));
        pickaxe("scroll_immortal:1,enchant_FRISBEE:1", 0);
        member("Ann").getInventory().setHeldItemSlot(2);
        // Clears every entity so only the effect's stand is counted below.
        world.getEntities().forEach(entity -> entity.remove());
        server.breakBlock("Ann", 5, 62, 5);
        server.run("tick 1");
        // One tick after the break the effect's stand remains, and using it gives no output.
        assertEquals(1, standsLeft());
        assertEquals("", server.run("useentity Ann"));
    }
}
