/*
 * Loads pet kinds from the config into a map by id, along with the zookeeper settings, and starts
 * a ZooKeeper on enable. onEnable loads the config first so that the ZooKeeper is built with
 * filled settings. The ZooKeeper keeps that same PetsSettings object, so later reloads change its
 * timing. The version hook, the bat class and the pet spawner are only stored here, through
 * setters, for other code.
 */
package net.syneren.common.modules.modules.pets;

import com.google.common.collect.Maps;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import net.syneren.common.modules.core.Module;
import net.syneren.common.modules.core.ModuleConfig;
import net.syneren.common.modules.modules.pets.ability.PetAbility;
import net.syneren.common.modules.modules.pets.ability.PetAbilityType;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * The pets and their abilities, from "pets.<id>" in the module's config: "type" (the name players see) and
 * "abilities.<ABILITY>" with chance, multiplier, chance-per-level and cooldown; and the zookeeper's visits.
 */
public class PetsModule extends Module {

    private final Map<String, Pet> pets = Maps.newHashMap();
    @Getter
    private final PetsSettings settings = new PetsSettings();
    @Getter
    private ZooKeeper zooKeeper;
    @Setter
    private PetsVersionHook versionHook;
    @Setter
    private Class<?> entityBatClass;
    @Setter
    private EntityPetSpawn entityPetSpawn;

    @Override
    public ModuleConfig setupConfig() {
        return new ModuleConfig(this) {
            @Override
            public void addToFile(FileConfiguration file) {
                // Defaults go in only when there is no pets section, so a config that defines its
                // own pets does not get the sample dog.
                if (!file.contains("pets")) {
                    file.addDefault("pets.dog.type", "Dog");
                    // The sample dog gets four of the six ability types, each with a 5% chance, a
                    // multiplier of 2, 0.5% more chance per level and no cooldown.
                    for (PetAbilityType type : new PetAbilityType[]{PetAbilityType.JACKPOT, PetAbilityType.MONEY_TREE,
                            PetAbilityType.COIN_MULTIPLIER, PetAbilityType.KEY_FINDER}) {
                        file.addDefault("pets.dog.abilities." + type + ".chance", 5.0);
                        file.addDefault("pets.dog.abilities." + type + ".multiplier", 2.0);
                        file.addDefault("pets.dog.abilities." + type + ".chance-per-level", 0.5);
                        file.addDefault("pets.dog.abilities." + type + ".cooldown", 0);
                    }
                }
            }
        };
    }

    @Override
    public void onEnable() {
        loadConfig();
        zooKeeper = new ZooKeeper(settings);
    }

    @Override
    public void loadConfig() {
        settings.load(getConfig());
        // Clearing first drops pets that were removed from the config; with no pets section the
        // map stays empty.
        pets.clear();
        ConfigurationSection section = getConfig().getConfigurationSection("pets");
        if (section == null) {
            return;
        }
        for (String id : section.getKeys(false)) {
            Map<PetAbilityType, PetAbility> abilities = Maps.newEnumMap(PetAbilityType.class);
            ConfigurationSection abilitySection = section.getConfigurationSection(id + ".abilities");
            if (abilitySection != null) {
                for (String type : abilitySection.getKeys(false)) {
                    // valueOf throws IllegalArgumentException for a key that is not exactly a
                    // PetAbilityType name, case included, which ends the load partway through.
                    PetAbilityType abilityType = PetAbilityType.valueOf(type);
                    abilities.put(abilityType, new PetAbility(abilityType, abilitySection.getConfigurationSection(type)));
                }
            }
            // A pet with no "type" shows its id, so the key "cat" alone is shown as "cat".
            pets.put(id, new Pet(id, section.getString(id + ".type", id), abilities));
        }
    }

    /**
     * The pet of that id, or null.
     */
    public Pet getPet(String id) {
        return pets.get(id);
    }
}
