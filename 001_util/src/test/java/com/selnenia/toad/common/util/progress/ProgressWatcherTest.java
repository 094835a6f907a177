/*
 * Checks that a ProgressWatcher's checkProgress throws InterruptedException once canContinue turns
 * false, that CanceledException is such an interruption, and how JavaHelper's free-memory check
 * uses its limits.
 */
package com.selnenia.toad.common.util.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selnenia.toad.common.util.JavaHelper;
import com.selnenia.toad.common.util.exceptions.CanceledException;

import org.junit.Test;

public class ProgressWatcherTest {

	@Test
	public void checkProgressStopsOnceTheWatcherSaysNo() throws InterruptedException {
		ProgressWatcher.NULL_PROGRESS_WATCHER.checkProgress();
		// A one-element array, so the anonymous watcher can see a value that the test changes
		// later.
		final boolean[] canceled = { false };
		ProgressWatcher watcher = new ProgressWatcher() {
			@Override
			public boolean canContinue() {
				return !canceled[0];
			}
		};
		// While canContinue is true, checkProgress returns normally.
		watcher.checkProgress();
		canceled[0] = true;
		try {
			watcher.checkProgress();
			fail("not interrupted");
		} catch (InterruptedException expected) {
		}
	}

	@Test
	public void cancelIsAnInterruption() {
		try {
			CanceledException.throwException();
			fail("not thrown");
		} catch (InterruptedException e) {
			assertTrue(e instanceof CanceledException);
			assertEquals("Canceled", e.getMessage());
		}
	}

	@Test
	public void memoryCheckNeedsOneOrBothLimits() {
		assertTrue(JavaHelper.hasEnoughMemory());
		// no heap is more than 100% free, but more than 1 MB of it is
		assertFalse(JavaHelper.hasEnoughMemory(100, 1, true));
		// With the last argument false, meeting one limit is enough, so the 1 MB limit alone
		// passes; with true, both limits must hold.
		assertTrue(JavaHelper.hasEnoughMemory(100, 1, false));
		// more megabytes than the whole heap, past the int range
		assertFalse(JavaHelper.hasEnoughMemory(100, (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024) + 2048, false));
	}
}
