/*
 * Runs the per-version checks for 1.18.2, 1.19.1 and 1.19.3, plus 1.18 for the portal patch, with
 * each parameter on its own fresh server started after the needed configs are written. It checks
 * that each version's onEnable picks classes from the right package, that books, dungeon zombie
 * sounds and DieUtils kills behave alike on every version, that the portal patch refuses portals
 * in a listed WorldGuard region, and that holograms and crafting inventories work on the versions
 * that have them.
 */
package net.syneren.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.filoghost.holographicdisplays.plugin.HolographicDisplays;
import net.kyori.adventure.text.Component;
import net.minecraft.network.protocol.game.PacketPlayInUseEntity;
import net.minecraft.sounds.SoundEffect;
import net.minecraft.world.entity.monster.EntityZombie;
import net.syneren.common.member.Members;
import net.syneren.common.member.interfaces.Member;
import net.syneren.common.member.stats.time.StatIntervalImpl;
import net.syneren.common.modules.modules.books.BookSender;
import net.syneren.common.modules.modules.books.ServerBook;
import net.syneren.common.modules.modules.books.ServerBookModule;
import net.syneren.common.modules.modules.bosses.boss.customentity.sound.CustomSound;
import net.syneren.common.modules.modules.bosses.boss.customentity.sound.SoundType;
import net.syneren.common.modules.modules.dungeons.DungeonHandler;
import net.syneren.common.modules.modules.dungeons.SynerenEntityType;
import net.syneren.common.modules.modules.leaderboards.LeaderboardHandler;
import net.syneren.common.modules.modules.leaderboards.LeaderboardsModule;
import net.syneren.common.modules.modules.leaderboards.holo.HoloAPI;
import net.syneren.common.modules.modules.leaderboards.holo.IHologram;
import net.syneren.common.modules.modules.mobstacker.utils.DieUtils;
import net.syneren.common.modules.modules.portalpatch.PortalCreationListener;
import net.syneren.common.utils.inventory.CraftingInventory;
import net.syneren.common.v1_18_2.inventory.CraftingInventoryImpl_v1_18_2;
import net.syneren.common.v1_19_3.inventory.CraftingInventoryImpl_v1_19_3;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_19_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class V1_19Test {

    @TempDir
    File dir;
    private CommonServer server;

    private void start(String version) throws Exception {
        // Only the [store] placeholder is set, so the page must read "Read the store".
        CommonServer.write(dir, "plugins/CommonTest/modules/ServerBookModule.yml", "books:\n  rules:\n    name: '&6Rules'\n"
                + "    text:\n    - Read [store]\nplaceholders:\n  '[store]': {text: '&6the store'}\n");
        server = new CommonServer(dir, version);
    }

    @AfterEach
    void stop() {
        server.server.stop();
    }

    private static Member ann() {
        return Members.getMember(Bukkit.getPlayer("Ann"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"1.18.2", "1.19.1", "1.19.3"})
    void eachVersionsBooksZombiesDieUtilsAndZookeeperWork(String version) throws Exception {
        start(version);
        // "1.19.3" becomes "v1_19_3", the package fragment that every hooked class name must
        // contain.
        String pkg = "v" + version.replace('.', '_');
        assertTrue(DieUtils.getInstance().getClass().getName().contains(pkg));
        assertTrue(DungeonHandler.getInstance().getDungeonSpawner().getClass().getName().contains(pkg));
        // Only 1.19.1 has no hologram API, since its onEnable sets none.
        assertEquals(!version.equals("1.19.1"), Core.getModule(LeaderboardsModule.class).getHoloAPI() != null);
        // No PetsModule.yml is written here, and the placeholder is expected to read Never.
        assertEquals("§cNever", HolographicDisplays.replacePlaceholders("{next_zookeeper}"));

        @SuppressWarnings("unchecked")
        BookSender<Component> sender = (BookSender<Component>) Core.getModule(ServerBookModule.class).getBookSender();
        assertTrue(sender.getClass().getName().contains(pkg));
        ServerBook book = Core.getModule(ServerBookModule.class).getBook("rules");
        assertEquals("Ann: <packet OpenBook a>\n", server.printedBy(() -> sender.sendBook(ann(), book, sender.getBookText(ann(), book))));
        BookMeta meta = (BookMeta) sender.getBook(book, sender.getBookText(ann(), book)).getItemMeta();
        assertEquals("Read the store\n", ChatColor.stripColor(meta.getPages().get(0)));
        // Only on 1.18.2, a rewritten config with mini-message on must turn '<green>Hi' into §aHi
        // after the reload, through the same sender.
        if (version.equals("1.18.2")) {
            CommonServer.write(dir, "plugins/CommonTest/modules/ServerBookModule.yml", "mini-message: true\nbooks:\n  rules:\n    name: R\n    text: ['<green>Hi']\n");
            Core.getModule(ServerBookModule.class).reloadConfig();
            assertEquals("§aHi", ((BookMeta) sender.getBook(book, sender.getBookText(ann(), book)).getItemMeta()).getPages().get(0));
        }

        Location at = new Location(Bukkit.getWorld("world"), 4, 64, 4);
        // The spawned entity is also cast to SynerenEntityType so that its sound map can be
        // edited.
        EntityZombie zombie = (EntityZombie) DungeonHandler.getInstance().getDungeonSpawner().spawn(at).getEntity();
        ((SynerenEntityType) zombie).getSounds().put(SoundType.DEATH, new CustomSound(Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1));
        ((SynerenEntityType) zombie).getSounds().put(SoundType.STEP, null);
        // The reflected method's name differs per version: ei on 1.18.2, ep on 1.19.1, ev on
        // 1.19.3.
        Method step = zombie.getClass().getDeclaredMethod(Map.of("1.18.2", "ei", "1.19.1", "ep", "1.19.3", "ev").get(version));
        step.setAccessible(true);
        // With STEP mapped to null, the reflected call must print nothing.
        assertEquals("", server.printedBy(() -> {
            try {
                step.invoke(zombie);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }));
        // DEATH is mapped to the pling, so playing the vanilla death sound must print the pling
        // instead.
        assertEquals("Ann: <sound BLOCK_NOTE_BLOCK_PLING at world 4.0 64.0 4.0>\n",
                server.printedBy(() -> zombie.a(new SoundEffect(Sound.ENTITY_ZOMBIE_DEATH), 1, 1)));
        // The kill must report the zombie's spawn spot and Ann as the killer.
        assertTrue(server.printedBy(() -> DieUtils.getInstance().kill((org.bukkit.entity.LivingEntity) zombie.getBukkitEntity(),
                Bukkit.getPlayer("Ann"))).contains("ZOMBIE drops its loot at world 4.0 64.0 4.0, killed by Ann"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"1.18", "1.18.2", "1.19.1", "1.19.3"})
    void eachVersionsPortalPatchRefusesAPortalInAListedRegion(String version) throws Exception {
        // The region spans 0 to 10 in x and z and 0 to 100 in y, so 5 64 5 falls inside it and 50
        // 64 50 outside.
        CommonServer.write(dir, "plugins/WorldGuard/config.yml", "regions:\n  world:\n    spawnzone: {min: [0, 0, 0], max: [10, 100, 10]}\n");
        CommonServer.write(dir, "plugins/CommonTest/modules/PortalPatchModule.yml", "regions:\n  world: [spawnzone]\n");
        // CONSUMER is static and would survive between parameter runs in the same JVM, so it is
        // cleared before each server start.
        PortalCreationListener.CONSUMER = null;
        start(version);
        assertEquals("[INFO] Portal at 5 64 5 in world not made\n", server.run("lightportal Ann 5 64 5"));
        assertEquals(Material.AIR, Bukkit.getWorld("world").getBlockAt(5, 64, 5).getType());
        assertEquals("[INFO] Portal at 50 64 50 in world made\n", server.run("lightportal Ann 50 64 50"));
        // Lighting at 50 64 50 must have filled 51 66 50 with portal blocks.
        assertEquals(Material.NETHER_PORTAL, Bukkit.getWorld("world").getBlockAt(51, 66, 50).getType());
    }

    @ParameterizedTest
    @ValueSource(strings = {"1.18.2", "1.19.3"})
    void hologramsShowRunTheirClicksAndChangeText(String version) throws Exception {
        start(version);
        HoloAPI api = Core.getModule(LeaderboardsModule.class).getHoloAPI();
        List<Member> clicked = new ArrayList<>();
        // Three lines with a blank middle one, and a click action that records the clicking
        // member.
        IHologram holo = api.createHolo(new Location(Bukkit.getWorld("world"), 0, 70, 0),
                new ArrayList<>(List.of("&aTop", " ", "&bTwo")), (hologram, member) -> clicked.add(member));
        String shown = server.printedBy(() -> holo.display(ann()));
        // The display must print exactly four lines; the captured output doubles as the failure
        // message.
        assertEquals(4, shown.lines().count(), shown);
        assertTrue(shown.contains("name=&aTop") && shown.contains("name=&bTwo"), shown);
        assertTrue(server.printedBy(() -> holo.destroy(ann())).startsWith("Ann: <packet EntityDestroy [" + holo.getIds().get(0) + "]>"));

        LeaderboardHandler<Object> board = new LeaderboardHandler<>();
        // Ann's hologram is filed under her UUID, TOTAL and the key "top", and the handler is
        // registered under "top", so a click on its id can be routed back to it.
        board.getHolos().put(ann().getUniqueId(), Map.of(StatIntervalImpl.TOTAL, Map.of("top", holo)));
        Core.getModule(LeaderboardsModule.class).getLeaderboardHandlers().put(board, "top");
        // Injecting must add the grizzly_holo_interact handler to Ann's netty pipeline.
        api.injectHandler(ann());
        EmbeddedChannel channel = channel(Bukkit.getPlayer("Ann"), version);
        assertTrue(channel.pipeline().names().contains("grizzly_holo_interact"));

        // A click on the second id is not handled at once: the list stays empty until the next
        // tick, and that tick prints nothing.
        channel.writeInbound(new PacketPlayInUseEntity(holo.getIds().get(1)));
        assertTrue(clicked.isEmpty());
        assertEquals("", server.run("tick 1"));
        assertEquals(List.of(ann()), clicked);
        // An id that belongs to no hologram is logged as a plain UseEntity.
        assertEquals("[INFO] Ann sent UseEntity 99999\n", server.printedBy(() -> channel.writeInbound(new PacketPlayInUseEntity(99999))));

        Method changeText = holo.getClass().getMethod("changeText", int.class, String.class);
        changeText.invoke(holo, 2, "&cNew");
        assertTrue(holo.getClass().getMethod("getSpawnCache").invoke(holo).toString().contains("name=§cNew"));
        channel.writeInbound(new PacketPlayInUseEntity(holo.getIds().get(1)));
        server.run("tick 1");
        // The hologram must still take clicks after its text has changed.
        assertEquals(2, clicked.size());

        api.ejectHandler(Bukkit.getPlayer("Ann"));
        // The channel's pending tasks run before the check, so a removal queued on the event loop
        // is seen.
        channel.runPendingTasks();
        assertFalse(channel.pipeline().names().contains("grizzly_holo_interact"));
    }

    /**
     * Each version reaches the embedded channel through its own CraftPlayer class and handle
     * fields.
     */
    private static EmbeddedChannel channel(Player player, String version) {
        return (EmbeddedChannel) (version.equals("1.19.3") ? ((CraftPlayer) player).getHandle().b.a().m
                : ((org.bukkit.craftbukkit.v1_18_R2.entity.CraftPlayer) player).getHandle().networkManager.m);
    }

    @ParameterizedTest
    @ValueSource(strings = {"1.18.2", "1.19.3"})
    void craftingInventoryKeepsTheGridAndTheResult(String version) throws Exception {
        start(version);
        Player ann = Bukkit.getPlayer("Ann");
        CraftingInventory grid = version.equals("1.19.3") ? new CraftingInventoryImpl_v1_19_3(ann) : new CraftingInventoryImpl_v1_18_2(ann);
        grid.setItem(1, new ItemStack(Material.DIRT, 2));
        grid.setResult(new ItemStack(Material.STONE));

        assertEquals("DIRT x2", grid.getItem(1).toString());
        assertNull(grid.getItem(0));
        // getItems must return four entries, with only slot 1 filled.
        assertArrayEquals(new Object[]{null, "DIRT x2", null, null}, java.util.Arrays.stream(grid.getItems()).map(i -> i == null ? null : i.toString()).toArray());
        assertEquals(Material.STONE, grid.getResult().getType());
    }
}
