/*
 * Keeps the hero at its home map's base. Off the home map, it hands control to a MapModule aimed
 * at the home map. On the home map, it drives to a random spot near the base and picks a new spot
 * when the planned destination drifts away or a 15 second timer runs out. isAtBase reports true
 * only once the hero has stayed within 800 units of the base for 5 seconds.
 */
package com.mirinor.modules.traveller.states;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.config.SafetyInfo;
import com.github.manolo8.darkbot.core.utils.Drive;
import com.github.manolo8.darkbot.core.utils.Location;
import com.github.manolo8.darkbot.modules.MapModule;
import com.mirinor.modules.traveller.Map42Traveller;

public class Equipping extends State {

    private final Drive drive;

    /**
     * Zero means the hero is not at base; otherwise it holds the time after which the stay counts
     * as arrival.
     */
    private long baseSince = 0;
    private long nextMove = 0;

    public Equipping(Main main, Map42Traveller traveller) {
        super(main, traveller);
        this.drive = main.hero.drive;
    }

    @Override
    public void enterState() {
        baseSince = 0;
        nextMove = 0;
    }

    @Override
    public void tickState() {
        final int homeMap = traveller.homeMap();

        if (hero.map.id != homeMap) {
            baseSince = 0;
            ((MapModule) main.setModule(new MapModule())).setTarget(main.starManager.byId(homeMap));
            return;
        }

        final Location base = getBaseLoc();

        // Re-aims if the current destination is over 1000 units from base, for example a leftover
        // target, or when the 15 second timer has expired.
        if (base != null && (drive.movingTo().distance(base) > 1000 || System.currentTimeMillis() > nextMove)) {
            nextMove = System.currentTimeMillis() + 15000;
            // Random angle and a radius of up to 200 units around the base.
            drive.move(Location.of(base, Math.random() * Math.PI * 2, Math.random() * 200));
        }

        boolean isAtBase = base != null && hero.locationInfo.now.distance(base) < 800;

        if (isAtBase && baseSince == 0) {
            baseSince = System.currentTimeMillis() + 5000;
        } else if (!isAtBase) {
            baseSince = 0;
            // While away from base, the timer is pushed forward, so only the 1000-unit check can
            // re-aim the drive.
            nextMove = System.currentTimeMillis() + 15000;
        }
    }

    @Override
    public void leaveState() {
    }

    private Location getBaseLoc() {
        // Takes the first base safety whose entity is loaded and not removed. If there is none, it
        // returns null, the hero is not moved, and isAtBase stays false.
        return main.mapManager.safeties.stream()
                .filter(safe -> safe.entity != null && !safe.entity.removed && safe.entity.locationInfo.isLoaded())
                .filter(safe -> safe.type == SafetyInfo.Type.BASE)
                .findFirst()
                .map(safe -> safe.entity.locationInfo.now.copy())
                .orElse(null);
    }

    public boolean isAtBase() {
        return baseSince != 0 && baseSince < System.currentTimeMillis();
    }

}
