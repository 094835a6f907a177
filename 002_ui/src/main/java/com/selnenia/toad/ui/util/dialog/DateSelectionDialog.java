/*
 * Borderless popup that lets the user pick a date from a calendar widget or from a combo of
 * presets, opened at a given screen position and width. The chosen value is held in date, which
 * close() rebuilds from the calendar, so every way of closing (losing focus, picking a preset, or
 * certain calendar clicks) ends with the calendar's current day. Callers open the dialog and then
 * read getDate().
 */
package com.selnenia.toad.ui.util.dialog;

import com.selnenia.toad.ui.util.Messages;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.util.Util;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class DateSelectionDialog extends Dialog {
    private DateTime calendar;
    private Calendar date;
    private final GregorianCalendar defaultDate;
    private final Point position;
    private final int width;

    public DateSelectionDialog(Point position, int width, int year, int month, int day) {
        super(Display.getDefault().getActiveShell());
        // NONE gives the shell no title bar or close box, so it behaves like a dropdown.
        setShellStyle(SWT.NONE);

        this.position = position;
        this.width = width;
        // GregorianCalendar and DateTime both count months from 0, so month 0 is January and the
        // value passes through unchanged.
        defaultDate = new GregorianCalendar(year, month, day);
        date = defaultDate;
    }

    @Override
    public boolean close() {
        // Rebuilding from year, month and day leaves the time of day at zero, even after a preset
        // has set date from the current time.
        date = new GregorianCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        return super.close();
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setLocation(position);
        // The width is fixed by the caller; only the height is computed from the content.
        shell.setSize(shell.computeSize(width, SWT.DEFAULT));
        shell.addShellListener(new ShellAdapter() {
            @Override
            public void shellDeactivated(ShellEvent event) {
                // Clicking outside the popup closes it and keeps whatever the calendar shows.
                close();
            }
        });
    }

    @Override
    protected Control createButtonBar(Composite parent) {
        // Returning parent creates no OK or Cancel buttons; the popup is dismissed only through
        // close().
        return parent;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        GridLayout gridLayout = (GridLayout) container.getLayout();
        // Zero margins and spacing let the final shell size wrap the calendar and combo exactly.
        gridLayout.verticalSpacing = 0;
        gridLayout.horizontalSpacing = 0;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        calendar = new DateTime(container, SWT.CALENDAR | SWT.LONG);
        calendar.setLayoutData(new GridData(SWT.CENTER, SWT.FILL, true, false, 1, 1));
        calendar.setDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        calendar.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // On Mac, a selection equal to the stored date only refreshes date, and any other
                // day closes the popup.
                if (Util.isMac()) {
                    if (calendar.getYear() == date.get(Calendar.YEAR)
                            && calendar.getMonth() == date.get(Calendar.MONTH)
                            && calendar.getDay() == date.get(Calendar.DAY_OF_MONTH)) {
                        date = new GregorianCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                    } else {
                        close();
                    }
                } else {
                    // Elsewhere, a selection in the same year and month counts as a day click and
                    // closes the popup. A change of month is stored instead, so the popup stays
                    // open. For example, with March 10 stored, moving to April stores April and
                    // clicking April 5 then closes it.
                    if (calendar.getYear() == date.get(Calendar.YEAR)
                            && calendar.getMonth() == date.get(Calendar.MONTH)) {
                        close();
                    } else {
                        date = new GregorianCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                    }
                }
            }
        });

        final Combo combo = new Combo(container, SWT.READ_ONLY);
        ComboViewer comboViewer = new ComboViewer(combo);
        // The item order must match the switch cases 0, 1 and 2 below.
        combo.setItems(new String[]{Messages.DateSelectionDialog_ExactDate, Messages.DateSelectionDialog_LastWeek, Messages.DateSelectionDialog_LastMonth});
        combo.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, false, 1, 1));
        comboViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                switch (combo.getSelectionIndex()) {
                    case 0:
                        // Each preset computes a date from now and puts it into the calendar
                        // before closing, because close() reads the calendar rather than date.
                        date = Calendar.getInstance();
                        calendar.setDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                        close();
                        break;

                    case 1:
                        date = Calendar.getInstance();
                        // Calendar.add carries the change across months, so seven days before
                        // March 3 is February 24.
                        date.add(Calendar.DAY_OF_MONTH, -7);
                        calendar.setDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                        close();
                        break;

                    case 2:
                        date = Calendar.getInstance();
                        // When the earlier month is shorter, Calendar.add clamps the day, so March
                        // 31 becomes the last day of February.
                        date.add(Calendar.MONTH, -1);
                        calendar.setDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                        close();
                        break;
                }
            }
        });
        // Shows the first preset as the combo's initial text.
        combo.select(0);

        container.pack();
        // This runs after configureShell, so the size set here replaces the earlier one. The extra
        // 1 and 2 pixels are added to the packed size.
        getShell().setSize(new Point(container.getBounds().width + 1, container.getBounds().height + 2));

        return container;
    }

    /**
     * Before close() this is the date passed to the constructor; after it, the calendar's last
     * day.
     */
    public Calendar getDate() {
        return date;
    }
}
