/*
 * Checks that MouseClickAdapter reports a single click only after the double-click time has
 * passed, a double click on an item once, and a double click below the items as two clicks. It
 * also checks that ProgressMonitorProgressWatcher stops once its monitor is canceled. send
 * delivers mouse events straight to the tree's listeners. afterDoubleClickTime runs the event loop
 * until the double-click time plus 100 ms has elapsed, so any delayed report has fired before the
 * calls are checked.
 */
package com.selnenia.toad.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selnenia.toad.ui.UiTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

public class MouseClickAdapterTest {

    /**
     * Records each callback with the event's y, so the order and kind of reports can be compared
     * as a whole.
     */
    private final List<String> calls = new ArrayList<String>();

    @Test
    public void tellsSingleClicksFromDoubleClicksOnTreeItems() {
        Shell shell = new Shell(Display.getDefault());
        shell.setSize(200, 200);
        Tree tree = new Tree(shell, SWT.NONE);
        tree.setBounds(0, 0, 200, 200);
        new TreeItem(tree, SWT.NONE).setText("EMP");
        TreeItem dept = new TreeItem(tree, SWT.NONE);
        dept.setText("DEPT");
        tree.addMouseListener(new MouseClickAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                calls.add("click " + e.y);
            }

            @Override
            public void mouseDoubleClicked(MouseEvent e) {
                calls.add("double " + e.y);
            }
        });
        shell.open();

        send(tree, 2, 5, SWT.MouseDown, SWT.MouseUp);
        // Nothing is reported right after the mouse up, because the click waits to see whether a
        // second one follows.
        assertTrue(calls.isEmpty());
        afterDoubleClickTime();
        assertEquals(List.of("click 5"), calls);

        calls.clear();
        Rectangle bounds = dept.getBounds();
        int y = bounds.y + 1;
        send(tree, bounds.x + 1, y, SWT.MouseDown, SWT.MouseUp, SWT.MouseDown, SWT.MouseDoubleClick);
        afterDoubleClickTime();
        assertEquals(List.of("double " + y), calls);
        // The double click also leaves the item under the pointer selected.
        assertEquals(dept, tree.getSelection()[0]);

        // a double click below the items is two clicks
        calls.clear();
        send(tree, bounds.x + 1, 190, SWT.MouseDown, SWT.MouseUp, SWT.MouseDown, SWT.MouseDoubleClick, SWT.MouseUp);
        afterDoubleClickTime();
        assertEquals(List.of("click 190", "click 190"), calls);
        shell.dispose();
    }

    /**
     * Fires one event per type at the same point with button 1 through notifyListeners, so no real
     * input is needed.
     */
    private static void send(Tree tree, int x, int y, int... types) {
        for (int type : types) {
            Event event = new Event();
            event.button = 1;
            event.x = x;
            event.y = y;
            tree.notifyListeners(type, event);
        }
    }

    private static void afterDoubleClickTime() {
        boolean[] passed = { false };
        Display.getDefault().timerExec(Display.getDefault().getDoubleClickTime() + 100, () -> passed[0] = true);
        UiTestSupport.waitUntil(() -> passed[0]);
    }

    @Test
    public void progressStopsOnceTheMonitorIsCanceled() throws InterruptedException {
        NullProgressMonitor monitor = new NullProgressMonitor();
        ProgressMonitorProgressWatcher watcher = new ProgressMonitorProgressWatcher(monitor);
        // Returns normally while the monitor is not canceled.
        watcher.checkProgress();
        monitor.setCanceled(true);
        try {
            watcher.checkProgress();
            throw new AssertionError("not interrupted");
        } catch (InterruptedException expected) {
        }
    }
}
