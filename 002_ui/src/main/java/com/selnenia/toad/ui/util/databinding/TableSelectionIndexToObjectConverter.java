/*
 * Target-to-model converter for a table binding: it turns a selection index into the data attached
 * to that table row, or null.
 */
package com.selnenia.toad.ui.util.databinding;

import org.eclipse.core.databinding.conversion.Converter;
import org.eclipse.swt.widgets.Table;

/**
 * Converts a table's selection index to the object at the table's current
 * selection index
 */
public class TableSelectionIndexToObjectConverter extends Converter {
	private final Table table;
	private final Class<?> clazz;

	public TableSelectionIndexToObjectConverter(Table table, Class<?> clazz) {
		super(Integer.class, clazz);
		this.table = table;
		this.clazz = clazz;
	}

	@Override
    public Object convert(Object fromObject) {
		int index = (Integer) fromObject;
        // -1 means no row is selected; getItem is never reached with it.
        if (index == -1) {
            return null;
        }
        Object data = table.getItem(index).getData();
        // Row data that is null or of another class becomes null in the model.
        if (clazz.isInstance(data)) {
            return data;
        } else {
            return null;
        }
	}
}
