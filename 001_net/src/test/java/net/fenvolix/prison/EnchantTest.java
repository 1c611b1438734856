/*
 * Tests the pickaxe enchant menu and buying levels through commands that open menus and click
 * slots, reading the printed menu text. Each test starts a server with the player joined, holding
 * a diamond pickaxe in slot 0 and 100000 tokens. Helpers read that pickaxe, write long NBT tags
 * onto it, and find an enchant's icon slot by matching the menu dump. The tests cover level caps
 * set by pickaxe prestige, token charging and refusals, a pet discount, the gems, orbs and colours
 * sub-menus, and reloading edited config text.
 */
package net.fenvolix.prison;

import static net.fenvolix.prison.PrisonServer.member;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fenvolix.prison.modules.enchantments.PickaxeCE;
import net.syneren.common.Core;
import net.syneren.common.member.impl.CommonDataMemberImpl;
import net.syneren.common.modules.modules.pets.Pet;
import net.syneren.common.modules.modules.pets.ability.PetAbility;
import net.syneren.common.modules.modules.pets.ability.PetAbilityType;
import net.syneren.common.modules.modules.pets.user.SelectedPet;
import net.syneren.common.prison.core.manager.PrisonEnchantManager;
import net.syneren.common.prison.events.TokensSpentEvent;
import net.syneren.common.utils.nbt.SafeNBT;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EnchantTest {

    @TempDir
    File dir;
    private PrisonServer server;

    @BeforeEach
    void start() throws Exception {
        server = new PrisonServer(dir);
        server.run("join Ann");
        server.run("tick 1");
        server.run("give Ann diamond_pickaxe");
        member("Ann").setTokens(100000);
    }

    @AfterEach
    void stop() {
        server.run("stop");
    }

    private static ItemStack pickaxe() {
        // Always slot 0, the slot filled by the setup's give; the one test that moves the pickaxe
        // puts it back there.
        return Bukkit.getPlayer("Ann").getInventory().getItem(0);
    }

    /**
     * Reads the NBT, sets the long and applies it back to the same stack; tag("prestige", 1)
     * raises the pickaxe's prestige.
     */
    private static void tag(String key, long value) {
        SafeNBT nbt = SafeNBT.get(pickaxe());
        nbt.setLong(key, value);
        nbt.apply(pickaxe());
    }

    /**
     * The slot of the enchant's icon in the printed menu.
     */
    private static int slotOf(String menu, String enchant) {
        // Matches an entry such as 12=TYPE x1 "&b&lExplosive" and captures its slot; the colour
        // code before &l may be any single character, and a miss fails with the whole menu as
        // message.
        Matcher matcher = Pattern.compile("(\\d+)=[A-Z_:0-9]+ x1 \"&.&l" + enchant + "\"").matcher(menu);
        assertTrue(matcher.find(), menu);
        return Integer.parseInt(matcher.group(1));
    }

    @Test
    void theMenuListsThePickaxesEnchantsWithLevelsCappedByPrestige() {
        String menu = server.run("as Ann enchant");
        // At prestige 0 Explosive costs 50 tokens a level and its max level reads 1250.
        assertTrue(menu.contains("\"&b&lExplosive\" [&fCreate explosion that will break, &fextra blocks when mining., ,  &8▪ &7Costs: &b50 Tokens,"
                + "  &8▪ &7Level: &60,  &8▪ &7Max level: &61250"), menu);
        tag("prestige", 1);
        // Prestige 1 doubles the cap to 2500.
        assertTrue(server.run("as Ann enchant").contains("&7Max level: &62500"));
    }

    @Test
    void buyingLevelsTakesTokensAndRaisesThePickaxeOrIsRefused() throws Exception {
        // Collects every TokensSpentEvent fired during the test.
        List<TokensSpentEvent> spent = new ArrayList<>();
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onSpent(TokensSpentEvent event) {
                spent.add(event);
            }
        }, Core.getPlugin());
        int explosive = slotOf(server.run("as Ann enchant"), "Explosive");
        // Clicking the icon opens the 27-slot level menu with the pickaxe in slot 4 and the +1
        // button in slot 9 at 50 tokens.
        String levels = server.run("click Ann " + explosive);
        assertTrue(levels.startsWith("Ann: <opens Explosive (27): 4=DIAMOND_PICKAXE x1 \"&fUpgrading: Diamond Pickaxe\""), levels);
        assertTrue(levels.contains("9=STAINED_GLASS_PANE:5 x1 \"&a&l+1\" [,  &8▪ &7Costs: &b50 Tokens"), levels);
        // Slot 10 buys 5 levels: 5 × 50 = 250 tokens, matching both the balance drop and the
        // event's amount.
        String bought = server.run("click Ann 10");
        assertTrue(bought.contains("Ann: &a&l(!)&a Added 5 Levels of Explosive to your Pickaxe."), bought);
        assertEquals(5, PrisonEnchantManager.getInstance().getLevel(pickaxe(), PickaxeCE.EXPLOSIVE, member("Ann")));
        assertTrue(pickaxe().getItemMeta().getLore().contains(PickaxeCE.EXPLOSIVE.getEnchantLore(5)));
        assertEquals(100000 - 5 * 50, member("Ann").getTokens());
        assertEquals(250, spent.get(0).getAmount());

        member("Ann").setTokens(10);
        Thread.sleep(150);
        // With 10 tokens the 50-token +1 is refused and the needed amount is shown.
        assertTrue(server.run("click Ann 9").contains("Ann: &c&l(!)&c You cannot afford Explosive with your tokens.\nAnn: &7You need &e50&7 tokens."));

        // The main menu's pickaxe icon now carries the level-5 lore, with § turned into & as the
        // dump prints it.
        assertTrue(server.run("as Ann enchant").contains("4=DIAMOND_PICKAXE x1 \"&fUpgrading: Diamond Pickaxe\" [" + PickaxeCE.EXPLOSIVE.getEnchantLore(5).replace('§', '&')
                + ", , &f&oYou are currently upgrading"));
        // Adding 1250 levels puts Explosive past its prestige-0 cap, so the next click reports the
        // max level.
        PrisonEnchantManager.getInstance().addEnchantment(member("Ann"), PickaxeCE.EXPLOSIVE, pickaxe(), 1250);
        assertTrue(server.run("click Ann " + explosive).contains("Ann: &c&l(!)&c Explosive is at its max level."));
        int booster = slotOf(server.run("as Ann enchant"), "Gem Booster");
        // Gem Booster first needs a higher pickaxe prestige; at prestige 5 it passes that check
        // but meets a requirement of 50,000,000 where the pickaxe has 0.
        assertTrue(server.run("click Ann " + booster).contains("Ann: &c&l(!)&c Your pickaxe's prestige is too low for this enchant."));
        tag("prestige", 5);
        assertTrue(server.run("click Ann " + slotOf(server.run("as Ann enchant"), "Gem Booster"))
                .contains("Ann: &7It needs &e50,000,000&7, it has &e0&7."));
        // Ghost's +1,000 button shows a cost of 2,147,483,647, which is Integer.MAX_VALUE.
        assertTrue(server.run("click Ann " + slotOf(server.run("as Ann enchant"), "Ghost"))
                .contains("\"&a&l+1,000\" [,  &8▪ &7Costs: &b2,147,483,647 Tokens"));
    }

    @Test
    void thePetDiscountLowersThePriceOfItsEnchant() {
        YamlConfiguration ability = new YamlConfiguration();
        // The discount ability's multiplier 0.5 halves the price: 50 × 0.5 = 25 tokens a level.
        ability.set("multiplier", 0.5);
        SelectedPet pet = new SelectedPet(new Pet("owl", "Owl", Map.of(PetAbilityType.PRISON_ENCHANT_DISCOUNT,
                new PetAbility(PetAbilityType.PRISON_ENCHANT_DISCOUNT, ability))), 1);
        // The pet's extra data names Explosive as the enchant its discount applies to.
        pet.getData().getExtraData().put("enchant", "Explosive");
        ((CommonDataMemberImpl) member("Ann")).setSelectedPet(pet);

        String levels = server.run("click Ann " + slotOf(server.run("as Ann enchant"), "Explosive"));
        assertTrue(levels.contains("\"&a&l+1\" [,  &8▪ &7Costs: &b25 Tokens"), levels);
        server.run("click Ann 9");
        // Buying +1 charges the discounted 25 tokens.
        assertEquals(100000 - 25, member("Ann").getTokens());
    }

    @Test
    void theGemsOrbsAndColoursMenusDoWhatTheirClicksSay() {
        ItemStack pickaxe = pickaxe();
        SafeNBT nbt = SafeNBT.get(pickaxe);
        nbt.setString("gem_1", "RARE:EXPLOSIVE:5.0");
        nbt.setString("orb_1", "Fire");
        nbt.apply(pickaxe);
        server.run("op Ann");

        server.run("as Ann enchant");
        server.run("click Ann 0");
        Bukkit.getPlayer("Ann").getInventory().setItem(1, pickaxe);
        Bukkit.getPlayer("Ann").getInventory().setItem(0, null);
        // With the pickaxe moved to slot 1, clicking slot 0 and then slot 2 leaves the inventory
        // as it was, with only slot 1 filled.
        server.run("click Ann 2");
        assertEquals("Inventory (36): 1=" + pickaxe, Bukkit.getPlayer("Ann").getInventory().toString());
        // Puts the pickaxe back in slot 0, where the helpers read it.
        Bukkit.getPlayer("Ann").getInventory().setItem(0, pickaxe);
        Bukkit.getPlayer("Ann").getInventory().setItem(1, null);

        server.run("as Ann enchant");
        String gems = server.run("click Ann 0");
        // The gem tag RARE:EXPLOSIVE:5.0 shows in slot 2 as a rare gem box for Explosive at +5.0%.
        assertTrue(gems.contains("<opens Pickaxe Gems (9): 2=EMERALD x1 \"&9Rare Gem Box &7Explosive Gem &a+5.0%\""), gems);
        server.run("click Ann 2");
        // Clicking the gem removes gem_1 from the pickaxe and gives the gem box item to the
        // player.
        assertFalse(SafeNBT.get(pickaxe()).hasKey("gem_1"));
        assertTrue(Bukkit.getPlayer("Ann").getInventory().toString().contains("EMERALD x1 \"§9Rare Gem Box §7Explosive Gem\""));

        server.run("as Ann enchant");
        // Slot 6 opens the orbs menu with Fire in slot 3; clicking Fire marks it active, stored as
        // active orb slot 1.
        assertTrue(server.run("click Ann 6").contains("3=MAGMA_CREAM x1 \"&eFire\""));
        assertTrue(server.run("click Ann 3").contains("3=MAGMA_CREAM x1 \"&a&lFire &7(active)\""));
        assertEquals(1, PrisonEnchantManager.getInstance().getActiveOrbSlot(pickaxe(), member("Ann")));

        server.run("as Ann enchant");
        server.run("click Ann 2");
        // The colours menu is a 45-slot list; clicking its slot 2 stores RED under color_NAME on
        // the pickaxe.
        assertTrue(server.run("click Ann 0").contains("<opens Pickaxe Colors (45): 0=INK_SACK:15"));
        server.run("click Ann 2");
        assertEquals("RED", SafeNBT.get(pickaxe()).getString("color_NAME"));
    }

    @Test
    void anEditedDescriptionOrEnabledShowsAfterReload() throws Exception {
        Path config = dir.toPath().resolve("plugins/FenvolixPrison/modules/EnchantmentsModule.yml");
        // Edits the description text in the module's file on disk.
        Files.writeString(config, Files.readString(config).replace("Create explosion that will break", "Blows up the mine"));
        server.run("adminenchantments reload");
        assertTrue(server.run("as Ann enchant").contains("\"&b&lExplosive\" [&fBlows up the mine"));
        // The enum's default description is unchanged; only the loaded text changed.
        assertEquals(List.of("Create explosion that will break", "extra blocks when mining."), PickaxeCE.EXPLOSIVE.getDefaultDescription());
    }
}
