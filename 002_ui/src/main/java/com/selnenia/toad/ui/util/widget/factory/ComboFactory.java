package com.selnenia.toad.ui.util.widget.factory;

import com.selnenia.toad.ui.util.viewer.ComboViewerWithFiltering;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * utilitiy class to help create combos
 * 
 */
public class ComboFactory {

    /**
     * creates a generic combo with the values of an enum, the values in the combo will be all the enum members
     * 
     * @param composite - the parent composite
     * @param values - enum class or array of enum values
     * @return a combo viewer with enum values set as the combo values
     */
    public static final ComboViewerWithFiltering createComboWithEnumValues(Composite composite, Object values) {
        ComboViewerWithFiltering cmb = new ComboViewerWithFiltering(composite);
        // A Class is replaced by its enum constants, and getEnumConstants returns null for a class
        // that is not an enum. Any other value, such as an array, is passed through unchanged.
        cmb.setInput(values instanceof Class ? ((Class<?>) values).getEnumConstants() : values);
        cmb.setLabelProvider(new LabelProvider() {
            @Override
            public String getText(Object element) {
                // This changes only the displayed text. For example, SOME_VALUE is shown as "SOME
                // VALUE", while the element stays the enum constant.
                return element.toString().replace("_", " "); //$NON-NLS-1$ //$NON-NLS-2$
            }
        });
        // Selects the first entry. An empty combo keeps no selection, since SWT ignores an index
        // out of range.
        cmb.getCombo().select(0);
        cmb.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
        return cmb;
    }
}
