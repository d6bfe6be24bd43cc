// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.core.objects;

public class Health {
    public int hp, maxHp, shield, maxShield;

    /** Fraction 0..1 of the maximum; 0 while the maximum is unknown. */
    public double hpPercent() {
        return maxHp == 0 ? 0 : (double) hp / maxHp;
    }

    public double shieldPercent() {
        return maxShield == 0 ? 0 : (double) shield / maxShield;
    }
}
