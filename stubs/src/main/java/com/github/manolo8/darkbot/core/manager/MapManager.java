// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.core.manager;

import com.github.manolo8.darkbot.config.SafetyInfo;
import com.github.manolo8.darkbot.core.entities.Npc;
import com.github.manolo8.darkbot.core.entities.Portal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapManager {
    /** Size of the current map in game units. */
    public static int internalWidth = 21000, internalHeight = 13100;

    public final List<SafetyInfo> safeties = new CopyOnWriteArrayList<>();
    public final Entities entities = new Entities();

    public static class Entities {
        public final List<Npc> npcs = new CopyOnWriteArrayList<>();
        public final List<Portal> portals = new CopyOnWriteArrayList<>();
    }
}
