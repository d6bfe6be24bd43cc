/*
 * Settings for PetRepair: the on/off switch and the health threshold below which repair starts.
 */
package com.mirinor.behaviours.petRepair;

import com.github.manolo8.darkbot.config.types.Option;

import eu.darkbot.api.config.annotations.Percentage;

public class PetRepairConfig {

    @Option("Repair Pet")
    public boolean REPAIR_PET = false;

    @Percentage
    @Option(value = "Start repairing @HP%",
            description = "Only relevant, if HP Link is used")
    public double LOW_HP_PCT;

}
