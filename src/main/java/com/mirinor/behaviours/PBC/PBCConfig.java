/*
 * Settings for the booty box collector: an on/off switch and a uridium threshold that each tick
 * compares against.
 */
package com.mirinor.behaviours.PBC;

import com.github.manolo8.darkbot.config.types.Num;
import com.github.manolo8.darkbot.config.types.Option;

public class PBCConfig {
    @Option(value = "Active")
    public boolean COLLECT = false;

    @Option(value = "Min Uri")
    @Num(max = 500_000_000, step = 10_000)
    public int MIN_URI = 0;

}
