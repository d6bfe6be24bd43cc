/*
 * Stores booster rows keyed by booster code in insertion order. BoosterInfoTable receives the
 * transient update channel together with the map.
 */
package com.mirinor.tasks.autobuy.config;

import com.github.manolo8.darkbot.config.types.Editor;
import com.github.manolo8.darkbot.config.types.Option;
import com.github.manolo8.darkbot.core.utils.Lazy;

import java.util.LinkedHashMap;
import java.util.Map;

public class BoosterSettings {

    @Option
    @Editor(shared = true, value = BoosterInfoTable.class)
    public Map<String, BoosterInfo> BOOSTER_INFO = new LinkedHashMap<>();

    public transient Lazy<String> BOOSTER_INFO_UPDATE = new Lazy.NoCache<>();

}
