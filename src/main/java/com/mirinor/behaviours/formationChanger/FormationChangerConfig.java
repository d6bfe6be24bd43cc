/*
 * Settings for FormationChanger: the switch, the normal and low-HP formation keys, target hull and
 * shield thresholds stored as fractions and edited as percentages, and whether SAB is toggled
 * along with the formation.
 */
package com.mirinor.behaviours.formationChanger;

import com.github.manolo8.darkbot.config.types.Editor;
import com.github.manolo8.darkbot.config.types.Option;
import com.github.manolo8.darkbot.gui.tree.components.JPercentField;

public class FormationChangerConfig {
    @Option(value = "Change Drone-Formation", description = "Switches drone-formation, if npc health is lower than xxx")
    public boolean CHANGE = false;

    @Option("Offensive formation key")
    public Character OFFENSIVE_FORMATION = '8';

    @Option(value = "Moth-key", description = "Switches to this formation, if npc health is lower than xxx AND npc shield is higher than xxx")
    public Character LOW_HP_FORMATION = '9';

    /**
     * Inclusive upper bound on the target's hull fraction, where 0.25 means 25% or less.
     */
    @Option(value = "Npc-HP lower than")
    @Editor(JPercentField.class)
    public double LOW_HP = 0.25;

    /**
     * Inclusive lower bound on the target's shield fraction, where 0.7 means 70% or more.
     */
    @Option(value = "Npc-SHD higher than")
    @Editor(JPercentField.class)
    public double MIN_SHD = 0.7;

    @Option("Are u using Sab?")
    public boolean USING_SAB = true;

}
