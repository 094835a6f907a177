/*
 * Checks that ControlProposalFactory.install wires a JFace ContentProposalAdapter to both Text and
 * StyledText. It also checks that StyledTextContentAdapter reads and edits a StyledText. The
 * assist check fakes the Ctrl+Space trigger and Enter as KeyDown events, then looks at the popup
 * state, the inserted text and the cursor. proposals is a field that the provider lambdas read on
 * each call, so assertAccepts can replace it before triggering.
 */
package com.selnenia.toad.ui.util.widget.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.selnenia.toad.ui.ShellTestCase;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class ControlProposalFactoryTest extends ShellTestCase {

    /**
     * The provider lambdas read this field when asked, so the value at trigger time counts, not
     * this initial one.
     */
    private String[] proposals = { "DELETE" };

    @Test
    public void insertsTheAcceptedProposalAtTheCursorOfTextAndStyledText() {
        shell.open();
        Text text = new Text(shell, SWT.SINGLE);
        assertAccepts(ControlProposalFactory.install(text, ContentProposalAdapter.PROPOSAL_INSERT,
            KeyStroke.getInstance(SWT.CTRL, ' '), "assist", SWT.LEFT, () -> proposals), text);
        StyledText styledText = new StyledText(shell, SWT.SINGLE);
        assertAccepts(ControlProposalFactory.install(styledText, ContentProposalAdapter.PROPOSAL_INSERT,
            KeyStroke.getInstance(SWT.CTRL, ' '), "assist", SWT.LEFT, () -> proposals), styledText);

        // the cue beside the field is JFace's content-assist icon, not its 6x6 missing-image mark
        Image cue = FieldDecorationRegistry.getDefault()
            .getFieldDecoration(FieldDecorationRegistry.DEC_CONTENT_PROPOSAL).getImage();
        // The cue's width must differ from that of the missing-image descriptor.
        assertNotEquals(ImageDescriptor.getMissingImageDescriptor().getImageData(100).width, cue.getBounds().width);
    }

    /** Types the trigger key between the two spaces of "a  b" and accepts the first proposal. */
    private void assertAccepts(ContentProposalAdapter adapter, Control control) {
        // the proposals are taken anew from the provider when the text changes
        proposals = new String[] { "SELECT", "FROM" };
        // With "a  b" and cursor 2, the cursor sits between the two spaces.
        adapter.getControlContentAdapter().setControlContents(control, "a  b", 2);
        Event trigger = new Event();
        trigger.keyCode = ' ';
        trigger.character = ' ';
        trigger.stateMask = SWT.CTRL;
        // The KeyDown carries the same Ctrl+Space that was passed to install, which opens the
        // popup.
        control.notifyListeners(SWT.KeyDown, trigger);
        assertTrue(adapter.isProposalPopupOpen());
        Event enter = new Event();
        enter.character = SWT.CR;
        enter.keyCode = SWT.CR;
        control.notifyListeners(SWT.KeyDown, enter);
        assertFalse(adapter.isProposalPopupOpen());
        // PROPOSAL_INSERT puts "SELECT" in at position 2, giving "a " + "SELECT" + " b". The
        // cursor ends after it, at 2 + 6 = 8.
        assertEquals("a SELECT b", adapter.getControlContentAdapter().getControlContents(control));
        assertEquals(8, adapter.getControlContentAdapter().getCursorPosition(control));
    }

    @Test
    public void styledTextAdapterWorksOnTheStyledText() {
        StyledText text = new StyledText(shell, SWT.SINGLE);
        StyledTextContentAdapter adapter = new StyledTextContentAdapter();
        // Cursor 6 sits just after "select".
        adapter.setControlContents(text, "select from", 6);
        assertEquals("select from", adapter.getControlContents(text));
        assertEquals(6, adapter.getCursorPosition(text));

        // Inserts at the cursor, then places the cursor at the given offset within the inserted
        // text: 6 + 2 = 8.
        adapter.insertControlContents(text, " *", 2);
        assertEquals("select * from", text.getText());
        assertEquals(8, adapter.getCursorPosition(text));

        adapter.setSelection(text, new Point(0, 6));
        assertEquals(new Point(0, 6), adapter.getSelection(text));
        // With 0..6 selected, the insertion replaces "select" with "SELECT". Offset 0 within it
        // leaves the cursor at 0.
        adapter.insertControlContents(text, "SELECT", 0);
        assertEquals("SELECT * from", text.getText());
        assertEquals(0, adapter.getCursorPosition(text));

        adapter.setCursorPosition(text, 3);
        // Setting the cursor collapses the selection to the empty range (3, 3).
        assertEquals(new Point(3, 3), adapter.getSelection(text));
        Rectangle bounds = adapter.getInsertionBounds(text);
        // The insertion bounds start at the caret's x position and are one line tall.
        assertEquals(text.getLocationAtOffset(3).x, bounds.x);
        assertEquals(text.getLineHeight(), bounds.height);
    }
}
