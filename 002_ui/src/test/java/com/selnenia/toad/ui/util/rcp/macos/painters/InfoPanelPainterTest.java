/*
 * Paints an InfoPanelPainter into a 300x60 off-screen image through a hand-built PaintEvent, then
 * inspects the pixels. It checks the panel background at one point, and looks for the colour TEXT
 * in three horizontal bands, one per line of text the panel data supplies.
 */
package com.selnenia.toad.ui.util.rcp.macos.painters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selnenia.toad.ui.util.rcp.macos.painters.InfoPanelPainter.InfoPanelData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class InfoPanelPainterTest {

    /**
     * The exact RGB the test expects text to be drawn in; hasText looks for a pixel of this
     * colour.
     */
    private static final RGB TEXT = new RGB(23, 30, 25);

    @Test
    public void paintsThePanelWithItsLinesOfText() {
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        Canvas canvas = new Canvas(shell, SWT.NONE);
        InfoPanelData data = new InfoPanelData();
        data.firstImage = new Image(display, 16, 16);
        data.firstLineText = "Connected";
        // The second-line parts include an empty string among the others.
        data.secondLineText = new String[] { "SCOTT@ORCL", "Oracle", "", "19c" };

        Image image = new Image(display, 300, 60);
        GC gc = new GC(image);
        Event event = new Event();
        // The event carries the canvas as its widget and a GC on the image, so the painting lands
        // in the image rather than on screen.
        event.widget = canvas;
        event.gc = gc;
        event.width = 300;
        event.height = 60;
        new InfoPanelPainter(data).paintControl(new PaintEvent(event));
        gc.dispose();

        ImageData pixels = image.getImageData();
        // The pixel at x 4, y 30 must show the panel background, (250, 250, 250).
        assertEquals(new RGB(250, 250, 250), pixels.palette.getRGB(pixels.getPixel(4, 30)));
        // the first line from y 10, the second from 25, the small third one from 40
        assertTrue(hasText(pixels, 10, 25));
        assertTrue(hasText(pixels, 25, 40));
        assertTrue(hasText(pixels, 40, 58));
        image.dispose();
        shell.dispose();
    }

    /**
     * Scans rows from fromY inclusive to toY exclusive across the whole width. It returns true at
     * the first pixel whose palette RGB equals TEXT, and false if there is none.
     */
    private static boolean hasText(ImageData pixels, int fromY, int toY) {
        for (int y = fromY; y < toY; y++) {
            for (int x = 0; x < pixels.width; x++) {
                if (TEXT.equals(pixels.palette.getRGB(pixels.getPixel(x, y)))) {
                    return true;
                }
            }
        }
        return false;
    }
}
