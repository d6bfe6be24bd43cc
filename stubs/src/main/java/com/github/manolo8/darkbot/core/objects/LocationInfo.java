// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.core.objects;

import com.github.manolo8.darkbot.core.utils.Location;

public class LocationInfo {
    public final Location now = new Location(0, 0);
    public boolean loaded = true;

    public boolean isLoaded() {
        return loaded;
    }
}
