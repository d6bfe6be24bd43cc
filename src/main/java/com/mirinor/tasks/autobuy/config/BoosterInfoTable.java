/*
 * Swing table editor for BoosterSettings.BOOSTER_INFO. InfoTable builds it from the BoosterInfo
 * type, the map and its BOOSTER_INFO_UPDATE channel. This class then trims the wrapper, fixes the
 * size and column widths, centres the third column and adds a row sorter.
 */
package com.mirinor.tasks.autobuy.config;

import com.github.manolo8.darkbot.gui.tree.OptionEditor;
import com.github.manolo8.darkbot.gui.tree.components.InfoTable;
import com.github.manolo8.darkbot.gui.utils.GenericTableModel;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class BoosterInfoTable extends InfoTable<GenericTableModel<BoosterInfo>, BoosterInfo> implements OptionEditor {

    public BoosterInfoTable(BoosterSettings boosterSettings) {
        super(BoosterInfo.class, boosterSettings.BOOSTER_INFO, boosterSettings.BOOSTER_INFO_UPDATE, null);
        // Drops the first child component that InfoTable placed in its wrapper.
        getComponent().remove(0);

        getComponent().setPreferredSize(new Dimension(245,322));

        getColumnModel().getColumn(0).setPreferredWidth(90);
        getColumnModel().getColumn(1).setPreferredWidth(70);
        getColumnModel().getColumn(2).setPreferredWidth(115);

        DefaultTableCellRenderer center = new DefaultTableCellRenderer();
        center.setHorizontalAlignment(JLabel.CENTER);
        getColumnModel().getColumn(2).setCellRenderer(center);

        // Switches the header off, so it is shown but disabled.
        getTableHeader().setEnabled(false);

        TableRowSorter<TableModel> trs = new TableRowSorter<>(getModel());
        this.setRowSorter(trs);
        // Re-sorts whenever the model reports a change, so row order follows entry updates.
        trs.setSortsOnUpdates(true);

    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Only column 1 accepts edits; the other columns are display-only.
        return column == 1;
    }

}
