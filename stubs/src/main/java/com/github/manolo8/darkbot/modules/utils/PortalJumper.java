// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.modules.utils;

import com.github.manolo8.darkbot.core.entities.Portal;
import com.github.manolo8.darkbot.core.manager.HeroManager;

public class PortalJumper {
    private final HeroManager hero;

    public PortalJumper(HeroManager hero) {
        this.hero = hero;
    }

    /** Drives to the portal; the game jumps once the hero is on it. */
    public void travelAndJump(Portal portal) {
        hero.drive.move(portal.locationInfo.now);
    }
}
