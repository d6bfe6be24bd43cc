/*
 * One row of the booster table: a booster name, a saved Auto-Buy flag and a transient
 * remaining-time string that is displayed but not saved.
 */
package com.mirinor.tasks.autobuy.config;

import com.github.manolo8.darkbot.config.types.Option;

@Option(value = "Booster")
public class BoosterInfo {

    public transient String name;

    @Option(value = "Auto-Buy")
    public boolean autoBuy;

    @Option(value = "Remaining Time")
    public transient String remainingTime;

    public BoosterInfo() {
        name = "";
        autoBuy = false;
        remainingTime = "-";
    }

    /**
     * Unlike the constructors below, this one does not chain to this(), so remainingTime stays
     * null until it is set.
     */
    public BoosterInfo(String name) {
        this.name = name;
    }

    public BoosterInfo(String name, boolean autoBuy) {
        this();
        this.autoBuy = autoBuy;
        this.name = name;
    }

    public BoosterInfo(String name, String remainingTime) {
        this();
        this.name = name;
        this.remainingTime = remainingTime;
    }
}
