// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.config;

import java.util.HashMap;
import java.util.Map;

public class ConfigEntity {
    public static final ConfigEntity INSTANCE = new ConfigEntity();

    private final Map<String, BoxInfo> boxInfos = new HashMap<>();

    public synchronized BoxInfo getOrCreateBoxInfo(String name) {
        return boxInfos.computeIfAbsent(name, n -> new BoxInfo());
    }
}
