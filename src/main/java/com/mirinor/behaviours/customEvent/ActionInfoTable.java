/*
 * Swing table editor for the CUSTOM_ACTIONS map, which the config attaches through its @Editor
 * annotation. The constructor gives InfoTable the row class, the backing map, the update Lazy that
 * CustomEvent sends row keys to, and a factory for new rows. It then sizes and centres the columns
 * and attaches a sorter that re-sorts on every model update. Only column 4 refuses edits.
 */
package com.mirinor.behaviours.customEvent;

import com.github.manolo8.darkbot.gui.tree.OptionEditor;
import com.github.manolo8.darkbot.gui.tree.components.InfoTable;
import com.github.manolo8.darkbot.gui.utils.GenericTableModel;

import java.awt.Dimension;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class ActionInfoTable extends InfoTable<GenericTableModel<ActionInfo>, ActionInfo> implements OptionEditor {
    public ActionInfoTable(CustomEventConfig config) {
        super(ActionInfo.class,
                config.CUSTOM_ACTIONS,
                config.CUSTOM_ACTIONS_UPDATE,
                ActionInfo::new
        );

        // Sets a fixed preferred size of 500 by 300 pixels for the enclosing component.
        getComponent().setPreferredSize(new Dimension(500, 300));

        // Widths are set by column index, and at least seven columns must exist or getColumn
        // throws.
        getColumnModel().getColumn(0).setPreferredWidth(100);
        getColumnModel().getColumn(1).setPreferredWidth(80);
        getColumnModel().getColumn(2).setPreferredWidth(80);
        getColumnModel().getColumn(3).setPreferredWidth(90);
        getColumnModel().getColumn(4).setPreferredWidth(100);
        getColumnModel().getColumn(5).setPreferredWidth(80);
        getColumnModel().getColumn(6).setPreferredWidth(80);

        DefaultTableCellRenderer center = new DefaultTableCellRenderer();
        center.setHorizontalAlignment(SwingConstants.CENTER);

        // Columns 0 to 5 are centred, while column 6 keeps the default renderer.
        getColumnModel().getColumn(0).setCellRenderer(center);
        getColumnModel().getColumn(1).setCellRenderer(center);
        getColumnModel().getColumn(2).setCellRenderer(center);
        getColumnModel().getColumn(3).setCellRenderer(center);
        getColumnModel().getColumn(4).setCellRenderer(center);
        getColumnModel().getColumn(5).setCellRenderer(center);

        getTableHeader().setEnabled(false);

        TableRowSorter<TableModel> trs = new TableRowSorter<>(getModel());
        setRowSorter(trs);

        // The table re-sorts on each update, and updates arrive every tick while rows are active
        // and send their keys.
        trs.setSortsOnUpdates(true);
    }

    // The countdown column is computed and therefore read-only
    @Override
    public boolean isCellEditable(int row, int column) {
        return column != 4;
    }

}
