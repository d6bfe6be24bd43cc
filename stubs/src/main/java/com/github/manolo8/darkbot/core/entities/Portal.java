// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.core.entities;

import com.github.manolo8.darkbot.core.objects.Map;

public class Portal extends Entity {
    /** The map this portal leads to. */
    public Map target;

    public Portal(Map target, double x, double y) {
        this.target = target;
        locationInfo.now.x = x;
        locationInfo.now.y = y;
    }
}
