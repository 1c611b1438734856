/*
 * Tests selling through the prison shop on a server started in a fresh temporary folder. Before
 * each start, a gang config puts Ann in a gang with an income boost of 4, and a player level
 * config gives level 1 a requirement of 100 items sold; Ann then joins, one tick runs and her
 * member is kept in a field. The tests sell everything with every multiplier stacked, sell nothing
 * to check the callback and the message, and switch the sell message between full, compact and
 * none.
 */
package net.fenvolix.prison;

import static net.fenvolix.prison.PrisonServer.member;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.fenvolix.prison.core.member.FenvolixPrisonMember;
import net.fenvolix.prison.modules.enchantments.PickaxeCE;
import net.syneren.common.Core;
import net.syneren.common.events.MemberSellItemEvent;
import net.syneren.common.prison.core.PrisonSettings;
import net.syneren.common.prison.core.member.impl.PrisonMemberImpl;
import net.syneren.common.prison.modules.shop.ShopModule;
import net.syneren.common.utils.nbt.SafeNBT;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShopTest {

    @TempDir
    File dir;
    private PrisonServer server;
    private FenvolixPrisonMember ann;

    @BeforeEach
    void start() throws Exception {
        PrisonServer.write(dir, "plugins/SynerenGangs/config.yml", "gangs:\n  Diggers:\n    members: [Ann]\n    extras:\n      INCOME_BOOST: 4\n");
        PrisonServer.write(dir, "plugins/FenvolixPrison/modules/PlayerLevelModule.yml",
                "levels:\n  1:\n    requirements:\n      sell:\n        type: ITEM_SELL\n        amount: 100\n");
        server = new PrisonServer(dir);
        server.run("join Ann");
        server.run("tick 1");
        ann = member("Ann");
    }

    @AfterEach
    void stop() {
        server.run("stop");
    }

    /**
     * A leather chestplate tagged minesuit MONEY in its NBT; two worn pieces add 0.5 to the sell
     * multiplier.
     */
    private static ItemStack suitPiece() {
        ItemStack piece = new ItemStack(Material.LEATHER_CHESTPLATE);
        SafeNBT nbt = SafeNBT.get(piece);
        nbt.setString("minesuit", "MONEY");
        return nbt.apply(piece);
    }

    @Test
    void sellingAllPaysTheShopPricesTimesEveryMultiplierAndEmptiesInventoryAndBackpacks() {
        List<MemberSellItemEvent> events = new ArrayList<>();
        // Records each MemberSellItemEvent so the sold items and their prices per one can be
        // checked afterwards.
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onSell(MemberSellItemEvent e) {
                events.add(e);
            }
        }, Bukkit.getPluginManager().getPlugin("FenvolixPrison"));
        ((CraftPlayer) Bukkit.getPlayer("Ann")).addPermission("group.rank5");
        ann.setPrestige(2);
        server.run("give Ann diamond_pickaxe 1 0 {enchant_PURITY:" + PickaxeCE.PURITY.getMaxLevel() + "}");
        ann.getInventory().setArmorContents(new ItemStack[] {suitPiece(), suitPiece(), null, null});
        ann.getVitalityData().setVitality(150);
        ann.setLuckyOnSell(true);
        server.run("give Ann stone 10");
        server.run("give Ann gold_ingot 2");
        server.run("give Ann dirt 1");
        // Five more stone go into the first backpack, so 15 stone are sold in all.
        FenvolixPrisonCore.i().getBackpackModule().getBackpacks(ann).get(0).addItems(ann, List.of(new ItemStack(Material.STONE, 5)));
        // Purity adds nothing before a mining session, and its full bonus after an hour of mining.
        assertEquals(1.7, ann.getSellMultiplier());
        // A mining session that began an hour ago gives Purity its full bonus.
        ann.setTimeOfFirstMinedBlock(System.currentTimeMillis() - 3600000);
        ann.setTimeOfLastMinedBlock(System.currentTimeMillis());

        String output = server.run("as Ann sellall");
        // 1 + 0.5 (rank 5), doubled by Purity to 4.5, capped at 4, + 0.2 (prestige 2) + 0.5 (two suit pieces) + 0.2
        // (gang level 4) = 4.9; 35 in prices, times 4.9 and the vitality of 150%.
        assertTrue(output.contains("Ann:  &a» &fYou sold your items and received &6$257.25 &7(4.9x Sell Multiplier)"), output);
        assertTrue(output.contains("Ann:  &a» &fVitality Bonus: &c50% &4❤"), output);
        // Stone sells at 1 and gold at 10 before multipliers (4.9 and 49.0 per one below): 15 × 1
        // + 2 × 10 = 35, 35 × 4.9 = 171.5, and 171.5 × 1.5 = 257.25.
        assertEquals(257.25, ann.getBalance(), 0.001);
        // The pickaxe and the dirt stay, as the shop does not buy dirt, while the stone slot is
        // emptied.
        assertEquals("[DIAMOND_PICKAXE x1, DIRT x1]", List.of(ann.getInventory().getItem(0), ann.getInventory().getItem(3)).toString());
        assertEquals(null, ann.getInventory().getItem(1));
        assertTrue(FenvolixPrisonCore.i().getBackpackModule().getBackpacks(ann).get(0).getItems().isEmpty());
        // The lines are sorted in reverse string order so stone comes before gold.
        assertEquals("[STONE x15 at 4.9, GOLD_INGOT x2 at 49.0]", events.get(0).getItems().stream()
                .map(sold -> sold.getItem().getMaterial() + " x" + sold.getAmount() + " at " + sold.getPricePerOne())
                .sorted((a, b) -> b.compareTo(a)).collect(Collectors.toList()).toString());
        // The lucky-on-sell flag is used up by the sale, and a LuckyBox voucher is mailed.
        assertFalse(ann.isLuckyOnSell());
        assertEquals("LuckyBox", ((PrisonMemberImpl) ann).getMail().get(0).getItem().getItemMeta().getTag().get("voucher"));
        // 17 = 15 stone + 2 gold, counted toward the level 1 sell requirement of 100.
        assertEquals(17, ((PrisonMemberImpl) ann).getRequirementProgress().get("1.sell"));
        assertEquals(BigDecimal.ONE, ((PrisonMemberImpl) ann).getStatsTypes().get(0).getStats().get("TIMES_SOLD"));
    }

    @Test
    void withNothingToSellTheCallbackGetsFalseAndTheMemberIsTold() {
        server.run("give Ann dirt 3");
        // A one-element array lets the callback lambda store its result.
        Boolean[] sold = {null};
        new PrisonShopHook().sellAllItems(ann, Core.getModule(ShopModule.class).getShop("A"), result -> sold[0] = result);
        // Dirt alone gives nothing to sell to shop A, so the callback gets false and no money is
        // added.
        assertFalse(sold[0]);
        assertEquals(0, ann.getBalance());
        assertEquals("Ann: &c&l(!)&c You do not have any items to sell to shop A\n", server.run("as Ann sellall"));
    }

    @Test
    void theSellMessageIsFullCompactOrNoneByTheSettingsAndShowsALowVitality() {
        ann.setSetting(PrisonSettings.getCompactSellMessageSetting(), false);
        ann.getVitalityData().setVitality(80);
        server.run("give Ann stone 10");
        String full = server.run("as Ann sellall");
        // Ten stone at 1 each, times 1.2 (1 plus 0.2 for the gang), is 12, and a vitality of 80%
        // cuts it by 20% to 9.6.
        assertTrue(full.contains("Ann:     &710x &7Stone\nAnn: \nAnn: &8  »&e and received &6$9.6 &7(1.2x Sell Multiplier)\n"
                + "Ann: &8  »&f Vitality Decrease: &c20% &4❤\nAnn: &8  »&7 Sell drugs to increase your vitality.\n"), full);

        ann.setSetting(PrisonSettings.getSellMessageSetting(), false);
        server.run("give Ann stone 10");
        // With the sell message off nothing is printed, yet the sale still pays: 9.6 + 9.6 = 19.2.
        assertEquals("", server.run("as Ann sellall"));
        assertEquals(19.2, ann.getBalance(), 0.001);
    }
}
