/*
 * Lets JFace field assist read and edit a StyledText through the TextContentAdapter calls, casting
 * each control to StyledText and mapping the cursor onto its caret offset and selection.
 */
package com.selnenia.toad.ui.util.widget.factory;

import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;

/**
 * {@link TextContentAdapter} for a {@link StyledText} control.
 */
public class StyledTextContentAdapter extends TextContentAdapter {

    @Override
    public String getControlContents(Control control) {
        return ((StyledText) control).getText();
    }

    @Override
    public void setControlContents(Control control, String text, int cursorPosition) {
        ((StyledText) control).setText(text);
        setCursorPosition(control, cursorPosition);
    }

    @Override
    public void insertControlContents(Control control, String text, int cursorPosition) {
        StyledText styledText = (StyledText) control;
        // The selection is read before the insert because its start, selection.x, is where the
        // inserted text begins.
        Point selection = styledText.getSelection();
        // unlike Text.insert, StyledText.insert leaves the caret where it was
        styledText.insert(text);
        // The caret is placed relative to that start: a selection starting at 10 with
        // cursorPosition 3 puts it at offset 13.
        setCursorPosition(control, selection.x + cursorPosition);
    }

    @Override
    public int getCursorPosition(Control control) {
        return ((StyledText) control).getCaretOffset();
    }

    @Override
    public Rectangle getInsertionBounds(Control control) {
        StyledText styledText = (StyledText) control;
        Point caretOrigin = styledText.getLocationAtOffset(styledText.getCaretOffset());
        // A box one pixel wide and one line high at the caret's top-left tells the proposal popup
        // where to appear.
        return new Rectangle(caretOrigin.x, caretOrigin.y, 1, styledText.getLineHeight());
    }

    /**
     * An empty selection at index moves the caret there; both content setters rely on this.
     */
    @Override
    public void setCursorPosition(Control control, int index) {
        ((StyledText) control).setSelection(index, index);
    }

    @Override
    public Point getSelection(Control control) {
        return ((StyledText) control).getSelection();
    }

    @Override
    public void setSelection(Control control, Point range) {
        ((StyledText) control).setSelection(range.x, range.y);
    }
}
