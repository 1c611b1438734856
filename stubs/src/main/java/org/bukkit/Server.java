// Stand-in for the Minecraft server itself: worlds, players, plug-ins, commands, the scheduler and the console.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.minecraft.world.entity.EntityLiving;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.CraftMob;
import org.bukkit.craftbukkit.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.event.world.PortalCreateEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * The running server. Its settings are the folder it keeps its files in, the Minecraft version it reports and the
 * names of its worlds. What players and the console are sent is printed, one line each, behind the receiver's name.
 */
public class Server {

    private final Map<String, String> settings;
    private final File folder;
    private final String version;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Set<String> playedBefore = new HashSet<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandMap commandMap = new CommandMap();
    private final Logger logger = Logger.getAnonymousLogger();
    private final ConsoleCommandSender console = new Console();
    private final PrintStream out;
    private boolean running = true;

    /**
     * Settings: dir (the folder, "server" when absent), version (1.19.3), worlds (a comma list, "world"), and those that
     * the stand-in plug-ins read.
     */
    public Server(Map<String, String> settings, PrintStream out) {
        this.settings = settings;
        this.folder = new File(getSetting("dir", "server"));
        this.version = getSetting("version", "1.19.3");
        this.out = out;
        Arrays.asList(getSetting("worlds", "world").split(",")).forEach(name -> worlds.put(name, new World(name)));
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        try {
            File played = new File(folder, "played.txt");
            if (played.exists()) {
                playedBefore.addAll(Files.readAllLines(played.toPath()));
            }
            File saved = new File(folder, "worlds.yml");
            if (saved.exists()) {
                new Yaml().<Map<String, Map<String, String>>>load(Files.readString(saved.toPath())).forEach((name, blocks) -> {
                    if (worlds.containsKey(name)) {
                        worlds.get(name).setBlocks(blocks);
                    }
                });
            }
        } catch (IOException e) {
            logger.severe("Cannot read the saved server: " + e);
        }
        registerCommands();
        Bukkit.setServer(this);
    }

