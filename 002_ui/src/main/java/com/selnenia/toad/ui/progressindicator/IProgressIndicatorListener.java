package com.selnenia.toad.ui.progressindicator;

import org.eclipse.swt.graphics.Image;

/**
 * The helper posts both callbacks through Display.asyncExec, so they run on the UI thread.
 */
public interface IProgressIndicatorListener
{
	/**
	 * Invoked when new image have to be used as progress indication
	 * @param nextImage - new image to be used
	 */
	void updateProgress (Image nextImage);
	/**
	 * Invoked when automatic progress should stop
	 */
	void progressFinished ();
}
