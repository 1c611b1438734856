package net.fenvolix.prison.handlers.backpacks;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fenvolix.prison.core.member.FenvolixPrisonMember;
import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.modules.core.types.ServerModule;

/**
 * The members' backpacks.
 */
public class BackpackModule extends ServerModule {

    private final Map<UUID, List<Backpack>> backpacks = Maps.newHashMap();

    @Override
    public ModuleConfig setupConfig() {
        return defaultConfig();
    }

    @Override
    public void onEnable() {
    }

    /**
     * A new list of the member's backpacks of that kind (all for null).
     */
    public List<Backpack> getBackpacks(FenvolixPrisonMember member, Class<? extends Backpack> type) {
        List<Backpack> list = Lists.newArrayList(backpacks.computeIfAbsent(member.getUniqueId(), uuid -> Lists.newArrayList()));
        list.removeIf(backpack -> type != null && !type.isInstance(backpack));
        return list;
    }

    public void addBackpack(FenvolixPrisonMember member, Backpack backpack) {
        backpacks.computeIfAbsent(member.getUniqueId(), uuid -> Lists.newArrayList()).add(backpack);
    }
}
