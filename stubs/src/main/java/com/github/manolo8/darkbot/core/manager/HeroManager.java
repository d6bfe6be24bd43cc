// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.core.manager;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.config.Config;
import com.github.manolo8.darkbot.core.entities.Pet;
import com.github.manolo8.darkbot.core.entities.Ship;
import com.github.manolo8.darkbot.core.objects.Map;
import com.github.manolo8.darkbot.core.utils.Drive;

public class HeroManager extends Ship {
    private final Main main;
    public Map map = new Map(1);
    public final Pet pet = new Pet();
    public Ship target;
    public final Drive drive = new Drive(locationInfo);
    /** The ship config and formation in use. */
    public Config.ShipConfig config;
    public Character formation;

    public HeroManager(Main main) {
        this.main = main;
    }

    public boolean hasTarget() {
        return target != null;
    }

    public void setMode(Config.ShipConfig config) {
        this.config = config;
        this.formation = config.FORMATION;
    }

    public void attackMode() {
        setMode(main.config.GENERAL.OFFENSIVE);
    }
}
