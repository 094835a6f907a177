package com.selnenia.toad.ui.util.widget.factory;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Factory class to create SWT Font resources.
 * 
 */
public class FontFactory {

    /**
     * Creates a font.
     * 
     * @param owner - the composite to add this font support to.
     * @param style - the SWT style to set.
     * @return the font created with properties passed in as arguments.
     */
    public static Font createFont(Composite owner, int style) {
        // The font lives as long as the owner. It is disposed with the owner, so callers must
        // never dispose it themselves.
        Font result = newFont(owner, style);

        // Each call creates a new font and a new listener. Repeated calls on a long-lived owner
        // hold all these fonts until the owner is disposed.
        owner.addDisposeListener(newDisposeListener(result));

        return result;

    }

    /**
     * Creates a font.
     * 
     * @param owner - the composite to add this font support to.
     * @param style - the SWT style to set.
     * @param height - the font's height to set.
     * @return the font created with properties passed in as arguments.
     */
    public static Font createFont(Composite owner, int style, int height) {
        Font result = newFont(owner, style, height);

        owner.addDisposeListener(newDisposeListener(result));

        return result;
    }

    /**
     * Creates a dispose listener for the font passed in as the argument.
     * 
     * @param result - the font to add the dispose listener to.
     * @return the dispose listener created.
     */
    private static DisposeListener newDisposeListener(final Font result) {
        return new DisposeListener() {
            @Override
            public void widgetDisposed(DisposeEvent e) {
                // This runs once, when the owner is disposed. Any widget outside the owner that
                // still uses the font is left with a disposed font.
                result.dispose();
            }
        };
    }

    /**
     * Creates a new font based on the composite and SWT style passed in as arguments.
     * 
     * @param owner - the composite to add this font support to.
     * @param style - the SWT style to set.
     * @return the font created with properties passed in as arguments.
     */
    private static Font newFont(Composite owner, int style) {
        // Only the first FontData entry is copied, keeping the owner's font name and height with
        // the new style. Display.getCurrent() returns a display only on the UI thread, so this
        // must run on that thread.
        return new Font(Display.getCurrent(), owner.getFont().getFontData()[0].getName(), owner.getFont()
            .getFontData()[0].getHeight(), style);
    }

    /**
     * Creates a new font based on the composite, SWT style, and height passed in as arguments.
     * 
     * @param owner - the composite to add this font support to.
     * @param style - the SWT style to set.
     * @param height - the font's height to set.
     * @return the font created with properties passed in as arguments.
     */
    private static Font newFont(Composite owner, int style, int height) {
        // The given height, in points, replaces the owner's height. For example, 16 keeps the
        // owner's family at 16 points.
        return new Font(Display.getCurrent(), owner.getFont().getFontData()[0].getName(), height, style);
    }
}
