// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.core.manager;

import eu.darkbot.api.game.enums.PetGear;
import eu.darkbot.api.utils.ItemNotEquippedException;

import java.util.EnumSet;
import java.util.Set;

public class PetManager {
    public boolean active;
    public PetGear gear = PetGear.PASSIVE;
    /** The gears the pet has. */
    public final Set<PetGear> gears = EnumSet.of(PetGear.PASSIVE);

    public boolean isActive() {
        return active;
    }

    public PetGear getGear() {
        return gear;
    }

    public void setGear(PetGear gear) throws ItemNotEquippedException {
        if (!gears.contains(gear)) throw new ItemNotEquippedException("Pet gear not equipped: " + gear);
        this.gear = gear;
    }
}
