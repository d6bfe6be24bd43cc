// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.core.manager;

import com.github.manolo8.darkbot.core.objects.Map;

import java.util.concurrent.ConcurrentHashMap;

public class StarManager {
    private final java.util.Map<Integer, Map> maps = new ConcurrentHashMap<>();

    public Map byId(int id) {
        return maps.computeIfAbsent(id, Map::new);
    }
}
