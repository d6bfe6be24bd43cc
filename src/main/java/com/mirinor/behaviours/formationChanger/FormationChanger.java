/*
 * Switches the offensive formation key between a normal one and a low-HP one, based on the current
 * target's hull and shield, and can toggle SAB to match. Each tick writes to the shared bot Config
 * and uses the hero manager, and install stores both only after the signer and donor checks pass.
 * A change happens only when the current formation differs from the wanted one, so repeated ticks
 * in the same state leave the config and attack mode alone.
 */
package com.mirinor.behaviours.formationChanger;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.config.Config;
import com.github.manolo8.darkbot.core.itf.Behaviour;
import com.github.manolo8.darkbot.core.itf.Configurable;
import com.github.manolo8.darkbot.core.manager.HeroManager;
import com.github.manolo8.darkbot.extensions.features.Feature;
import com.github.manolo8.darkbot.utils.AuthAPI;
import com.mirinor.Utils.Donat;
import com.mirinor.Utils.VerifierChecker;

import java.util.Arrays;

@Feature(name = "FormationChanger", description = "Behaviour, that will switch the drone formation, if npc-hp is lower than xxx and npc-shd is higher than xxx")
public class FormationChanger implements Behaviour, Configurable<FormationChangerConfig> {

    private FormationChangerConfig formationChangerConfig = new FormationChangerConfig();

    // main api
    private HeroManager hero;
    private Config config;
    @Override
    public void setConfig(FormationChangerConfig formationChangerConfig) {
        this.formationChangerConfig = formationChangerConfig;
    }

    @Override
    public void install(Main main) {
        if (!Arrays.equals(VerifierChecker.class.getSigners(), getClass().getSigners())) {
            return;
        }
        AuthAPI api = VerifierChecker.getAuthApi();
        if(api.requireDonor() && api.getAuthId() != null)
            Donat.showDonateDialog();
        else
            return;
        this.hero = main.hero;
        this.config = main.config;
    }

    @Override
    public void tick() {
        checkAndChangeFormation();
    }

    private void checkAndChangeFormation() {
        // Does nothing when the feature is disabled or either formation key is null.
        if(!formationChangerConfig.CHANGE || formationChangerConfig.LOW_HP_FORMATION == null || formationChangerConfig.OFFENSIVE_FORMATION == null) return;

        // With no target, an active low-HP formation is reverted, and unlike the targeted branches
        // this path does not call attackMode.
        if(!hero.hasTarget()) {
            if(config.GENERAL.OFFENSIVE.FORMATION == formationChangerConfig.LOW_HP_FORMATION) {
                config.GENERAL.OFFENSIVE.FORMATION = formationChangerConfig.OFFENSIVE_FORMATION;
                if(!config.LOOT.SAB.ENABLED && formationChangerConfig.USING_SAB)
                    config.LOOT.SAB.ENABLED = true;
            }
            return;
        }

        // Both bounds are inclusive. For example, with LOW_HP at 0.25 and MIN_SHD at 0.7, a target
        // at 20% hull and 80% shield switches to LOW_HP_FORMATION, while one at 20% hull and 50%
        // shield does not.
        if(hero.target.health.hpPercent() <= formationChangerConfig.LOW_HP && hero.target.health.shieldPercent() >= formationChangerConfig.MIN_SHD) {
            if(config.GENERAL.OFFENSIVE.FORMATION != formationChangerConfig.LOW_HP_FORMATION) {
                config.GENERAL.OFFENSIVE.FORMATION = formationChangerConfig.LOW_HP_FORMATION;
                hero.attackMode();
                // When USING_SAB is set, SAB is disabled while the low-HP formation is active and
                // enabled again when leaving it.
                if(config.LOOT.SAB.ENABLED && formationChangerConfig.USING_SAB)
                    config.LOOT.SAB.ENABLED = false;
            }
        } else {
            // Reverts only from the low-HP formation, so a formation set any other way is left
            // unchanged.
            if(config.GENERAL.OFFENSIVE.FORMATION == formationChangerConfig.LOW_HP_FORMATION) {
                config.GENERAL.OFFENSIVE.FORMATION = formationChangerConfig.OFFENSIVE_FORMATION;
                hero.attackMode();
                if(!config.LOOT.SAB.ENABLED && formationChangerConfig.USING_SAB)
                    config.LOOT.SAB.ENABLED = true;
            }
        }
    }


}
