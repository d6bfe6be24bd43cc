// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.backpage.entities;

public class ItemInfo {
    private final String name;
    private final int loot;

    public ItemInfo(String name, int loot) {
        this.name = name;
        this.loot = loot;
    }

    public String getName() {
        return name;
    }

    public int getLoot() {
        return loot;
    }
}
