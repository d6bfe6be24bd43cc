// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.utils;

import java.awt.Desktop;
import java.net.URI;

public class SystemUtils {
    /** Opens the link in the desktop browser. */
    public static void openUrl(String url) {
        try {
            Desktop.getDesktop().browse(URI.create(url));
        } catch (Exception e) {
            System.err.println("Could not open " + url + ": " + e);
        }
    }
}
