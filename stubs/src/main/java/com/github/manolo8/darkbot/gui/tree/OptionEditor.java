// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.gui.tree;

import com.github.manolo8.darkbot.config.tree.ConfigField;

import javax.swing.JComponent;

public interface OptionEditor {
    JComponent getComponent();

    void edit(ConfigField field);
}
