// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.config;

import com.github.manolo8.darkbot.core.entities.Entity;

public class SafetyInfo {
    public Type type;
    public Entity entity;

    public SafetyInfo(Type type, Entity entity) {
        this.type = type;
        this.entity = entity;
    }

    public enum Type {
        BASE
    }
}
