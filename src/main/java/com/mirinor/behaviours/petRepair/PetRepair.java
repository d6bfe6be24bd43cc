/*
 * Switches the pet to its repair gear while the pet is enabled and active. tick keeps REPAIR
 * selected once it is chosen, and picks it when pet health drops below LOW_HP_PCT unless HP_LINK
 * is the current gear. Main, the hero's pet and the pet manager are cached in install after the
 * signer and donor checks.
 */
package com.mirinor.behaviours.petRepair;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.core.entities.Pet;
import com.github.manolo8.darkbot.core.itf.Behaviour;
import com.github.manolo8.darkbot.core.itf.Configurable;
import com.github.manolo8.darkbot.core.manager.PetManager;
import com.github.manolo8.darkbot.extensions.features.Feature;
import com.github.manolo8.darkbot.utils.AuthAPI;
import com.mirinor.Utils.Donat;
import com.mirinor.Utils.VerifierChecker;

import eu.darkbot.api.game.enums.PetGear;
import eu.darkbot.api.utils.ItemNotEquippedException;

import java.util.Arrays;

@Feature(name = "Repair Pet-Health", description = "Behaviour, that will repair health of your pet")
public class PetRepair implements Behaviour, Configurable<PetRepairConfig> {

    private PetRepairConfig petRepairConfig = new PetRepairConfig();
    private Pet pet;
    private Main main;
    private PetManager petManager;

    @Override
    public void setConfig(PetRepairConfig petRepairConfig) {
        this.petRepairConfig = petRepairConfig;
    }

    @Override
    public void install(Main main) {

        if (!Arrays.equals(VerifierChecker.class.getSigners(), getClass().getSigners())) return;

        AuthAPI api = VerifierChecker.getAuthApi();
        if (!api.requireDonor() || api.getAuthId() == null) return;

        Donat.showDonateDialog();

        this.pet = main.hero.pet;
        this.main = main;
        this.petManager = main.guiManager.pet;

    }

    @Override
    public void tick() {

        if (!main.config.PET.ENABLED || !petRepairConfig.REPAIR_PET) return;

        try {
            if (petManager.isActive()) {
                // Example: a pet on any gear other than HP_LINK with health below the threshold is
                // set to REPAIR. On HP_LINK it is left alone whatever its health, and a pet
                // already on REPAIR is set to REPAIR again.
                if ((petManager.getGear() == PetGear.REPAIR) || (pet.health.hpPercent() < petRepairConfig.LOW_HP_PCT && (petManager.getGear() != PetGear.HP_LINK))) {
                    petManager.setGear(PetGear.REPAIR);
                }
            }
        } catch (ItemNotEquippedException e) {
            e.printStackTrace();
        }
    }

}
