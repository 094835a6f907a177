package com.selnenia.toad.ui.util.widget.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ControlProposalFactoryTest {

    private static final KeyStroke CTRL_SPACE = KeyStroke.getInstance(SWT.CTRL, ' ');

    private Shell shell;
    private String[] proposals = { "DELETE" };

    @Before
    public void openShell() {
        shell = new Shell(Display.getDefault());
        shell.setSize(300, 200);
        shell.open();
    }

    @After
    public void closeShell() {
        shell.dispose();
    }

    @Test
    public void textInsertsTheAcceptedProposalAtTheCursor() {
        Text text = new Text(shell, SWT.SINGLE);
        text.setBounds(0, 0, 200, 30);
        ContentProposalAdapter adapter = ControlProposalFactory.install(text, ContentProposalAdapter.PROPOSAL_INSERT,
            CTRL_SPACE, "assist", SWT.LEFT, () -> proposals);
        assertAccepts(adapter, text, "a SELECT b");
        assertEquals(8, text.getCaretPosition());
    }

    @Test
    public void styledTextInsertsTheAcceptedProposalAtTheCursor() {
        StyledText text = new StyledText(shell, SWT.SINGLE);
        text.setBounds(0, 0, 200, 30);
        ContentProposalAdapter adapter = ControlProposalFactory.install(text, ContentProposalAdapter.PROPOSAL_INSERT,
            CTRL_SPACE, "assist", SWT.LEFT, () -> proposals);
        assertAccepts(adapter, text, "a SELECT b");
        assertEquals(8, text.getCaretOffset());
    }

    /** Types the trigger key between the two spaces of "a  b" and accepts the first proposal. */
    private void assertAccepts(ContentProposalAdapter adapter, Control control, String expected) {
        // the proposals are taken anew from the provider when the text changes
        proposals = new String[] { "SELECT", "FROM" };
        adapter.getControlContentAdapter().setControlContents(control, "a  b", 2);
        Event trigger = new Event();
        trigger.keyCode = ' ';
        trigger.character = ' ';
        trigger.stateMask = SWT.CTRL;
        control.notifyListeners(SWT.KeyDown, trigger);
        assertTrue(adapter.isProposalPopupOpen());
        Event enter = new Event();
        enter.character = SWT.CR;
        enter.keyCode = SWT.CR;
        control.notifyListeners(SWT.KeyDown, enter);
        assertFalse(adapter.isProposalPopupOpen());
        assertEquals(expected, adapter.getControlContentAdapter().getControlContents(control));
    }

    @Test
    public void styledTextAdapterWorksOnTheStyledText() {
        StyledText text = new StyledText(shell, SWT.SINGLE);
        StyledTextContentAdapter adapter = new StyledTextContentAdapter();
        adapter.setControlContents(text, "select from", 6);
        assertEquals("select from", adapter.getControlContents(text));
        assertEquals(6, adapter.getCursorPosition(text));

        adapter.insertControlContents(text, " *", 2);
        assertEquals("select * from", text.getText());
        assertEquals(8, adapter.getCursorPosition(text));

        adapter.setSelection(text, new Point(0, 6));
        assertEquals(new Point(0, 6), adapter.getSelection(text));
        adapter.insertControlContents(text, "SELECT", 0);
        assertEquals("SELECT * from", text.getText());
        assertEquals(0, adapter.getCursorPosition(text));

        adapter.setCursorPosition(text, 3);
        assertEquals(new Point(3, 3), adapter.getSelection(text));
        Rectangle bounds = adapter.getInsertionBounds(text);
        assertEquals(text.getLocationAtOffset(3).x, bounds.x);
        assertEquals(text.getLineHeight(), bounds.height);
    }
}
