/*
 * Holds the schedule rows keyed by name and edited through ActionInfoTable, along with a transient
 * Lazy that row keys are sent through when a countdown is refreshed.
 */
package com.mirinor.behaviours.customEvent;

import com.github.manolo8.darkbot.config.types.Editor;
import com.github.manolo8.darkbot.config.types.Option;
import com.github.manolo8.darkbot.core.utils.Lazy;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEventConfig {

    @Option
    @Editor(value = ActionInfoTable.class, shared = true)
    public Map<String, ActionInfo> CUSTOM_ACTIONS;

    public transient Lazy<String> CUSTOM_ACTIONS_UPDATE = new Lazy.NoCache<>();


    public CustomEventConfig() {
        this.CUSTOM_ACTIONS = new LinkedHashMap<>();
    }


}
