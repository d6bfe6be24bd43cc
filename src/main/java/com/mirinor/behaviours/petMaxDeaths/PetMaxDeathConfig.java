/*
 * Settings read by PetMaxDeath: the limit switch and a death limit of at most 9999 in the config
 * editor, defaulting to 666.
 */
package com.mirinor.behaviours.petMaxDeaths;

import com.github.manolo8.darkbot.config.types.Num;
import com.github.manolo8.darkbot.config.types.Option;

public class PetMaxDeathConfig {

    @Option("Limit Pet Deaths")
    public boolean LIMIT_DEATHS = false;

    @Option("Max Deaths")
    @Num(max = 9999, step = 1)
    public int MAX_DEATHS = 666;

}
