/*
 * Waits 7.5 seconds after entering, then presses the configured jump key repeatedly in the
 * REPAIR_RUN mode. On leaving, it counts a jump with the traveller if the key was pressed at least
 * once.
 */
package com.mirinor.modules.traveller.states;

import com.github.manolo8.darkbot.Main;
import com.mirinor.modules.traveller.Map42Traveller;

public class Jumping extends State {

    private long nextTry;
    private int retries;

    public Jumping(Main main, Map42Traveller traveller) {
        super(main, traveller);
    }

    @Override
    public void enterState() {
        this.retries = 0;
        this.nextTry = System.currentTimeMillis() + 7500;
    }

    @Override
    public void tickState() {
        hero.setMode(traveller.m42Config.REPAIR_RUN);

        if (System.currentTimeMillis() < nextTry) {
            return;
        }

        Main.API.keyboardClick(traveller.m42Config.JUMP_KEY);
        this.retries++;

        // The delay grows by 500 ms per press and is capped at 5 seconds; after the third press,
        // for example, it waits 1500 ms.
        this.nextTry = System.currentTimeMillis() + 500 * Math.min(retries, 10);
    }

    @Override
    public void leaveState() {
        if (this.retries > 0) {
            traveller.addJump();
        }
    }

}
