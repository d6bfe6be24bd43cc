// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.core.utils;

import com.github.manolo8.darkbot.core.objects.LocationInfo;

/** Keeps where the hero is sent; the hero's location is the game's to change. */
public class Drive {
    private final LocationInfo hero;
    private Location destination;
    /** Time in ms of the last move order. */
    public long lastMoved;

    public Drive(LocationInfo hero) {
        this.hero = hero;
    }

    public void move(Location location) {
        destination = location.copy();
        lastMoved = System.currentTimeMillis();
    }

    public void move(double x, double y) {
        move(new Location(x, y));
    }

    public boolean isMoving() {
        return destination != null && hero.now.distance(destination) > 0;
    }

    /** The destination, or where the hero is when none was given. */
    public Location movingTo() {
        return destination == null ? hero.now.copy() : destination.copy();
    }
}
