package com.selnenia.toad.ui.util.widget;

import com.selnenia.toad.ui.util.Messages;
import com.selnenia.toad.ui.util.UtilActivator;
import com.selnenia.toad.ui.util.dialog.DateSelectionDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;

/**
 * a composite with date time (calendar) selection widget - {@link DateTime}
 * 
 */
public class DateSelector extends Composite {

    /**
     * The DateTime widget holds the date; the getters read from it, and the last* fields only
     * record what listeners were last told.
     */
    private final DateTime calendar;
    private final Label calLbl;
    /**
     * These start at zero, and no real day of month is zero, so the first notifyListeners call
     * always reports to listeners.
     */
    private int lastYear;
    private int lastMonth;
    private int lastDay;

    /**
     * A HashSet ignores a listener added twice and calls listeners in no fixed order.
     */
    private final Set<IDateChangedListener> listeners;

    /**
     * interface to listen for date changes
     * 
     */
    public static interface IDateChangedListener {
        /**
         * invoke this method in order to notify listener on date change
         * 
         * @param year
         * @param month
         * @param day
         */
        void dateChanged(int year, int month, int day);
    }

    /**
     * @param parent
     */
    public DateSelector(Composite parent) {
        super(parent, SWT.BORDER);
        this.setToolTipText(Messages.DateSelector_ToolTip);
        // Created before any widget exists, so the selection listener below never sees a null set.
        this.listeners = new HashSet<IDateChangedListener>();
        GridLayout gridLayout = new GridLayout(2, false);
        gridLayout.marginRight = 3;
        gridLayout.verticalSpacing = 0;
        gridLayout.horizontalSpacing = 0;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.marginBottom = 0;
        this.setLayout(gridLayout);
        this.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

        calendar = new DateTime(this, SWT.NONE);
        GridData gd_calendar = new GridData(SWT.FILL, SWT.CENTER, true, true);
        calendar.setLayoutData(gd_calendar);
        calendar.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // The DateTime may fire selection without a real change; notifyListeners drops
                // events whose date equals the last one reported.
                notifyListeners();
            }
        });
        calendar.setBackground(this.getBackground());
        // Calendar.MONTH and DateTime months are both zero-based, so month 2 means March on both
        // sides with no conversion.
        Calendar date = Calendar.getInstance();
        calendar.setYear(date.get(Calendar.YEAR));
        calendar.setMonth(date.get(Calendar.MONTH));
        calendar.setDay(date.get(Calendar.DAY_OF_MONTH));

        calLbl = new Label(this, SWT.NONE);
        GridData gd_calLbl = new GridData(SWT.RIGHT, SWT.CENTER, false, false);
        gd_calLbl.horizontalIndent = 2;
        calLbl.setLayoutData(gd_calLbl);
        calLbl.setImage(this.getPopupDialogIcon());
        calLbl.setBackground(this.getBackground());
        calLbl.addMouseListener(new MouseListener() {

            @Override
            public void mouseUp(MouseEvent e) {
                // Disabled while the dialog is in use, so the icon cannot start a second dialog.
                calLbl.setEnabled(false);
                // getBounds is relative to the parent, so parent.toDisplay converts it to screen
                // coordinates. Adding the height puts the dialog just below this composite, at the
                // same width.
                DateSelectionDialog dlg =
                    new DateSelectionDialog(parent.toDisplay(DateSelector.this.getBounds().x,
                        DateSelector.this.getBounds().y + DateSelector.this.getBounds().height),
                        DateSelector.this.getBounds().width, DateSelector.this.getYear(), DateSelector.this.getMonth(),
                        DateSelector.this.getDay());
                dlg.open();
                Calendar date = dlg.getDate();
                // Calendar.DATE is the same field as DAY_OF_MONTH.
                DateSelector.this.setDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));
                // A date set in code does not raise an SWT selection event, so listeners are
                // notified here directly.
                notifyListeners();
                // Restored from the composite's own state rather than set to true, so a disabled
                // selector stays disabled.
                calLbl.setEnabled(DateSelector.this.isEnabled());
            }

            @Override
            public void mouseDown(MouseEvent e) {
            }

            @Override
            public void mouseDoubleClick(MouseEvent e) {
            }
        });
    }

    /**
     * add listener on date changes
     * 
     * @param listener
     */
    public void addListener(IDateChangedListener listener) {
        // A null listener is ignored silently.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * @return date selected
     */
    public Date getDate() {
        // The months are zero-based, as GregorianCalendar expects. The time of day is midnight in
        // the default time zone.
        return new GregorianCalendar(getYear(), getMonth(), getDay()).getTime();
    }

    /**
     * @return day of month
     */
    public int getDay() {
        return calendar.getDay();
    }

    /**
     * @return month of year
     */
    public int getMonth() {
        return calendar.getMonth();
    }

    /**
     * @return image for the calendar selection icon
     */
    private Image getPopupDialogIcon() {
        return UtilActivator.getDefault().getImageRegistry().get("calendar"); //$NON-NLS-1$
    }

    /**
     * @return year
     */
    public int getYear() {
        return calendar.getYear();
    }

    /**
     * notify listeners on date changes
     */
    private void notifyListeners() {
        // Listeners get the new date only when it differs from the last reported one.
        if (lastYear != getYear() || lastMonth != getMonth() || lastDay != getDay()) {
            for (IDateChangedListener l : listeners) {
                l.dateChanged(getYear(), getMonth(), getDay());
            }
        }
        // Recorded even when nothing changed or no listener is registered, so the next call
        // compares against the current date.
        lastYear = getYear();
        lastMonth = getMonth();
        lastDay = getDay();
    }

    /**
     * removes listener on date changes
     * 
     * @param listener
     */
    public void removeListener(IDateChangedListener listener) {
        listeners.remove(listener);
    }

    /**
     * sets the selection of this widget
     * 
     * @param year
     * @param month
     * @param day
     */
    public void setDate(int year, int month, int day) {
        // Listeners are not notified here. The next notifyListeners call reports the change if the
        // date still differs from the last one reported.
        calendar.setDate(year, month, day);
    }

    /**
     * a utility method to disable this composite (all containing widget will be disabled)
     * 
     * @param enabled - enable/disable
     * 
     * @see org.eclipse.swt.widgets.Control#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The children are set explicitly so that each one shows the enabled or disabled state.
        calendar.setEnabled(enabled);
        calLbl.setEnabled(enabled);
    }

    /**
     * a utility method to propogate set focus call to the calendar widget in this composite
     * 
     * @see org.eclipse.swt.widgets.Control#setFocus()
     */
    @Override
    public boolean setFocus() {
        // Focus goes to the DateTime, because the composite itself takes no input.
        return calendar.setFocus();
    }
}
