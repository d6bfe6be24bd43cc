// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.config;

public class Config {
    public final General GENERAL = new General();
    public final Loot LOOT = new Loot();
    public final PetSettings PET = new PetSettings();

    public static class General {
        public ShipConfig OFFENSIVE = new ShipConfig(1, '8');
        public int WORKING_MAP = 1;
    }

    public static class Loot {
        public final Sab SAB = new Sab();

        public static class Sab {
            public boolean ENABLED = false;
        }
    }

    public static class PetSettings {
        public boolean ENABLED = false;
    }

    /** A ship configuration (1 or 2) and the drone formation key used with it. */
    public static class ShipConfig {
        public int CONFIG;
        public Character FORMATION;

        public ShipConfig(int config, Character formation) {
            this.CONFIG = config;
            this.FORMATION = formation;
        }
    }
}
