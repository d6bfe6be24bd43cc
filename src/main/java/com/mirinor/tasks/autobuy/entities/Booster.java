/*
 * Gson-mapped booster entry read from the JSON keys code, name, cost, countdown and
 * isSubscriptionRunning; remainingTime has no annotation and starts empty when built through the
 * constructor.
 */
package com.mirinor.tasks.autobuy.entities;

import com.google.gson.annotations.SerializedName;

public class Booster {

    @SerializedName("code")
    private String codeName;
    @SerializedName("name")
    private String name;

    @SerializedName("cost")
    private String cost;

    @SerializedName("countdown")
    private String countdown;

    private String remainingTime;

    @SerializedName("isSubscriptionRunning")
    private boolean subscription;

    /**
     * The Boolean argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public Booster(String codeName, String name, String cost, String countdown, Boolean subscription) {
        this.codeName = codeName;
        this.name = name;
        this.cost = cost;
        this.countdown = countdown;
        this.remainingTime = "";
        this.subscription = subscription;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getName() {
        return name;
    }

    public int getCost() {
        // Removes every run of non-digits before parsing, so "1,500" becomes 1500. A cost with no
        // digits, or one too large for an int, throws NumberFormatException.
        return Integer.parseInt(cost.replaceAll("\\D+", ""));
    }

    public String getCountdown() {
        return countdown;
    }

    public void setRemainingTime(String time) {
        remainingTime = time;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public boolean getSubscription() {
        return subscription;
    }

}
