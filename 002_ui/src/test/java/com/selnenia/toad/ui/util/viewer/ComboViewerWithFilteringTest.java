/*
 * Checks that ComboFactory fills a read-only ComboViewerWithFiltering from an enum. It also checks
 * that the viewer matches typed text to an item when focus is lost. Both tests use the shell from
 * ShellTestCase.
 */
package com.selnenia.toad.ui.util.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.selnenia.toad.ui.util.widget.factory.ComboFactory;

import com.selnenia.toad.ui.ShellTestCase;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.junit.Test;

public class ComboViewerWithFilteringTest extends ShellTestCase {

    enum JoinType { INNER_JOIN, LEFT_OUTER_JOIN }


    @Test
    public void listsEnumValuesWithSpacesAndSelectsTheFirst() {
        // Both the values array and the enum class itself are passed, and each must give the same
        // combo.
        for (Object values : new Object[] { JoinType.values(), JoinType.class }) {
            ComboViewerWithFiltering viewer = ComboFactory.createComboWithEnumValues(shell, values);
            // Underscores in constant names show as spaces, and the items keep declaration order.
            assertArrayEquals(new String[] { "INNER JOIN", "LEFT OUTER JOIN" }, viewer.getCombo().getItems());
            assertEquals(JoinType.INNER_JOIN, viewer.getSelection().getFirstElement());
            assertEquals(SWT.READ_ONLY, viewer.getCombo().getStyle() & SWT.READ_ONLY);
        }
    }

    @Test
    public void selectsTheItemMatchingTheTypedTextOnFocusLoss() {
        ComboViewerWithFiltering viewer = new ComboViewerWithFiltering(shell, SWT.BORDER);
        viewer.setInput(new String[] { "alpha", "beta" });
        Combo combo = viewer.getCombo();
        combo.setText("beta");
        // A FocusOut sent by hand makes the viewer match the typed text against the items, so
        // "beta" selects index 1.
        combo.notifyListeners(SWT.FocusOut, null);
        assertEquals(1, combo.getSelectionIndex());
        assertEquals("beta", viewer.getSelection().getFirstElement());

        // Text matching no item leaves the selection at -1 and keeps what was typed.
        combo.setText("gamma");
        combo.notifyListeners(SWT.FocusOut, null);
        assertEquals(-1, combo.getSelectionIndex());
        assertEquals("gamma", combo.getText());
    }
}
