package com.selnenia.toad.ui.util.databinding;

import org.eclipse.core.databinding.conversion.Converter;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Takes an object and finds the index of the object in the given table
 */
public class ObjectToTableSelectionIndexConverter extends Converter {
	private final Table table;

	public ObjectToTableSelectionIndexConverter(Table table, Class<?> clazz) {
		super(clazz, Integer.class);
		this.table = table;
	}

	@Override
    public Object convert(Object fromObject) {
		// Compares against each item's data with equals(). The first match wins and null never
		// matches.
		for (final TableItem item : table.getItems()) {
			if (fromObject != null && fromObject.equals(item.getData()))
				return table.indexOf(item);
		}
		// -1 means no matching row, so the table selection is cleared.
		return -1;
	}
}
