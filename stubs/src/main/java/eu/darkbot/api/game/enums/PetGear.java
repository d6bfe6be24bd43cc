// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package eu.darkbot.api.game.enums;

public enum PetGear {
    PASSIVE, REPAIR, HP_LINK
}
