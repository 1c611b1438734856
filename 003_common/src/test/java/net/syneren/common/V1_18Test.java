/*
 * Checks the 1.18 wiring end to end on a fresh server for each test. Each test writes the book and
 * pets configs, boots a 1.18 server with Ann online, and stops it afterwards. Assertions compare
 * the server's printed output, captured per action through CommonServer, with exact lines, so an
 * extra or reordered message fails them. The tests cover the bootstrap hooks, the compatibility
 * API, the book sender, the dungeon zombie's sounds, DieUtils kills, the zookeeper placeholder and
 * ItemBuilder1_18.
 */
package net.syneren.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import me.filoghost.holographicdisplays.plugin.HolographicDisplays;
import net.minecraft.network.protocol.game.PacketPlayOutOpenBook;
import net.minecraft.sounds.SoundEffect;
import net.minecraft.world.EnumHand;
import net.minecraft.world.entity.EntityLiving;
import net.syneren.common.member.Members;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.modules.modules.books.ServerBook;
import net.syneren.common.modules.modules.books.ServerBookModule;
import net.syneren.common.modules.modules.bosses.boss.customentity.sound.CustomSound;
import net.syneren.common.modules.modules.bosses.boss.customentity.sound.SoundType;
import net.syneren.common.modules.modules.chat.ChatModule;
import net.syneren.common.modules.modules.customcrops.CustomCropsModule;
import net.syneren.common.modules.modules.dungeons.DungeonHandler;
import net.syneren.common.modules.modules.leaderboards.LeaderboardsModule;
import net.syneren.common.modules.modules.mobstacker.utils.DieUtils;
import net.syneren.common.modules.modules.pets.PetsModule;
import net.syneren.common.utils.helper.metadata.Metadata;
import net.syneren.common.utils.mob.AIUtils;
import net.syneren.common.v1_18.ItemBuilder1_18;
import net.syneren.common.v1_18.chat.Spigot_1_18_R1_Chat;
import net.syneren.common.v1_18.customcrops.v1_18_BlockUtil;
import net.syneren.common.v1_18.modules.dungeon.CustomZombie_1_18;
import net.syneren.common.v1_18.modules.dungeon.DungeonSpawner_1_18;
import net.syneren.common.v1_18.modules.fireworkdamage.FireworkDamageModule;
import net.syneren.common.v1_18.modules.mobstacker.utils.DieUtils_1_18;
import net.syneren.common.v1_18.modules.serverbook.v1_18_BookSender;
import net.syneren.common.v1_18.v1_18_Compatibility;
import net.syneren.common.v1_18_2.leaderboards.v1_18_HoloAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.CraftMob;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class V1_18Test {

    /**
     * JUnit gives each test a new temporary directory, so configs and server data never carry over
     * between tests.
     */
    @TempDir
    File dir;
    private CommonServer server;
    private World world;

    private void write(String path, String text) throws Exception {
        CommonServer.write(dir, path, text);
    }

    private String run(String line) {
        return server.run(line);
    }

    @BeforeEach
    void start() throws Exception {
        // Written before the server starts so the module reads it when it enables. [name] resolves
        // to &b{player} and [store] to &6the store, so once colours are stripped the page reads
        // "Hello Ann and welcome", a blank line, then "Read the store".
        write("plugins/CommonTest/modules/ServerBookModule.yml", "books:\n  rules:\n    name: '&6Rules'\n    text:\n"
                + "    - Hello [name] and welcome\n    - ''\n    - Read [store]\nplaceholders:\n  '[name]': {text: '&b{player}'}\n"
                + "  '[store]': {text: '&6the store'}\n");
        // An interval of 0 minutes makes the zookeeper placeholder read "Now active" from the
        // start.
        write("plugins/CommonTest/modules/PetsModule.yml", "zookeeper: {enabled: true, interval-minutes: 0}\n");
        // CommonServer also joins Ann and runs one tick, so her member exists before any test body
        // runs.
        server = new CommonServer(dir, "1.18");
        world = Bukkit.getWorld("world");
    }

    @AfterEach
    void stop() {
        // Stopping in AfterEach frees the server even when a test fails.
        server.server.stop();
    }

    /**
     * Resolves the member that the factory built for Ann when she joined.
     */
    private static Member ann() {
        return Members.getMember(Bukkit.getPlayer("Ann"));
    }

    private CraftMob mob(EntityType type) {
        // The anonymous entity reports whichever type the caller asks for, so one helper yields
        // both a firework damager and a zombie.
        EntityLiving mob = new EntityLiving(world.getHandle()) {
            @Override
            public EntityType getEntityType() {
                return type;
            }
        };
        // The DieUtils test expects loot at world 3.0 64.0 3.0, which matches these arguments.
        mob.a(3, 64, 3, 0, 0);
        return (CraftMob) mob.getBukkitEntity();
    }

    @Test
    void bootstrapHooksTheModulesAndItsPartsDoTheirJob() {
        assertTrue(Core.getCompatibilityAPI() instanceof v1_18_Compatibility);
        // All three static flags must already be raised by the 1.18 bootstrap before the hooks
        // below are read.
        assertTrue(ChatModule.CUSTOM_HOOK && CustomCropsModule.CUSTOM_HOOK && LeaderboardsModule.CUSTOM_HOOK);
        assertTrue(Core.getModule(ChatModule.class).getChat() instanceof Spigot_1_18_R1_Chat);
        assertTrue(Core.getModule(CustomCropsModule.class).getBlockUtil() instanceof v1_18_BlockUtil);
        assertTrue(Core.getModule(LeaderboardsModule.class).getHoloAPI() instanceof v1_18_HoloAPI);
        assertTrue(DungeonHandler.getInstance().getDungeonSpawner() instanceof DungeonSpawner_1_18);
        assertTrue(Core.getModule(ServerBookModule.class).getBookSender() instanceof v1_18_BookSender);
        // The global DieUtils must be the 1.18 singleton itself, not just an object of the same
        // class.
        assertEquals(DieUtils_1_18.getInstance(), DieUtils.getInstance());
        assertTrue(HolographicDisplays.getPlaceholders().containsKey("next_zookeeper"));

        assertTrue(Core.getModule(FireworkDamageModule.class).isEnabled());
        // A 4-damage hit on Ann from a mob of type FIREWORK must be cancelled by the enabled
        // FireworkDamageModule.
        EntityDamageByEntityEvent firework = new EntityDamageByEntityEvent(mob(EntityType.FIREWORK), Bukkit.getPlayer("Ann"), 4);
        Bukkit.getPluginManager().callEvent(firework);
        assertTrue(firework.isCancelled());
        // Placing a shulker box must be cancelled as well.
        BlockPlaceEvent shulker = new BlockPlaceEvent(world.getBlockAt(1, 64, 1), Bukkit.getPlayer("Ann"), new ItemStack(Material.SHULKER_BOX));
        Bukkit.getPluginManager().callEvent(shulker);
        assertTrue(shulker.isCancelled());
    }

    @Test
    void compatibilityAnswersAndChangesTheServer() {
        CompatibilityAPI api = Core.getCompatibilityAPI();
        assertEquals(Material.OAK_BUTTON, api.getWoodenButton());
        assertEquals(Set.of(Material.OAK_SIGN, Material.OAK_WALL_SIGN), api.getSignMaterials());
        // Worked case: &a becomes §a, and the hex code &#ff0000 becomes §x followed by its six
        // digits, each with a § in front.
        assertEquals("§a§x§f§f§0§0§0§0red", api.color("&a&#ff0000red"));

        ItemStack head = api.setSkullTextures(new ItemStack(Material.PLAYER_HEAD), "tex", UUID.randomUUID());
        assertEquals("tex", ((SkullMeta) head.getItemMeta()).getPlayerProfile().getProperties().iterator().next().getValue());
        assertEquals(7, api.setCustomModelData(new ItemStack(Material.DIRT), 7).getItemMeta().getCustomModelData());

        // The chest is placed through the console first, so setName has a block to name.
        run("setblock world 2 64 2 chest");
        api.setName(world.getBlockAt(2, 64, 2), "Loot");
        assertEquals("Loot", world.getCustomName(2, 64, 2));
        // The three calls run under one capture, so the expected text also fixes their order:
        // block change, action bar, then the book packet.
        assertEquals("Ann: <block 2 65 2 is STONE>\nAnn: <action bar: hi>\nAnn: <packet OpenBook a>\n", server.printedBy(() -> {
            api.setBlockSuperFast(world.getBlockAt(2, 65, 2), Material.STONE, (byte) 0, true);
            api.actionbar(Bukkit.getPlayer("Ann"), "hi");
            api.sendPacket(Bukkit.getPlayer("Ann"), new PacketPlayOutOpenBook(EnumHand.a));
        }));
        assertEquals(Material.STONE, world.getBlockAt(2, 65, 2).getType());

        CraftMob zombie = mob(EntityType.ZOMBIE);
        api.teleportEntity(zombie, new Location(world, 9, 70, 9));
        assertEquals(new Location(world, 9, 70, 9), zombie.getLocation());
        // With no MOB_AI metadata the zombie must end up unaware; after MOB_AI is set to true, the
        // same call must make it aware.
        api.updateAi(zombie);
        assertFalse(zombie.isAware());
        Metadata.provideForEntity(zombie).put(AIUtils.MOB_AI, true);
        api.updateAi(zombie);
        assertTrue(zombie.isAware());
    }

    @Test
    void bookSenderOpensTheFilledBookAndGivesTheHeldItemBack() {
        // Three dirt in slot 0 act as the held item that the book takes the place of while it is
        // open.
        run("give Ann dirt 3");
        ServerBook book = Core.getModule(ServerBookModule.class).getBook("rules");
        v1_18_BookSender sender = new v1_18_BookSender();
        assertEquals("Ann: <packet OpenBook a>\n", server.printedBy(() -> sender.sendBook(ann(), book, sender.getBookText(ann(), book))));
        // After the book is sent, slot 0 must hold the dirt again.
        assertEquals(Material.DIRT, Bukkit.getPlayer("Ann").getInventory().getItem(0).getType());
        BookMeta meta = (BookMeta) sender.getBook(book, sender.getBookText(ann(), book)).getItemMeta();
        // The '&6Rules' name loses its colour in the title, and the author is the plug-in's name.
        assertEquals("Rules", meta.getTitle());
        assertEquals("CommonTest", meta.getAuthor());
        // The empty text line '' becomes the blank line between the other two.
        assertEquals("Hello Ann and welcome\n\nRead the store\n", ChatColor.stripColor(meta.getPages().get(0)));
    }

    @Test
    void dungeonZombieStandsAtTheLocationAndPlaysItsMappedSounds() throws Exception {
        Location at = new Location(world, 4, 64, 4);
        CustomZombie_1_18 zombie = (CustomZombie_1_18) DungeonHandler.getInstance().getDungeonSpawner().spawn(at).getEntity();
        // The spawned zombie must be the world's only entity, and it must stand at exactly the
        // requested location.
        assertEquals(List.of(zombie.getBukkitEntity()), world.getEntities());
        assertEquals(at, zombie.getBukkitEntity().getLocation());

        zombie.getSounds().put(SoundType.IDLE, new CustomSound(Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1));
        // A null entry silences that sound type, while a type with no entry, such as DEATH here,
        // keeps the vanilla sound, as the assertions below show.
        zombie.getSounds().put(SoundType.HURT, null);
        zombie.getSounds().put(SoundType.STEP, null);
        // The empty console line's output is joined in front, so the assertion also requires that
        // line to print nothing.
        assertEquals("Ann: <sound BLOCK_NOTE_BLOCK_PLING at world 4.0 64.0 4.0>\n", run("") + printedBy(zombie::K));
        assertEquals("", printedBy(() -> zombie.a(new SoundEffect(Sound.ENTITY_ZOMBIE_HURT), 1, 1)));
        assertEquals("Ann: <sound ENTITY_ZOMBIE_DEATH at world 4.0 64.0 4.0>\n", printedBy(() -> zombie.a(new SoundEffect(Sound.ENTITY_ZOMBIE_DEATH), 1, 1)));
        // With STEP mapped to null, the reflected call below must print nothing; setAccessible
        // lets the test call it whatever its access.
        Method step = CustomZombie_1_18.class.getDeclaredMethod("eh");
        step.setAccessible(true);
        assertEquals("", printedBy(() -> {
            try {
                step.invoke(zombie);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    private String printedBy(Runnable action) {
        return server.printedBy(action);
    }

    @Test
    void dieUtilsDropsTheLootAsKilledByThePlayerOrByNobody() {
        LivingEntity zombie = mob(EntityType.ZOMBIE);
        // With Ann as killer the output must contain the loot line ending in "killed by Ann"; with
        // a null killer it must be exactly the INFO line with no killer.
        assertTrue(printedBy(() -> DieUtils.getInstance().kill(zombie, Bukkit.getPlayer("Ann"))).contains("ZOMBIE drops its loot at world 3.0 64.0 3.0, killed by Ann"));
        assertEquals("[INFO] ZOMBIE drops its loot at world 3.0 64.0 3.0\n", printedBy(() -> DieUtils.getInstance().kill(zombie, null)));
    }

    @Test
    void zookeeperPlaceholderShowsActiveTimeLeftAndNever() throws Exception {
        assertEquals("§a§lNow active", HolographicDisplays.replacePlaceholders("{next_zookeeper}"));
        write("plugins/CommonTest/modules/PetsModule.yml", "zookeeper: {enabled: true, interval-minutes: 60}\n");
        // The file is rewritten and reloadConfig is called, so the module picks up each new
        // setting without a restart.
        Core.getModule(PetsModule.class).reloadConfig();
        // Right after the reload, 60 minutes shows as "1 hour", or as "59 minutes 59 seconds" once
        // a second has passed; the regex accepts either.
        assertTrue(HolographicDisplays.replacePlaceholders("{next_zookeeper}").matches("59 minutes 59 seconds|1 hour"));
        write("plugins/CommonTest/modules/PetsModule.yml", "zookeeper: {enabled: false}\n");
        Core.getModule(PetsModule.class).reloadConfig();
        // Once disabled, the placeholder reads "Never" in red.
        assertEquals("§cNever", HolographicDisplays.replacePlaceholders("{next_zookeeper}"));
    }

    @Test
    void itemBuilderMakesTheItemAndItsBase64Form() throws Exception {
        // Each builder step is checked on the meta below, and the NBT action's key must come back
        // through getTag.
        ItemStack armor = new ItemBuilder1_18(Material.LEATHER_CHESTPLATE).setNameLegacy("&aArmor").setLoreLegacy("&7one")
                .addLoreLegacy("&7two").addEnchantment(Enchantment.DURABILITY, 3).addAttributes(ItemFlag.HIDE_DYE).setUnbreakable(true)
                .setLeatherArmorColor(Color.fromRGB(1, 2, 3)).setModelData(5).itemNbtAction(nbt -> nbt.setString("key", "value"))
                .toItemStack();
        LeatherArmorMeta meta = (LeatherArmorMeta) armor.getItemMeta();
        assertEquals("§aArmor", meta.getDisplayName());
        assertEquals(List.of("§7one", "§7two"), meta.getLore());
        assertEquals(3, meta.getEnchants().get(Enchantment.DURABILITY));
        assertTrue(meta.getItemFlags().contains(ItemFlag.HIDE_DYE) && meta.isUnbreakable());
        assertEquals(Color.fromRGB(1, 2, 3), meta.getColor());
        assertEquals(5, meta.getCustomModelData());
        assertEquals("value", meta.getTag().get("key"));

        ItemStack head = new ItemBuilder1_18(Material.PLAYER_HEAD).setTexture("skin").toItemStack();
        assertEquals("skin", ((SkullMeta) head.getItemMeta()).getPlayerProfile().getProperties().iterator().next().getValue());
        // The Base64 text is read back as a Java-serialized ItemStack, so toBase64 must produce a
        // stream that ObjectInputStream can read.
        String base64 = new ItemBuilder1_18(armor).toBase64();
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(base64)))) {
            assertEquals("§aArmor", ((ItemStack) in.readObject()).getItemMeta().getDisplayName());
        }
        assertNotNull(base64);
    }
}
