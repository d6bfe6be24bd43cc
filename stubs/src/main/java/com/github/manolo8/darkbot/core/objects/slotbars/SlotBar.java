// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.core.objects.slotbars;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SlotBar {
    public final List<Slot> slots = new CopyOnWriteArrayList<>();

    public static class Slot {
        public Item item;

        public Slot(Item item) {
            this.item = item;
        }
    }
}
