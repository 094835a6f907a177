package com.selnenia.toad.ui.util.widget.factory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Utility class for layouts support.
 * 
 */
public final class LayoutFactory {

    /**
     * Creates a fill layout using the parameters passed in as arguments.
     * 
     * @param type - the SWT type to set.
     * @param marginWidth - the left and right margin width to set.
     * @param marginHeight - the top and bottom margin height to set.
     * @param spacing - the spacing to set between elements.
     * @return the created fill layout.
     */
    public static FillLayout createFillLayout(int type, int marginWidth, int marginHeight, int spacing) {
        // The type is SWT.HORIZONTAL or SWT.VERTICAL.
        FillLayout layout = new FillLayout(type);
        layout.marginHeight = marginHeight;
        layout.marginWidth = marginWidth;
        layout.spacing = spacing;
        return layout;
    }

    /**
     * Creates a grid data having the arguments passed in.
     * 
     * @param width - the width to set.
     * @param horizontalAlignment - the horizontal alignment to set.
     * @param verticalAlignment - the vertical alignment to set.
     * @param horizontalSpan - the number of horizontal spans to set.
     * @return the grid data created with properties passed in as arguments.
     */
    public static GridData createGridData(
        int width,
        int horizontalAlignment,
        int verticalAlignment,
        int horizontalSpan) {
        // The control grabs no extra space. widthHint is in pixels, and SWT.DEFAULT leaves the
        // width to the control's computed size.
        GridData gd = new GridData(horizontalAlignment, verticalAlignment, false, false);
        gd.widthHint = width;
        gd.horizontalSpan = horizontalSpan;
        return gd;
    }

    /**
     * Creates a fill grid layout for a composite.
     * 
     * @param composite - wraps the fill grid layout.
     * @return created fill grid layout.
     */
    public static GridLayout createFillGridLayout(Composite composite) {
        // A default GridLayout has one column and 5-pixel margins and spacing. The layout data set
        // on the composite requires its parent to use GridLayout.
        GridLayout layout = new GridLayout();
        composite.setLayout(layout);
        composite.setLayoutData(getGridDataFillHorizontalVertical());
        return layout;
    }

    /**
     * Creates a grid layout using the arguments passed in.
     * 
     * @param columns - the number of columns to display.
     * @param verticalSpacing - the vertical spacing to set.
     * @param horizontalSpacing - the horizontal spacing to set.
     * @param marginWidth - the left and right margin width to set.
     * @param marginHeight - the top and bottome margin height to set.
     * @return the created grid layout.
     */
    public static GridLayout createGridLayout(
        int columns,
        int verticalSpacing,
        int horizontalSpacing,
        int marginWidth,
        int marginHeight) {
        // Columns are not forced to equal width. Note the order of arguments: vertical spacing
        // comes before horizontal. For example, (1, 0, 0, 30, 0) gives one column, no spacing, 30
        // pixels left and right, and none at top and bottom.
        GridLayout gl = new GridLayout(columns, false);
        gl.verticalSpacing = verticalSpacing;
        gl.horizontalSpacing = horizontalSpacing;
        gl.marginWidth = marginWidth;
        gl.marginHeight = marginHeight;
        return gl;
    }

    /**
     * Creates a grid layout using the arguments passed in.
     * 
     * @param columns - the number of columns to display.
     * @param vSpacing - the vertical spacing to set.
     * @param hSpacing - the horizontal spacing to set.
     * @param marginLeft - the left margin to set.
     * @param marginTop - the top margin to set.
     * @param marginRight - the right margin to set.
     * @param marginBottom - the bottom margin to set.
     * @return the created grid layout.
     */
    public static GridLayout createGridLayout(
        int columns,
        int vSpacing,
        int hSpacing,
        int marginLeft,
        int marginTop,
        int marginRight,
        int marginBottom) {
        GridLayout gl = new GridLayout(columns, false);
        gl.verticalSpacing = vSpacing;
        gl.horizontalSpacing = hSpacing;
        // GridLayout adds marginWidth to marginLeft and marginRight, and marginHeight to marginTop
        // and marginBottom. Zeroing them makes the four side values exact. For example, the
        // default 5 plus a marginLeft of 2 would give 7, not 2.
        gl.marginWidth = 0;
        gl.marginHeight = 0;
        gl.marginLeft = marginLeft;
        gl.marginTop = marginTop;
        gl.marginRight = marginRight;
        gl.marginBottom = marginBottom;

        return gl;
    }

    /**
     * Creates a row layout using the arguments passed in.
     * 
     * @param type - the SWT type to set.
     * @param marginWidth - the left and right margin width to set.
     * @param marginHeight - the top and bottom margin height to set.
     * @param spacing - the spacing to set between elements.
     * @return the created row layout.
     */
    public static RowLayout createRowLayout(int type, int marginWidth, int marginHeight, int spacing) {
        RowLayout layout = new RowLayout(type);
        // RowLayout's side margins default to 3 and are added to marginWidth and marginHeight.
        // They are zeroed so that the two arguments alone set the margins.
        layout.marginBottom = 0;
        layout.marginLeft = 0;
        layout.marginRight = 0;
        layout.marginTop = 0;
        layout.marginHeight = marginHeight;
        layout.marginWidth = marginWidth;
        layout.spacing = spacing;
        return layout;
    }

    /**
     * Creates a stack layout using the arguments passed in.
     * 
     * @param marginWidth - the left and right margin width to set.
     * @param marginHeight - the top and bottom margin height to set.
     * @return the created stack layout.
     */
    public static StackLayout createStackLayout(int marginWidth, int marginHeight) {
        // Only the topControl is shown, and these margins surround it.
        StackLayout layout = new StackLayout();
        layout.marginHeight = marginHeight;
        layout.marginWidth = marginWidth;
        return layout;
    }

    /**
     * Returns the system color for the SWT color constant passed in as argument.
     * 
     * @param color - the SWT color constant.
     * @return the system color.
     */
    public static Color getColor(int color) {
        // System colors belong to the display and must not be disposed by the caller. This must
        // run on the UI thread, where Display.getCurrent() is not null.
        return Display.getCurrent().getSystemColor(color);
    }

    /**
     * Creates a grid data filling and grabbing space in both directions.
     * 
     * @return the grid data created.
     */
    public static GridData getGridDataFillHorizontalVertical() {
        // A new instance is returned on each call, because SWT does not allow one GridData to be
        // shared between controls.
        return new GridData(SWT.FILL, SWT.FILL, true, true);
    }

    /**
     * Private contructor.
     */
    private LayoutFactory() {
    }
}
