// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.backpage;

import com.github.manolo8.darkbot.backpage.entities.Item;
import com.github.manolo8.darkbot.backpage.entities.ItemInfo;

import java.util.ArrayList;
import java.util.List;

/** Holds the hangar id, items and item infos that are set on it; updating keeps them. */
public class HangarManager {
    public String activeHangar;
    public List<Item> items = new ArrayList<>();
    public List<ItemInfo> itemInfos = new ArrayList<>();

    public void updateHangars() {
    }

    public void updateHangarData(int expiryTime) {
    }

    public String getActiveHangar() {
        return activeHangar;
    }

    public List<Item> getItems() {
        return items;
    }

    public List<ItemInfo> getItemInfos() {
        return itemInfos;
    }
}
