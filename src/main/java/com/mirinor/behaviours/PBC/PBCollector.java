/*
 * Turns collection of the two pirate booty box types on or off each tick, based on the config
 * switch and the player's total uridium. install first checks that this class has the same signers
 * as VerifierChecker, then checks that the auth API requires a donor and has an auth id. Only when
 * both checks pass does it store main, which the tick uses for the uridium stats. The collect
 * flags are written into the shared ConfigEntity box info, and an entry is created if none exists.
 */
package com.mirinor.behaviours.PBC;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.config.ConfigEntity;
import com.github.manolo8.darkbot.core.itf.Behaviour;
import com.github.manolo8.darkbot.core.itf.Configurable;
import com.github.manolo8.darkbot.extensions.features.Feature;
import com.github.manolo8.darkbot.utils.AuthAPI;
import com.mirinor.Utils.Donat;
import com.mirinor.Utils.VerifierChecker;

import java.util.Arrays;

@Feature(name = "Pirate Booty Box Collector", description = "Collects Pirate Booty Boxes if u have more than xx uri")
public class PBCollector implements Behaviour, Configurable<PBCConfig> {

    private PBCConfig pbcConfig = new PBCConfig();

    // main api
    private Main main;
    final ConfigEntity conf = ConfigEntity.INSTANCE;

    @Override
    public void setConfig(PBCConfig pbcConfig) {
        this.pbcConfig = pbcConfig;
    }

    @Override
    public void install(Main main) {
        // Compares this class's code signers with VerifierChecker's, and any mismatch ends install
        // before main is set.
        if (!Arrays.equals(VerifierChecker.class.getSigners(), getClass().getSigners())) {
            return;
        }
        AuthAPI api = VerifierChecker.getAuthApi();
        if(api.requireDonor() && api.getAuthId() != null)
            Donat.showDonateDialog();
        else
            return;
        this.main = main;
    }

    @Override
    public void tick() {
        checkAndChangeCollect();
    }

    private void checkAndChangeCollect() {
        // Uridium must be strictly greater than MIN_URI, so with MIN_URI at 1000, exactly 1000
        // uridium clears the flags.
        if (pbcConfig.COLLECT && main.statsManager.getTotalUridium() > pbcConfig.MIN_URI) {
            conf.getOrCreateBoxInfo("PIRATE_BOOTY_GOLD").collect = true;
            conf.getOrCreateBoxInfo("PIRATE_BOOTY").collect = true;
        }
        else {
            // When the switch is off or uridium is too low, both flags are forced to false every
            // tick, which overwrites any manual enable in the box settings.
            conf.getOrCreateBoxInfo("PIRATE_BOOTY_GOLD").collect = false;
            conf.getOrCreateBoxInfo("PIRATE_BOOTY").collect = false;
        }
    }


}
