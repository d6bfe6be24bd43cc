package com.mirinor.modules.traveller.states;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.core.entities.Portal;
import com.github.manolo8.darkbot.modules.MapModule;
import com.github.manolo8.darkbot.modules.utils.PortalJumper;
import com.mirinor.modules.traveller.Map42Traveller;

import java.util.List;

/**
 * Reaches the home map, then jumps through the first portal there whose target is the target map.
 */
public class Traveling extends State {

    private final List<Portal> portals;
    private final PortalJumper jumper;

    public Traveling(Main main, Map42Traveller traveller) {
        super(main, traveller);
        this.portals = main.mapManager.entities.portals;
        this.jumper = new PortalJumper(main.hero);
    }

    @Override
    public void enterState() {
    }

    @Override
    public void tickState() {
        final int homeMap = traveller.homeMap();

        final int map = traveller.targetMap();

        hero.setMode(traveller.m42Config.TRAVEL);
        // If no such portal is listed yet, nothing happens this tick and the check repeats next
        // tick. Off the home map, MapModule routes to the home map.
        if (hero.map.id == homeMap) {
            portals.stream()
                    .filter(portal -> portal.target.id == map)
                    .findFirst()
                    .ifPresent(jumper::travelAndJump);
        } else {
            ((MapModule) main.setModule(new MapModule())).setTarget(main.starManager.byId(homeMap));
        }
    }

    @Override
    public void leaveState() {
    }

}
