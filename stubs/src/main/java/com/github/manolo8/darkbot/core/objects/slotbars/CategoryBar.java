// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.core.objects.slotbars;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

public class CategoryBar {
    public final List<Item> items = new CopyOnWriteArrayList<>();

    public Optional<Item> findItemById(String id) {
        return items.stream().filter(item -> item.id.equals(id)).findFirst();
    }
}
