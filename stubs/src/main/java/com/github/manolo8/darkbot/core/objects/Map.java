// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.core.objects;

public class Map {
    public final int id;

    public Map(int id) {
        this.id = id;
    }
}
