package com.selnenia.toad.ui.util.databinding;

import org.eclipse.core.databinding.conversion.Converter;
import org.eclipse.jface.viewers.ComboViewer;

/**
 * Takes an object and finds the index of the object in the given combo
 */
public class ObjectToComboSelectionIndexConverter extends Converter {
	private final ComboViewer combo;

	public ObjectToComboSelectionIndexConverter(ComboViewer combo, Class<?> clazz) {
		super(clazz, Integer.class);
		this.combo = combo;
	}

	@Override
    public Object convert(Object fromObject) {
		// Linear scan using equals(). With duplicate elements, the first index wins.
		for (int i = 0; i < this.combo.getCombo().getItemCount(); i++) {
			if (fromObject != null && fromObject.equals(combo.getElementAt(i))) {
				return i;
			}
		}
		// -1 tells the binding to clear the combo selection. This also happens for null or for a
		// value not in the combo.
		return -1;
	}
}
