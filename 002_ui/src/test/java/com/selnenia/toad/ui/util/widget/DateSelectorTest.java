/*
 * Checks DateSelector's listener and date setting, and the shortcut choices of
 * DateSelectionDialog. Months use Calendar's zero-based numbering, so February appears as 1 in the
 * recorded strings. The plug-in is started before each test. Each dialog check opens a
 * non-blocking dialog, picks a combo item, and reads the date it leaves.
 */
package com.selnenia.toad.ui.util.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selnenia.toad.ui.ShellTestCase;
import com.selnenia.toad.ui.UiTestSupport;
import com.selnenia.toad.ui.util.dialog.DateSelectionDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.junit.Before;
import org.junit.Test;

public class DateSelectorTest extends ShellTestCase {

    @Before
    public void startPlugin() throws Exception {
        UiTestSupport.startPlugin();
    }

    @Test
    public void tellsListenersTheNewDateOnlyWhenItChanges() {
        DateSelector selector = new DateSelector(shell);
        List<String> dates = new ArrayList<String>();
        // Records each reported date as year-month-day, with the zero-based month.
        selector.addListener((year, month, day) -> dates.add(year + "-" + month + "-" + day));
        // The selector's first child is the DateTime whose Selection events the test fires.
        DateTime calendar = (DateTime) selector.getChildren()[0];

        selector.setDate(2020, Calendar.FEBRUARY, 29);
        calendar.notifyListeners(SWT.Selection, null);
        // One setDate followed by two Selection events yields the single entry "2020-1-29"; the
        // second event reports nothing new.
        calendar.notifyListeners(SWT.Selection, null);
        assertEquals(List.of("2020-1-29"), dates);
        assertEquals(new GregorianCalendar(2020, Calendar.FEBRUARY, 29).getTime(), selector.getDate());

        // April 31st does not exist: the three parts are set together
        selector.setDate(2025, Calendar.JANUARY, 31);
        selector.setDate(2025, Calendar.APRIL, 15);
        assertEquals(new GregorianCalendar(2025, Calendar.APRIL, 15).getTime(), selector.getDate());
    }

    @Test
    public void dialogChoicesGiveTodayLastWeekAndLastMonth() {
        // Expected dates are worked out from today: today itself, 7 days back, then one month
        // back.
        Calendar date = Calendar.getInstance();
        assertEquals(day(date), choose(0));
        date.add(Calendar.DAY_OF_MONTH, -7);
        assertEquals(day(date), choose(1));
        // Undoes the week shift before going back a month, so the last check is today minus one
        // month.
        date.add(Calendar.DAY_OF_MONTH, 7);
        date.add(Calendar.MONTH, -1);
        assertEquals(day(date), choose(2));
    }

    private static String day(Calendar date) {
        return date.get(Calendar.YEAR) + "-" + date.get(Calendar.MONTH) + "-" + date.get(Calendar.DAY_OF_MONTH);
    }

    /** @return the dialog's date after choosing the combo's item of the index */
    private static String choose(int index) {
        // The dialog starts at 5 May 2001, so each choice must replace that date rather than shift
        // it. Because setBlockOnOpen is false, open returns at once.
        DateSelectionDialog dialog = new DateSelectionDialog(new Point(0, 0), 200, 2001, Calendar.MAY, 5);
        dialog.setBlockOnOpen(false);
        dialog.open();
        Composite buttonBarParent = (Composite) dialog.getShell().getChildren()[0];
        // The combo is the second child of the first composite inside the shell's first child, so
        // this lookup depends on how the dialog lays out its widgets.
        Combo combo = (Combo) ((Composite) buttonBarParent.getChildren()[0]).getChildren()[1];
        assertArrayEquals(new String[] { "Exact date", "Last week", "Last month" }, combo.getItems());
        combo.select(index);
        combo.notifyListeners(SWT.Selection, null);
        // Choosing an item closes the dialog, so its shell is null afterwards.
        assertNull(dialog.getShell());
        return day(dialog.getDate());
    }
}
