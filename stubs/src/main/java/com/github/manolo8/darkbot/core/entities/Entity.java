// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.core.entities;

import com.github.manolo8.darkbot.core.objects.LocationInfo;

public class Entity {
    public int id;
    public boolean removed;
    public final LocationInfo locationInfo = new LocationInfo();
}
