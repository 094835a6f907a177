package com.selnenia.toad.ui.adapters;

import com.selnenia.toad.common.util.progress.ProgressWatcher;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Progress watcher that can continue as long as the wrapped monitor is not canceled.
 */
public class ProgressMonitorProgressWatcher extends ProgressWatcher 
{
    private final IProgressMonitor monitor;
    
    public ProgressMonitorProgressWatcher(IProgressMonitor monitor)
    {
        this.monitor = monitor;
    }
    
    /**
     * Work loops poll this; it turns false as soon as the monitor is canceled.
     */
    public boolean canContinue() 
    {
        return !(monitor.isCanceled());
    }
}
