/*
 * Checks that ProgressIndicatorHelper, once started, hands its listener animation frames in a
 * repeating cycle, and that it calls progressFinished after stopProgress. The listener adds each
 * frame to a list and sets a flag. The test polls both through UiTestSupport.waitUntil. It then
 * works out the cycle length from where the first frame first comes back.
 */
package com.selnenia.toad.ui.progressindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selnenia.toad.ui.UiTestSupport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

public class ProgressIndicatorHelperTest {

    @Test
    public void handsTheFramesInTurnUntilStopped() {
        // Gets the default display before any image is made on it.
        Display.getDefault();
        List<Image> frames = new ArrayList<Image>();
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals, yet must still record the finish.
        boolean[] finished = { false };
        ProgressIndicatorHelper helper = new ProgressIndicatorHelper(new IProgressIndicatorListener() {
            public void updateProgress(Image nextImage) {
                frames.add(nextImage);
            }

            public void progressFinished() {
                finished[0] = true;
            }
        });
        helper.startProgress();
        assertTrue(UiTestSupport.waitUntil(() -> frames.size() >= 20));
        helper.stopProgress();
        assertTrue(UiTestSupport.waitUntil(() -> finished[0]));

        // the frames of progress.gif (as many as SWT's loader gives) come in turn, then again from the first
        int count = frames.subList(1, frames.size()).indexOf(frames.get(0)) + 1;
        assertTrue(count > 1);
        // The first count frames must all be distinct images, so the cycle holds no repeat within
        // itself.
        assertEquals(count, new HashSet<Image>(frames.subList(0, count)).size());
        // Each later frame up to the twentieth is the same instance as the one count places
        // earlier. For example, with 8 frames, frame 8 is frame 0 and frame 19 is frame 11.
        for (int i = count; i < 20; i++) {
            assertSame(frames.get(i - count), frames.get(i));
        }
        // isProgressImage accepts a frame the helper handed out but refuses an unrelated 1x1
        // image.
        assertTrue(ProgressIndicatorHelper.isProgressImage(frames.get(0)));
        assertFalse(ProgressIndicatorHelper.isProgressImage(new Image(Display.getDefault(), 1, 1)));
    }
}
