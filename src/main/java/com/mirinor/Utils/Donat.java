package com.mirinor.Utils;

import com.github.manolo8.darkbot.utils.SystemUtils;

import java.awt.event.ActionEvent;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

public class Donat {
    /**
     * Node is per user and keyed by this class's package, so it is shared by every class in
     * com.mirinor.Utils.
     */
    private static final Preferences PREFERENCES = Preferences.userNodeForPackage(Donat.class);
    private static final String PREF_KEY = "DONT_SHOW_DONATE_UNTIL";
    private static final String DONATE_LINK = "https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=YOUR_BUTTON_ID";
    private static final String TITLE = "Osiris Donation";
    private static final String TEXT = "Thx, but no thx";
    // The donation dialog is currently disabled.
    public static void showDonateDialog() {
    }

    /**
     * Hides the window that owns the button rather than disposing it.
     */
    private static void closeWindow(JButton close, ActionEvent e) {
        SwingUtilities.getWindowAncestor(close).setVisible(false);
    }
    /**
     * Opens the link first, then hides the owning window.
     */
    private static void donateAndClose(JButton donate, ActionEvent e) {
        SystemUtils.openUrl(DONATE_LINK);
        SwingUtilities.getWindowAncestor(donate).setVisible(false);
    }
}
