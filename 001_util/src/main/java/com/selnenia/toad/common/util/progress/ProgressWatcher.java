/*
 * Lets long-running work poll for cancellation: subclasses answer canContinue, and checkProgress
 * turns a false answer into an InterruptedException; NULL_PROGRESS_WATCHER never stops.
 */
package com.selnenia.toad.common.util.progress;

public abstract class ProgressWatcher {
    public static final ProgressWatcher NULL_PROGRESS_WATCHER = new ProgressWatcher() {
        @Override
        public boolean canContinue() {
            return true;
        }
    };

    public abstract boolean canContinue();

    public final void checkProgress() throws InterruptedException {
        if (!canContinue()) {
            throw new InterruptedException();
        }
    }

}
