/*
 * Base class for the traveller's states, giving each one the bot, its hero manager and the owning
 * traveller. enterState, tickState and leaveState are the hooks each state implements, and
 * toString yields the class's simple name.
 */
package com.mirinor.modules.traveller.states;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.core.manager.HeroManager;
import com.mirinor.modules.traveller.Map42Traveller;

public abstract class State {

    protected final Main main;
    protected final HeroManager hero;
    protected final Map42Traveller traveller;

    public State(Main main, Map42Traveller traveller) {
        this.main = main;
        this.hero = main.hero;
        this.traveller = traveller;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    public abstract void enterState();

    public abstract void tickState();

    public abstract void leaveState();

}