    /**
     * Loads the plug-ins of these names, whose plugin.yml is on the class path (a stand-in plug-in's name and main class
     * are in standin-plugins.yml), then enables them in this order.
     */
    public void loadPlugins(List<String> names) throws IOException, ReflectiveOperationException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Map<String, String> mains = new LinkedHashMap<>();
        for (URL url : Collections.list(loader.getResources("plugin.yml"))) {
            try (InputStream in = url.openStream()) {
                Map<?, ?> description = new Yaml().load(in);
                mains.put(String.valueOf(description.get("name")), String.valueOf(description.get("main")));
            }
        }
        try (InputStream in = loader.getResourceAsStream("standin-plugins.yml")) {
            new Yaml().<Map<String, String>>load(in).forEach(mains::putIfAbsent);
        }
        Map<String, JavaPlugin> found = new LinkedHashMap<>();
        // Plug-ins are loaded and enabled in the order of the names given. The real server reads
        // jars from its plugins folder and orders them by the depend and softdepend entries of
        // their plugin.yml.
        for (String name : names) {
            if (mains.containsKey(name)) {
                JavaPlugin plugin = (JavaPlugin) Class.forName(mains.get(name), true, loader).getDeclaredConstructor().newInstance();
                plugin.init(this, name, new File(folder, "plugins/" + name));
                found.put(name, plugin);
            }
        }
        for (String name : names) {
            JavaPlugin plugin = found.get(name);
            if (plugin == null) {
                logger.severe("No plugin.yml names " + name);
                continue;
            }
            plugin.getDataFolder().mkdirs();
            pluginManager.addPlugin(plugin);
            plugin.onLoad();
        }
        for (JavaPlugin plugin : found.values()) {
            enable(plugin, true);
        }
    }

    /**
     * Enables or disables the plug-in; an enabled one is announced by a PluginEnableEvent.
     */
    private void enable(JavaPlugin plugin, boolean enable) {
        logger.info((enable ? "Enabling " : "Disabling ") + plugin.getName());
        plugin.setEnabled(enable);
        // No PluginDisableEvent is called when a plug-in is disabled here. Bukkit's plugin manager
        // calls one on every disable.
        if (enable) {
            pluginManager.callEvent(new PluginEnableEvent(plugin));
        }
    }

    /**
     * The server's own commands: "give PLAYER MATERIAL [AMOUNT] [DATA] [{TAG}]" (the tag's entries "key:value", a
     * whole number or text) and "op PLAYER".
     */
    private void registerCommands() {
        commandMap.register("minecraft", new Command("give") {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                // The real give command on 1.19 takes the item with its NBT tag attached, then the
                // count, and has no data value. This one keeps the older order of amount, data and
                // a separate tag. It reads the tag only as flat key:value pairs: whole numbers
                // become longs and everything else becomes text with its quotes removed.
                ItemStack item = new ItemStack(Material.valueOf(args[1].toUpperCase(Locale.ROOT)),
                        args.length > 2 ? Integer.parseInt(args[2]) : 1, args.length > 3 ? Short.parseShort(args[3]) : 0);
                if (args.length > 4) {
                    ItemMeta meta = item.getItemMeta();
                    String tag = String.join(" ", Arrays.copyOfRange(args, 4, args.length));
                    for (String entry : tag.substring(1, tag.length() - 1).split(",")) {
                        String[] pair = entry.split(":", 2);
                        if (pair.length < 2) {
                            continue;
                        }
                        String value = pair[1].trim();
                        meta.getTag().put(pair[0].trim(), value.matches("-?\\d+") ? (Object) Long.parseLong(value) : value.replace("\"", ""));
                    }
                    item.setItemMeta(meta);
                }
                getPlayer(args[0]).getInventory().addItem(item);
                return true;
            }
        });
        // The real op command also writes the player to ops.json and tells the sender. This one
        // only sets the flag on the online player, and it fails for a player who is offline.
        commandMap.register("minecraft", new Command("op") {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                ((CraftPlayer) getPlayer(args[0])).setOp(true);
                return true;
            }
        });
    }

    public String getSetting(String name, String def) {
        return settings.getOrDefault(name, def);
    }

    public String getVersion() {
        return "git-StandIn (MC: " + version + ")";
    }

    public String getBukkitVersion() {
        return version + "-R0.1-SNAPSHOT";
    }

    public File getWorldContainer() {
        return folder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandMap getCommandMap() {
        return commandMap;
    }

    public Logger getLogger() {
        return logger;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    public Player getPlayer(String name) {
        // Only an exact name, ignoring case, finds a player. Bukkit's getPlayer(String) also
        // matches a player whose name starts with the given text.
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    public boolean hasPlayedBefore(String name) {
        return playedBefore.contains(name.toLowerCase(Locale.ROOT));
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Prints one line that the receiver is sent; colour codes are shown with '&'.
     */
    public void print(String receiver, String message) {
        out.println(receiver + ": " + message.replace(ChatColor.COLOR_CHAR, '&'));
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (!commandMap.dispatch(sender, commandLine)) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return true;
    }

    /**
     * Runs one console line: a verb that stands in for a client or for the server's own commands (see the README), or
     * else a command as the console. A line that fails, a command that throws or a verb with a bad argument, is logged
     * with its stack trace and its sender told, as the real server does, and the server goes on.
     */
    public void console(String line) {
        try {
            run(line);
        } catch (RuntimeException e) {
            logger.severe("Could not run '" + line.trim() + "': " + e);
            e.printStackTrace(out);
            String[] words = line.trim().split(" +");
            Player player = words[0].equalsIgnoreCase("as") && words.length > 1 ? getPlayer(words[1]) : null;
            (player == null ? console : player).sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
        }
    }

    private void run(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0].toLowerCase(Locale.ROOT)) {
            case "":
                return;
            case "join":
                join(words[1]);
                return;
            case "quit":
                Player leaving = players.remove(words[1].toLowerCase(Locale.ROOT));
                if (leaving != null) {
                    pluginManager.callEvent(new PlayerQuitEvent(leaving));
                }
                return;
            case "as":
                Player player = getPlayer(words[1]);
                if (player == null) {
                    logger.warning(words[1] + " is not online");
                } else {
                    dispatchCommand(player, String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
                }
                return;
            case "tick":
                // Time passes only through this verb: each count advances the scheduler by one
                // tick. The real server ticks about twenty times a second on its own.
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++) {
                    scheduler.tick();
                }
                return;
            case "stop":
                stop();
                return;
            case "tp":
                getPlayer(words[1]).teleport(new Location(getWorld(words[2]), Double.parseDouble(words[3]),
                        Double.parseDouble(words[4]), Double.parseDouble(words[5])));
                return;
            case "setblock":
                String[] type = words[5].toUpperCase(Locale.ROOT).split(":");
                int x = Integer.parseInt(words[2]), y = Integer.parseInt(words[3]), z = Integer.parseInt(words[4]);
                getWorld(words[1]).setType(x, y, z, Material.valueOf(type[0]));
                if (type.length > 1) {
                    getWorld(words[1]).setAge(x, y, z, Integer.parseInt(type[1]));
                }
                return;
            case "interact":
                interact(getPlayer(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
                return;
            case "kill":
                Player killer = getPlayer(words[1]);
                EntityType mobType = EntityType.valueOf(words[2].toUpperCase(Locale.ROOT));
                EntityLiving mob = new EntityLiving(killer.getWorld().getHandle()) {
                    @Override
                    public EntityType getEntityType() {
                        return mobType;
                    }
                };
                Location at = killer.getLocation();
                mob.a(at.getX(), at.getY(), at.getZ(), 0, 0);
                ((CraftMob) mob.getBukkitEntity()).setKiller(killer);
                // The drop list starts empty, where a real mob's death event carries its loot.
                pluginManager.callEvent(new EntityDeathEvent((CraftMob) mob.getBukkitEntity(), new ArrayList<>()));
                return;
            case "plugin":
                for (Plugin plugin : pluginManager.getPlugins()) {
                    if (plugin.getName().equalsIgnoreCase(words[2])) {
                        enable((JavaPlugin) plugin, words[1].equalsIgnoreCase("enable"));
                    }
                }
                return;
            case "die":
                die(getPlayer(words[1]));
                return;
            case "inventory":
                List<ItemStack> items = new ArrayList<>();
                for (ItemStack item : getPlayer(words[1]).getInventory().getContents()) {
                    if (item != null) {
                        items.add(item);
                    }
                }
                print(words[1], "<inventory " + items + ">");
                return;
            case "leftclick":
                pluginManager.callEvent(new PlayerInteractEvent(getPlayer(words[1]), Action.LEFT_CLICK_AIR, null));
                return;
            case "useentity":
                useEntity(getPlayer(words[1]));
                return;
            case "sneak":
                ((CraftPlayer) getPlayer(words[1])).setSneaking(words.length < 3 || words[2].equalsIgnoreCase("on"));
                return;
            case "break":
                breakBlock(getPlayer(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
                return;
            case "explode":
                explode(new Location(getWorld(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])));
                return;
            case "click":
                click((CraftPlayer) getPlayer(words[1]), Integer.parseInt(words[2]));
                return;
            case "portal":
                portal(getPlayer(words[1]), words.length > 2 && words[2].equalsIgnoreCase("end"));
                return;
            case "lightportal":
                lightPortal(getPlayer(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
                return;
            default:
                dispatchCommand(console, line.trim());
        }
    }

    /**
     * The player dies: its inventory, armour and off-hand item become the drops; what the listeners leave of them is
     * dropped, and the player respawns at the spawn of the first world.
     */
    private void die(Player player) {
        List<ItemStack> drops = new ArrayList<>();
        List<ItemStack> items = new ArrayList<>(Arrays.asList(player.getInventory().getContents()));
        items.addAll(Arrays.asList(player.getInventory().getArmorContents()));
        items.add(player.getInventory().getItemInOffHand());
        for (ItemStack item : items) {
            if (item != null) {
                drops.add(item);
            }
        }
        player.getInventory().clear();
        pluginManager.callEvent(new PlayerDeathEvent(player, drops));
        if (!drops.isEmpty()) {
            print(player.getName(), "<drops " + drops + ">");
        }
        // Respawn is immediate, at the first world's spawn, and no respawn event is called. In the
        // game the player chooses when to respawn, and a bed or respawn anchor can set where.
        player.teleport(worlds.values().iterator().next().getSpawnLocation());
    }

    /**
     * The player breaks the block: unless a listener cancels that, the block turns to air and a tool in hand takes one
     * damage, as PlayerItemDamageEvent leaves it.
     */
    private void breakBlock(Player player, int x, int y, int z) {
        Block block = player.getWorld().getBlockAt(x, y, z);
        Material type = block.getType();
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            print(player.getName(), "<breaks " + type + " at " + x + " " + y + " " + z + ">");
            block.setType(Material.AIR);
            ItemStack tool = player.getItemInHand();
            // Only materials named like *_PICKAXE or *_SWORD take damage here, one point each. In
            // the game a sword loses two points per block, other tools such as axes and shovels
            // lose one, and blocks that break instantly cost none.
            if (tool != null && tool.getType().name().matches(".*_(PICKAXE|SWORD)")) {
                PlayerItemDamageEvent damage = new PlayerItemDamageEvent(player, tool, 1);
                pluginManager.callEvent(damage);
                if (!damage.isCancelled()) {
                    tool.setDurability((short) (tool.getDurability() + damage.getDamage()));
                }
            }
        }
    }

    /**
     * An explosion destroys the blocks around the location (a cube of three) that listeners leave in its list.
     */
    private void explode(Location location) {
        List<Block> blocks = new ArrayList<>();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    Block block = location.getWorld().getBlockAt(location.getBlockX() + dx, location.getBlockY() + dy, location.getBlockZ() + dz);
                    if (block.getType() != Material.AIR) {
                        blocks.add(block);
                    }
                }
            }
        }
        pluginManager.callEvent(new EntityExplodeEvent(null, location, blocks));
        StringBuilder destroyed = new StringBuilder();
        for (Block block : blocks) {
            destroyed.append(' ').append(block.getType()).append('@').append(block.getX()).append(',').append(block.getY()).append(',').append(block.getZ());
            // Destroyed blocks just become air. A real explosion drops some of them as items, and
            // its reach follows its power rather than a fixed cube.
            block.setType(Material.AIR);
        }
        logger.info("Explosion at " + location + " destroys:" + destroyed);
    }

    /**
     * The player clicks a slot of the inventory it has open; unless a listener cancels that, it takes the item.
     */
    private void click(CraftPlayer player, int slot) {
        Inventory inventory = player.getOpenInventory();
        if (inventory == null) {
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot, ClickType.LEFT);
        pluginManager.callEvent(event);
        ItemStack item = inventory.getItem(slot);
        if (!event.isCancelled() && item != null) {
            // The item goes straight into the player's inventory. In the game a left click lifts
            // it onto the cursor.
            inventory.setItem(slot, null);
            player.getInventory().addItem(item);
            print(player.getName(), "<takes " + item + ">");
        }
    }

    /**
     * The player lights a nether portal with flint and steel, in the plainest frame: its inside, 2 wide and 3 high from
     * the block up, becomes portal blocks unless a listener cancels PortalCreateEvent.
     */
    private void lightPortal(Player player, int x, int y, int z) {
        List<BlockState> blocks = new ArrayList<>();
        for (int dx = 0; dx <= 1; dx++) {
            for (int dy = 0; dy <= 2; dy++) {
                blocks.add(new BlockState(player.getWorld().getBlockAt(x + dx, y + dy, z), Material.NETHER_PORTAL));
            }
        }
        PortalCreateEvent event = new PortalCreateEvent(blocks, player.getWorld());
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            blocks.forEach(block -> block.getBlock().setType(block.getType()));
        }
        logger.info("Portal at " + x + " " + y + " " + z + " in " + player.getWorld().getName() + (event.isCancelled() ? " not made" : " made"));
    }

    /**
     * The player right-clicks the nearest other entity within 5 blocks; unless a listener cancels that, it uses it.
     */
    private void useEntity(Player player) {
        Entity nearest = null;
        for (Entity entity : player.getWorld().getEntities()) {
            double distance = entity.getLocation().distance(player.getLocation());
            // The nearest entity within five blocks is chosen. The real event names whatever
            // entity the client clicked.
            if (entity != player && distance <= 5 && (nearest == null || distance < nearest.getLocation().distance(player.getLocation()))) {
                nearest = entity;
            }
        }
        if (nearest == null) {
            return;
        }
        PlayerInteractAtEntityEvent event = new PlayerInteractAtEntityEvent(player, nearest);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            print(player.getName(), "<uses " + nearest.getType() + ">");
        }
    }

    /**
     * The player right-clicks the block; unless a listener cancels that, the server uses the block.
     */
    private void interact(Player player, int x, int y, int z) {
        Block block = player.getWorld().getBlockAt(x, y, z);
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            print(player.getName(), "<uses " + block.getType() + " at " + x + " " + y + " " + z + ">");
        }
    }

    /**
     * The player steps into a portal where it stands. The server's own destination of a nether portal is the world
     * "NAME_nether" at an eighth of the coordinates, and from there back at eight times them; of an end portal, the
     * world "NAME_the_end". There is none when that world does not exist.
     */
    private void portal(Player player, boolean end) {
        Location from = player.getLocation();
        String name = from.getWorld().getName();
        Location to;
        if (end) {
            World target = getWorld(name + "_the_end");
            to = target == null ? null : target.getSpawnLocation();
        } else {
            boolean inNether = name.endsWith("_nether");
            World target = getWorld(inNether ? name.substring(0, name.length() - "_nether".length()) : name + "_nether");
            double scale = inNether ? 8 : 1 / 8.0;
            to = target == null ? null : new Location(target, from.getX() * scale, from.getY(), from.getZ() * scale);
        }
        PlayerPortalEvent event = new PlayerPortalEvent(player, from, to, end ? TeleportCause.END_PORTAL : TeleportCause.NETHER_PORTAL);
        pluginManager.callEvent(event);
        if (!event.isCancelled() && event.getTo() != null) {
            player.teleport(event.getTo());
        }
    }

    private void join(String name) {
        if (getPlayer(name) != null) {
            return;
        }
        World world = worlds.values().iterator().next();
        Player player = new CraftPlayer(this, name, world.getSpawnLocation(), hasPlayedBefore(name));
        players.put(name.toLowerCase(Locale.ROOT), player);
        if (playedBefore.add(name.toLowerCase(Locale.ROOT))) {
            try {
                folder.mkdirs();
                Files.write(new File(folder, "played.txt").toPath(), playedBefore, StandardCharsets.UTF_8);
            } catch (IOException e) {
                logger.severe("Cannot write played.txt: " + e);
            }
        }
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    /**
     * Disables the plug-ins in the reverse order of their start, then ends the tasks and the players' connections and
     * saves the worlds' blocks.
     */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        List<Plugin> plugins = Arrays.asList(pluginManager.getPlugins());
        Collections.reverse(plugins);
        for (Plugin plugin : plugins) {
            if (plugin.isEnabled()) {
                enable((JavaPlugin) plugin, false);
            }
        }
        scheduler.cancelTasks(null);
        pluginManager.unregisterAll();
        players.clear();
        Map<String, Map<String, String>> saved = new LinkedHashMap<>();
        worlds.forEach((name, world) -> saved.put(name, world.getBlocks()));
        try {
            folder.mkdirs();
            Files.writeString(new File(folder, "worlds.yml").toPath(), new Yaml().dump(saved));
        } catch (IOException e) {
            logger.severe("Cannot write worlds.yml: " + e);
        }
    }

    private final class Console implements ConsoleCommandSender {
        @Override
        public void sendMessage(String message) {
            print(getName(), message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }
    }
}
