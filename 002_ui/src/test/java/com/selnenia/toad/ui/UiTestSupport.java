package com.selnenia.toad.ui;

import com.selnenia.toad.ui.example.UiExample;

import java.util.function.BooleanSupplier;

import org.eclipse.swt.widgets.Display;

/** Starts the plug-in once as its host does, and runs the event loop for the UI tests. */
public final class UiTestSupport {

    private static boolean started;

    private UiTestSupport() {
    }

    /** @return the UI thread's display, with the plug-in's bundle started in an Equinox framework */
    public static synchronized Display startPlugin() throws Exception {
        Display display = Display.getDefault();
        // The flag keeps the plug-in to one start per JVM; synchronized stops two callers from
        // both starting it.
        if (!started) {
            UiExample.startPlugin();
            started = true;
        }
        return display;
    }

    /** Runs the event loop until the condition holds, for five seconds at most. */
    public static boolean waitUntil(BooleanSupplier condition) {
        Display display = Display.getDefault();
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            if (!display.readAndDispatch()) {
                // Without this timer, sleep could block until the next event and run past the
                // deadline; the 20 ms wake-up makes the condition be checked again.
                display.timerExec(20, () -> { });
                display.sleep();
            }
        }
        // Checked once more, so false means the five seconds ran out.
        return condition.getAsBoolean();
    }
}
