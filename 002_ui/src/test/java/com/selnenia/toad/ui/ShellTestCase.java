package com.selnenia.toad.ui;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;

/** A UI test with a new shell for each test, disposed after it. */
public abstract class ShellTestCase {

    protected Shell shell;

    @Before
    public void createShell() {
        // Display.getDefault creates the display on its first call on this thread.
        shell = new Shell(Display.getDefault());
    }

    @After
    public void disposeShell() {
        // Disposing after each test keeps one test's widgets out of the next.
        shell.dispose();
    }
}
