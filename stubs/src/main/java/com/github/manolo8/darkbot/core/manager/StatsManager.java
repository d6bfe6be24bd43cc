// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.core.manager;

public class StatsManager {
    public String sid;
    public double credits, uridium;

    public double getTotalCredits() {
        return credits;
    }

    public double getTotalUridium() {
        return uridium;
    }
}
