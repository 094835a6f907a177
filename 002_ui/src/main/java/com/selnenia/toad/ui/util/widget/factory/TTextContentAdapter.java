/*
 * Supplies the caret rectangle that field assist uses to place its popup. Off macOS it uses the
 * superclass; on macOS it builds the rectangle from the caret.
 */
package com.selnenia.toad.ui.util.widget.factory;

import com.selnenia.toad.common.util.OsType;

import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class TTextContentAdapter extends TextContentAdapter {

    @Override
    public Rectangle getInsertionBounds(Control control) {
        if (!OsType.isMacOs())
            return super.getInsertionBounds(control);
        Text text = (Text) control;
        Point caretOrigin = text.getCaretLocation();

        // right-aligned text: place the caret at the right edge
        if ((text.getStyle() & SWT.RIGHT) == SWT.RIGHT) {
            // For example, a field 200 pixels wide puts the caret x at 197.
            caretOrigin.x = text.getBounds().width - 3;
        }
        // The rectangle is one pixel wide and one line tall, shifted by the client area origin and
        // 3 pixels down.
        return new Rectangle(caretOrigin.x + text.getClientArea().x,
                                   caretOrigin.y + text.getClientArea().y + 3, 1, text.getLineHeight());
    }

}
