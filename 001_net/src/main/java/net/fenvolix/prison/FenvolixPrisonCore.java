/*
 * Starts the Fenvolix prison on top of PrisonCore. enable stores the singleton, registers a
 * factory that builds each member from a player's name and UUID, and then registers every module
 * with the module manager in a fixed order. The rank handler and backpack module getters look
 * those modules up by class, so they depend on enable having registered them.
 */
package net.fenvolix.prison;

import net.fenvolix.prison.core.member.FenvolixPrisonMemberImpl;
import net.fenvolix.prison.handlers.backpacks.BackpackModule;
import net.fenvolix.prison.modules.enchantments.EnchantmentsModule;
import net.fenvolix.prison.modules.rank.RankHandler;
import net.fenvolix.prison.modules.rank.RankModule;
import net.syneren.common.modules.modules.blockcurrency.BlockCurrencyModule;
import net.syneren.common.modules.modules.maildelivery.MailDeliveryModule;
import net.syneren.common.modules.modules.minesuit.MineSuitModule;
import net.syneren.common.modules.modules.treasurechest.TreasureChestModule;
import net.syneren.common.prison.PrisonCore;
import net.syneren.common.prison.modules.autominer.AutoMinerModule;
import net.syneren.common.prison.modules.enchantable.EnchantableModule;
import net.syneren.common.prison.modules.enchantgem.EnchantGemModule;
import net.syneren.common.prison.modules.enchantorb.EnchantOrbModule;
import net.syneren.common.prison.modules.enchantstorage.EnchantStorageModule;
import net.syneren.common.prison.modules.prestige.PrestigeModule;
import net.syneren.common.prison.modules.shop.ShopModule;

/**
 * The prison plug-in's main class: registers the prison members and modules.
 */
public class FenvolixPrisonCore extends PrisonCore {

    /**
     * Set only by enable, so i() returns null until the plug-in has been enabled.
     */
    private static FenvolixPrisonCore instance;

    public static FenvolixPrisonCore i() {
        return instance;
    }

    @Override
    public String getMemberTable() {
        // The fixed name this core reports as the prison's member table.
        return "prison_members";
    }

    @Override
    public void enable() {
        instance = this;
        // Each member is built from only the player's name and UUID.
        registerMemberFactory(player -> new FenvolixPrisonMemberImpl(player.getName(), player.getUniqueId()));
        // Modules are registered one by one in this order, with ranks first and mine suits last.
        getModuleManager().registerModule(new RankModule());
        getModuleManager().registerModule(new BlockCurrencyModule());
        getModuleManager().registerModule(new MailDeliveryModule());
        getModuleManager().registerModule(new BackpackModule());
        getModuleManager().registerModule(new PrestigeModule());
        getModuleManager().registerModule(new EnchantmentsModule());
        getModuleManager().registerModule(new EnchantStorageModule());
        getModuleManager().registerModule(new EnchantGemModule());
        getModuleManager().registerModule(new EnchantOrbModule());
        getModuleManager().registerModule(new EnchantableModule());
        // The shop module is the only one here that is given a hook, a new PrisonShopHook.
        getModuleManager().registerModule(new ShopModule(new PrisonShopHook()));
        getModuleManager().registerModule(new TreasureChestModule());
        getModuleManager().registerModule(new AutoMinerModule());
        getModuleManager().registerModule(new MineSuitModule());
    }

    public RankHandler getRankHandler() {
        // Fetches the registered RankModule by its class and hands back that module's rank
        // handler.
        return getModule(RankModule.class).getRankHandler();
    }

    public BackpackModule getBackpackModule() {
        return getModule(BackpackModule.class);
    }
}
