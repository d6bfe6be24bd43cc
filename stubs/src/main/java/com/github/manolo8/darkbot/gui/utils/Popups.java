// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.gui.utils;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class Popups {
    /** Shows a message dialog on the Swing thread without waiting for it; prints it when headless. */
    public static void showMessageAsync(String title, String message, int messageType) {
        if (GraphicsEnvironment.isHeadless()) {
            System.out.println("Popup [" + title + "] " + message);
            return;
        }
        SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(null, message, title, messageType));
    }
}
