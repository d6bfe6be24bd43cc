// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.backpage.entities;

public class Item {
    private final int loot;
    private final int quantity;

    public Item(int loot, int quantity) {
        this.loot = loot;
        this.quantity = quantity;
    }

    public int getLoot() {
        return loot;
    }

    public int getQuantity() {
        return quantity;
    }
}
