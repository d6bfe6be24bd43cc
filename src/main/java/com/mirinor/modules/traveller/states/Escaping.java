package com.mirinor.modules.traveller.states;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.core.entities.Npc;
import com.github.manolo8.darkbot.core.manager.MapManager;
import com.github.manolo8.darkbot.core.utils.Drive;
import com.github.manolo8.darkbot.core.utils.Location;
import com.github.manolo8.darkbot.gui.utils.Popups;
import com.mirinor.modules.traveller.Map42Traveller;

import javax.swing.JOptionPane;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

public class Escaping extends State {

    private final Drive drive;
    /**
     * Rebuilt every tick in the order top-left, top-right, bottom-right, bottom-left; the indices
     * used by moveToFirstCorner and moveToNextCorner depend on this order.
     */
    private final List<Location> corners = new ArrayList<>();
    private final List<Npc> npcs;

    private boolean wasAtBorder = false;
    private boolean beginCornerMove = true;

    public Escaping(Main main, Map42Traveller traveller) {
        super(main, traveller);
        this.drive = main.hero.drive;
        this.npcs = main.mapManager.entities.npcs;
    }

    @Override
    public void enterState() {
        if (traveller.m42Config.PLAY)
            Toolkit.getDefaultToolkit().beep();

        Popups.showMessageAsync("Success", "Successfully travelled to ???-Map! Total Jumps: " + traveller.getJumps(), JOptionPane.INFORMATION_MESSAGE);

        wasAtBorder = false;
        beginCornerMove = true;
        moveToSafeBorder();
    }

    @Override
    public void tickState() {
        hero.setMode(traveller.m42Config.REPAIR_RUN);

        updateCorners();

        if (!isAtSafeBorder() && !wasAtBorder) {
            moveToSafeBorder();
        } else if (traveller.m42Config.SURVIVE) {
            // The first corner move runs once after entering the state, and again whenever the
            // drive has stopped.
            if (beginCornerMove || !drive.isMoving()) {
                moveToFirstCorner();
                beginCornerMove = false;
            }
            move();
        }
    }

    @Override
    public void leaveState() {
        // With KEEP_TRAVELLING off, leaving this state halts the bot.
        if (!traveller.m42Config.KEEP_TRAVELLING) {
            this.main.setRunning(false);
        }
    }

    private void moveToClosestCorner(List<Location> corners) {
        corners.stream()
                .min(Comparator.comparingDouble(loc -> loc.distance(this.hero.locationInfo.now)))
                .ifPresent(drive::move);
    }

    private void move() {
        if (npcs.size() == 0) {
            moveToSafeBorder();
        } else {
            moveToNextCorner(corners);
        }
        // If the hero has been idle for more than 20 seconds since its last move, a nudge of 20
        // units on each axis keeps it moving.
        if (!drive.isMoving() && System.currentTimeMillis() - hero.drive.lastMoved > 20000) {
            drive.move(hero.locationInfo.now.x + 20, hero.locationInfo.now.y + 20);
        }
    }

    private void moveToFirstCorner() {
        Location heroLoc = hero.locationInfo.now;
        // Bands near each border line pick a corner by index: left band 0, right band 2, top band
        // 1, bottom band 3. Anywhere else, the closest corner is used.
        if (heroLoc.x > 150 && heroLoc.x < 350) {
            drive.move(corners.get(0));
        } else if (heroLoc.x > (MapManager.internalWidth - 350) && heroLoc.x < MapManager.internalWidth) {
            drive.move(corners.get(2));
        } else if (heroLoc.y > 150 && heroLoc.y < 350) {
            drive.move(corners.get(1));
        } else if (heroLoc.y > (MapManager.internalHeight - 350) && heroLoc.y < MapManager.internalHeight) {
            drive.move(corners.get(3));
        } else {
            moveToClosestCorner(corners);
        }
    }

    private void moveToNextCorner(List<Location> corners) {
        Location cornerLoc = corners.stream()
                .min(Comparator.comparingDouble(loc -> loc.distance(this.hero.locationInfo.now)))
                .orElse(null);

        if (cornerLoc != null) {
            int currentCorner = corners.indexOf(cornerLoc);
            // Advances only within 100 units of the nearest corner, with index 3 wrapping to 0.
            // For example, arriving at top-right (1) sends the hero to bottom-right (2).
            if (cornerLoc.distance(this.hero.locationInfo.now) < 100) {
                if (currentCorner == 3) {
                    drive.move(corners.get(0));
                } else {
                    drive.move(corners.get(currentCorner + 1));
                }
            }
        }
    }

    private void moveToSafeBorder() {
        Location heroLoc = hero.locationInfo.now;
        // Projects the hero onto each of the four lines and drives to the nearest one. For
        // example, a hero at (400, 5000) picks (250, 5000), which is 150 units away.
        Stream.of(
                new Location(250, heroLoc.y),
                new Location(MapManager.internalWidth - 250, heroLoc.y),
                new Location(heroLoc.x, 250),
                new Location(heroLoc.x, MapManager.internalHeight - 250))

                .min(Comparator.comparingDouble(loc -> loc.distance(heroLoc)))
                .ifPresent(drive::move);
    }

    private void updateCorners() {
        corners.clear();

        Location TOP_LEFT = new Location(250, 250);
        Location TOP_RIGHT = new Location(MapManager.internalWidth - 250, 250);
        Location BOT_RIGHT = new Location(MapManager.internalWidth - 250, MapManager.internalHeight - 250);
        Location BOT_LEFT = new Location(250, MapManager.internalHeight - 250);

        corners.add(TOP_LEFT);
        corners.add(TOP_RIGHT);
        corners.add(BOT_RIGHT);
        corners.add(BOT_LEFT);
    }

    private boolean isAtSafeBorder() {
        // Uses exact coordinate equality, and records the hit in wasAtBorder as a side effect.
        if (hero.locationInfo.now.x == 250 || hero.locationInfo.now.x == MapManager.internalWidth - 250 || hero.locationInfo.now.y == 250 || hero.locationInfo.now.y == MapManager.internalHeight - 250) {
            wasAtBorder = true;
            return true;
        }
        return false;
    }

}
