// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.config.tree;

/** A field of a config object as the settings tree shows it. */
public class ConfigField {
}
