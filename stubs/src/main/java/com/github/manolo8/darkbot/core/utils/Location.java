// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.core.utils;

public class Location {
    public double x, y;

    public Location(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /** The point at that angle (radians) and radius from the centre. */
    public static Location of(Location centre, double angle, double radius) {
        return new Location(centre.x + Math.cos(angle) * radius, centre.y + Math.sin(angle) * radius);
    }

    public double distance(Location other) {
        return Math.hypot(x - other.x, y - other.y);
    }

    public Location copy() {
        return new Location(x, y);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Location && ((Location) o).x == x && ((Location) o).y == y;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(x) * 31 + Double.hashCode(y);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
