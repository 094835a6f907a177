package com.selnenia.toad.ui.util.widget.factory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Factory class to create SWT Label controls.
 * 
 */
public class LabelFactory {

    /**
     * Creates an empty label.
     * 
     * @param composite - the composite to add this label to.
     * @return the empty label created.
     */
    public static Label createEmptyLabel(Composite composite) {
        // Takes up one layout cell with no text or image.
        return new Label(composite, SWT.NONE);
    }

    /**
     * Creates a list item.
     * 
     * @param composite - the composite to add this label to.
     * @param text - the text to set.
     * @return the label created with properties passed in as arguments.
     */
    public static Label createListItem(Composite composite, String text) {
        // The wrapper composite gives this item alone a 30-pixel margin on each side. The label is
        // returned, so any layout data for the cell must go on lbl.getParent().
        Composite cmp = new Composite(composite, SWT.NONE);
        // Arguments: one column, no spacing, marginWidth 30 and marginHeight 0.
        cmp.setLayout(LayoutFactory.createGridLayout(1, 0, 0, 30, 0));
        Label lbl = new Label(cmp, SWT.WRAP);
        lbl.setText("\u25CF  " + text); //$NON-NLS-1$
        return lbl;
    }

    /**
     * Creates a label with text.
     * 
     * @param composite - the composite to add this label to.
     * @param text - the text to set.
     * @return the label created with properties passed in as arguments.
     */
    public static Label createLabel(Composite composite, String text) {
        Label lbl = new Label(composite, SWT.NONE);
        lbl.setText(text);
        return lbl;
    }

    /**
     * Creates a wrapped label having the passed text.
     * 
     * @param composite - the composite to add this label to.
     * @param text - the text to set.
     * @return the label created with properties passed in as arguments.
     */
    public static Label createWrappedLabel(Composite composite, String text) {
        Label lbl = new Label(composite, SWT.WRAP);
        // The label grabs horizontal space so that it gets a width to wrap against. GridData
        // assumes the parent uses GridLayout.
        lbl.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
        lbl.setText(text);
        return lbl;
    }

    /**
     * Creates a headline having the passed text.
     * 
     * @param composite - the composite to add this label to.
     * @param text - the label text to set.
     * @return the label created with properties passed in as arguments.
     */
    public static Label createHeadline(Composite composite, String text) {
        Composite cmp = new Composite(composite, SWT.WRAP);
        // A marginHeight of 10 adds 10 pixels above and below the headline.
        cmp.setLayout(LayoutFactory.createGridLayout(1, 0, 0, 0, 10));
        Label lbl = new Label(cmp, SWT.NONE);
        // The font belongs to the outer composite, not the wrapper, and lives until that composite
        // is disposed. Each headline creates one more font.
        lbl.setFont(FontFactory.createFont(composite, SWT.NONE, 16));
        lbl.setText(text);
        return lbl;
    }

    /**
     * creates a label with image
     * 
     * @param composite
     * @param style
     * @param image
     * @return label
     */
    public static Label createImage(Composite composite, int style, Image image) {
        final Label lb = new Label(composite, style);
        lb.setImage(image);
        return lb;
    }


    /**
     * creates a horizontal separator
     * 
     * @param composite
     * @return separator
     */
    public static Label createHorizontalSeparator(Composite composite) {
        // The separator fills and grabs horizontal space only. Its GridData requires a GridLayout
        // parent.
        Label label = new Label(composite, SWT.SEPARATOR | SWT.HORIZONTAL);
        label.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        return label;
    }


    /**
     * creates a vertical separator
     * 
     * @param composite
     * @return separator
     */
    public static Label createVerticalSeparator(Composite composite) {
        Label label = new Label(composite, SWT.SEPARATOR | SWT.VERTICAL);
        // The vertical form fills and grabs vertical space only.
        label.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true));
        return label;
    }

}
