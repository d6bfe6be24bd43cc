/*
 * Describes one row of the custom key-press schedule: an interval split into hours, minutes and
 * seconds, the key to press and an active flag. total_time holds the interval in seconds, and
 * last_time holds the millisecond time of the last press. Both are transient and start at zero.
 * delta_time is the countdown shown in the table, and CustomEvent writes it.
 */
package com.mirinor.behaviours.customEvent;

import com.github.manolo8.darkbot.config.types.Option;

@Option("Name")
public class ActionInfo {
    @Option("hours")
    public int hour;
    @Option("minutes")
    public int minute;
    @Option("seconds")
    public int second = 0;

    private transient double total_time = 0;
    private transient double last_time = 0;

    @Option(value = "trigger in", description = "The countdown (in seconds) before the key will be triggered")
    public transient int delta_time;


    @Option(value = "Key", description = "The key, which will be clicked")
    public Character actionKey;

    @Option("active")
    public boolean active;


    public ActionInfo() {
        minute = 0;
        hour = 0;
        total_time = 0;
        last_time = 0;
        // The default key is the NUL character.
        actionKey = '\0';
        delta_time = 0;
        active = false;
    }

    /**
     * Arguments come in seconds, minutes, hours order, which is the reverse of the field order,
     * and this() runs first so the timing state starts at zero.
     */
    public ActionInfo(int sec, int min, int hour, Character key) {
        this();
        this.second = sec;
        this.minute = min;
        this.hour = hour;
        this.actionKey = key;
    }

    public int getSecond() {
        return second;
    }

    public int getMinute() {
        return minute;
    }

    public int getHour() {
        return hour;
    }

    public boolean getActive() {
        return active;
    }

    public double getTotal_time() {
        return total_time;
    }

    public double getLast_time() {
        return last_time;
    }

    public Character getActionKey() {
        return actionKey;
    }

    public void setLast_time(double last_time) {
        this.last_time = last_time;
    }

    public void setDelta_time(int delta_time) {
        this.delta_time = delta_time;
    }


    public void setTotal_time(double total_time) {
        this.total_time = total_time;
    }
}
