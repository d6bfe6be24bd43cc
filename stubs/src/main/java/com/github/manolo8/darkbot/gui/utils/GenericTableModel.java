// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.gui.utils;

import com.github.manolo8.darkbot.config.types.Option;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * Rows are the entries of a map: column 0 is the key, then one column per {@link Option} field of
 * T, in declaration order; cells read and write those fields.
 */
public class GenericTableModel<T> extends AbstractTableModel {
    private final Map<String, T> data;
    private final String keyName;
    private final List<Field> fields = new ArrayList<>();
    private final List<String> keys = new ArrayList<>();

    public GenericTableModel(Class<T> type, Map<String, T> data) {
        this.data = data;
        Option option = type.getAnnotation(Option.class);
        this.keyName = option == null ? "Name" : option.value();
        Arrays.stream(type.getDeclaredFields()).filter(f -> f.isAnnotationPresent(Option.class)).forEach(fields::add);
        fields.forEach(f -> f.setAccessible(true));
        refresh();
    }

    /** Reads the map's keys anew. */
    public void refresh() {
        keys.clear();
        keys.addAll(data.keySet());
        fireTableDataChanged();
    }

    /** Redraws the row of that key, or reads all keys anew when it has none. */
    public void update(String key) {
        int row = keys.indexOf(key);
        if (row < 0 || !data.containsKey(key)) refresh();
        else fireTableRowsUpdated(row, row);
    }

    public String getKey(int row) {
        return keys.get(row);
    }

    @Override
    public int getRowCount() {
        return keys.size();
    }

    @Override
    public int getColumnCount() {
        return fields.size() + 1;
    }

    @Override
    public String getColumnName(int column) {
        return column == 0 ? keyName : fields.get(column - 1).getAnnotation(Option.class).value();
    }

    @Override
    public Class<?> getColumnClass(int column) {
        if (column == 0) return String.class;
        Class<?> type = fields.get(column - 1).getType();
        if (type == boolean.class || type == Boolean.class) return Boolean.class;
        if (type == int.class || type == Integer.class) return Integer.class;
        if (type == double.class || type == Double.class) return Double.class;
        return Object.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column > 0;
    }

    @Override
    public Object getValueAt(int row, int column) {
        String key = keys.get(row);
        if (column == 0) return key;
        try {
            T item = data.get(key);
            return item == null ? null : fields.get(column - 1).get(item);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        if (column == 0) return;
        Field field = fields.get(column - 1);
        T item = data.get(keys.get(row));
        if (item == null) return;
        if (field.getType() == Character.class || field.getType() == char.class) {
            String text = String.valueOf(value);
            if (text.isEmpty()) return;
            value = text.charAt(0);
        }
        try {
            field.set(item, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        fireTableRowsUpdated(row, row);
    }
}
