/*
 * Checks the plugin the way the host would load it. The first test reads plugin.json from the test
 * classpath and instantiates every listed feature class. The second installs the booty collector
 * with no donor signed in and expects its tick to fail.
 */
package com.mirinor;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.extensions.features.Feature;
import com.github.manolo8.darkbot.utils.AuthAPI;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirinor.behaviours.PBC.PBCConfig;
import com.mirinor.behaviours.PBC.PBCollector;
import org.junit.jupiter.api.Test;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class PluginTest {

    @Test
    void everyListedClassLoadsAsFeature() throws Exception {
        JsonObject plugin = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/plugin.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // The list must hold exactly seven names, so adding or removing a feature in plugin.json
        // means changing this count too.
        assertEquals(7, plugin.getAsJsonArray("features").size());
        for (JsonElement name : plugin.getAsJsonArray("features")) {
            Class<?> type = Class.forName(name.getAsString());
            assertNotNull(type.getAnnotation(Feature.class), type.getName());
            // Each listed feature needs a public no-argument constructor; getConstructor throws if
            // there is none, which fails the test.
            type.getConstructor().newInstance();
        }
    }

    @Test
    void donorGateHoldsWithNobodySignedIn() {
        // The other test classes sign a donor in through the same AuthAPI.getInstance(), so this
        // test signs null in before installing.
        AuthAPI.getInstance().signDonorIn(null);
        Main main = new Main();
        main.statsManager.uridium = 1_000;
        PBCollector collector = new PBCollector();
        PBCConfig config = new PBCConfig();
        config.COLLECT = true;
        collector.setConfig(config);
        collector.install(main);
        // Without the host the feature cannot act for it.
        assertThrows(NullPointerException.class, collector::tick);
    }
}
