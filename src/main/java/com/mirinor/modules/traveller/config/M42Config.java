/*
 * Holds the user-editable settings for the traveller module: two ship configurations picked in the
 * bot's config tree, the key pressed to jump, and switches for what happens once the target map is
 * reached.
 */
package com.mirinor.modules.traveller.config;

import com.github.manolo8.darkbot.config.Config;
import com.github.manolo8.darkbot.config.types.Editor;
import com.github.manolo8.darkbot.config.types.Option;
import com.github.manolo8.darkbot.gui.tree.components.JShipConfigField;

public class M42Config {
    @Option(value = "Travel config", description = "Used to travel to x-2")
    @Editor(JShipConfigField.class)
    public Config.ShipConfig TRAVEL = new Config.ShipConfig(1, '7');
    @Option(value = "???-Map config", description = "Used before jumping and when on ???-Map")
    @Editor(JShipConfigField.class)
    public Config.ShipConfig REPAIR_RUN = new Config.ShipConfig(1, '6');
    @Option("Jump-CPU Key")
    public Character JUMP_KEY = '0';
    @Option(value = "Keep travelling after death", description = "If it successfully travelled to ???-Map and dies, it will try again to travel to ???-Map")
    public boolean KEEP_TRAVELLING = true;
    @Option(value = "Try to stay alive on ???-Map", description = "If it successfully travelled to ???-Map, it will try to stay alive = moving from corner to corner")
    public boolean SURVIVE = true;
    @Option("Play beep sound when reached")
    public boolean PLAY = true;
}
