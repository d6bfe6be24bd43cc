/*
 * Counts pet deaths on the configured working map and turns the pet off once the count reaches the
 * limit. install stores Main only after the signer and donor checks pass. tick reads the pet's
 * removed flag on each call and uses dead so that each removal is counted once.
 */
package com.mirinor.behaviours.petMaxDeaths;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.core.itf.Behaviour;
import com.github.manolo8.darkbot.core.itf.Configurable;
import com.github.manolo8.darkbot.extensions.features.Feature;
import com.github.manolo8.darkbot.utils.AuthAPI;
import com.mirinor.Utils.Donat;
import com.mirinor.Utils.VerifierChecker;

import java.util.Arrays;

@Feature(name = "Limit Pet-Deaths", description = "Behaviour, that will limit your pet deaths")
public class PetMaxDeath implements Behaviour, Configurable<PetMaxDeathConfig> {

    private PetMaxDeathConfig petMaxDeathConfig = new PetMaxDeathConfig();
    private Main main;

    /**
     * Stays true between a counted removal and the pet reappearing, so a pet that stays removed
     * over many ticks adds only one to counter.
     */
    private boolean dead = false;
    private int counter;

    @Override
    public void setConfig(PetMaxDeathConfig petMaxDeathConfig) {
        this.petMaxDeathConfig = petMaxDeathConfig;
    }

    @Override
    public void install(Main main) {

        if (!Arrays.equals(VerifierChecker.class.getSigners(), getClass().getSigners())) return;

        AuthAPI api = VerifierChecker.getAuthApi();
        if (!api.requireDonor() || api.getAuthId() == null) return;

        Donat.showDonateDialog();

        this.main = main;
    }

    @Override
    public void tick() {
        if (petMaxDeathConfig.LIMIT_DEATHS) {
            if (main.config.PET.ENABLED && main.hero.pet.removed && !dead && main.hero.map.id == main.config.GENERAL.WORKING_MAP) {
                counter++;
                dead = true;
            }

            if (!main.hero.pet.removed) dead = false;

            // This is checked on every tick while limiting is on. With MAX_DEATHS 3, the third
            // counted death disables the pet, and turning it back on by hand is undone on the next
            // tick until limiting is switched off, which also clears counter.
            if (counter >= petMaxDeathConfig.MAX_DEATHS) {
                main.config.PET.ENABLED = false;
            }
        }
        else counter = 0;

    }

}
