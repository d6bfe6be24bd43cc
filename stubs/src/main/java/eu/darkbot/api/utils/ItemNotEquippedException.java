// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package eu.darkbot.api.utils;

/** Thrown when an item that is not equipped is asked to be used. */
public class ItemNotEquippedException extends Exception {
    public ItemNotEquippedException(String message) {
        super(message);
    }
}
