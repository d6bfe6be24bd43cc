// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.gui.tree.components;

import com.github.manolo8.darkbot.config.tree.ConfigField;
import com.github.manolo8.darkbot.core.utils.Lazy;
import com.github.manolo8.darkbot.gui.tree.OptionEditor;
import com.github.manolo8.darkbot.gui.utils.GenericTableModel;

import java.awt.BorderLayout;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * A table of a map's entries. Its component holds a bar with Add and Remove, then the table in a
 * scroll pane. Each key sent on the update channel redraws the table on the Swing thread.
 */
public class InfoTable<M extends GenericTableModel<T>, T> extends JTable implements OptionEditor {
    private final JPanel component = new JPanel(new BorderLayout());
    private final Map<String, T> data;
    private final Supplier<T> newRow;

    public InfoTable(Class<T> type, Map<String, T> data, Lazy<String> updates, Supplier<T> newRow) {
        super(new GenericTableModel<>(type, data));
        this.data = data;
        this.newRow = newRow;

        JPanel bar = new JPanel();
        JButton add = new JButton("Add");
        add.setEnabled(newRow != null);
        add.addActionListener(e -> addRow(askName()));
        JButton remove = new JButton("Remove");
        remove.addActionListener(e -> removeSelected());
        bar.add(add);
        bar.add(remove);
        component.add(bar, BorderLayout.NORTH);
        component.add(new JScrollPane(this), BorderLayout.CENTER);

        if (updates != null) updates.add(key -> SwingUtilities.invokeLater(() -> getGenericModel().update(key)));
    }

    @SuppressWarnings("unchecked")
    public M getGenericModel() {
        return (M) getModel();
    }

    /** Asks the name of a new row; null when none is given. */
    protected String askName() {
        return JOptionPane.showInputDialog(component, "Name:");
    }

    private void addRow(String name) {
        if (name == null || name.isEmpty()) return;
        data.put(name, newRow.get());
        getGenericModel().refresh();
    }

    private void removeSelected() {
        int row = getSelectedRow();
        if (row < 0) return;
        data.remove(getGenericModel().getKey(convertRowIndexToModel(row)));
        getGenericModel().refresh();
    }

    @Override
    public JComponent getComponent() {
        return component;
    }

    @Override
    public void edit(ConfigField field) {
    }
}
