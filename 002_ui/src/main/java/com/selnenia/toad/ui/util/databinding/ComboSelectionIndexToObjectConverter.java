/*
 * Target-to-model converter for a combo binding: it turns the combo's selection index into the
 * viewer element at that index, or null.
 */
package com.selnenia.toad.ui.util.databinding;

import org.eclipse.core.databinding.conversion.Converter;
import org.eclipse.jface.viewers.ComboViewer;

/**
 * Converts a combo's selection index to the object at the combo's current
 * selection index
 */
public class ComboSelectionIndexToObjectConverter extends Converter {
	private final ComboViewer combo;
	private final Class<?> clazz;

	public ComboSelectionIndexToObjectConverter(ComboViewer combo, Class<?> clazz) {
		super(Integer.class, clazz);
		this.combo = combo;
		this.clazz = clazz;
	}

	@Override
    public Object convert(Object fromObject) {
		int index = (Integer) fromObject;
        // -1 is the no-selection index, so the lookup is skipped and the model gets null.
        if (index == -1) {
            return null;
        }
        Object data = combo.getElementAt(index);
        // An element of any other class gives null rather than a value of the wrong type.
        if (clazz.isInstance(data)) {
            return data;
        } else {
            return null;
        }
	}
}
