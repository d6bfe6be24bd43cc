// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.core.objects.facades;

public class SettingsProxy {
    /** The game's standard bar keys, in slot order. */
    private static final String STANDARD_KEYS = "1234567890";

    /** The binding of that key, or null when the key is bound to no standard bar slot. */
    public KeyBind getKeyBind(Character key) {
        int slot = key == null ? -1 : STANDARD_KEYS.indexOf(key);
        return slot < 0 ? null : new KeyBind(slot);
    }

    public static class KeyBind {
        /** Index of the standard bar slot the key uses. */
        public final int slot;

        public KeyBind(int slot) {
            this.slot = slot;
        }
    }
}
