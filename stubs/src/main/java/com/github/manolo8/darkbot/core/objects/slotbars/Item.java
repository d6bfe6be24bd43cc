// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.core.objects.slotbars;

public class Item {
    public final String id;
    public double quantity;

    public Item(String id, double quantity) {
        this.id = id;
        this.quantity = quantity;
    }
}
