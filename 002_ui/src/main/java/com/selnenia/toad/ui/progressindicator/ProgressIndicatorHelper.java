package com.selnenia.toad.ui.progressindicator;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Display;

public class ProgressIndicatorHelper
{
	/**
	 * These frames are shared by every helper and never disposed. isProgressImage compares by
	 * identity, not by content.
	 */
	private static Image[] images;
	/**
	 * Checks whether given image is progress image. Handy in certain situations
	 * 	(i.e. tree items) when we need to know if image is progress image.
	 * 
	 * @param imageToCheck - image to be checked
	 * @return boolean 
	 */
	public static boolean isProgressImage (Image imageToCheck) 
	{
		// Before any helper has been constructed, no image can be a progress image.
		if (images == null)
		{
			return false;
		}
		
		synchronized (images)
		{
			for (Image image : images)
			{
				if (image == imageToCheck)
				{
					return true;
				}
				
			}
			return false;
		}
	}
	
	private final IProgressIndicatorListener listener;
	
	private ProgressBarRunner runner;
	private int imageNumber = 0;
	
	/**
	 * ProgressBarRunner animates series of images (on another thread of course)
	 * 	to simulate progress bar.
	 */
	class ProgressBarRunner extends Thread
	{
		private volatile boolean execute = true;
		
		public ProgressBarRunner()
		{
			setPriority (Thread.MAX_PRIORITY);
		}
		
		public void run ()
		{
			try
			{
				while (execute)
				{
					// This advances one frame every 100 ms; a 10-frame gif, for example, cycles
					// once per second.
					Thread.sleep(100);
					
					Display.getDefault().asyncExec(new Runnable ()
					{
						public void run () 
						{
							// The index wraps to the first frame after the last. It runs on the UI
							// thread, so imageNumber is only touched there.
							imageNumber = 
								imageNumber == images.length - 1 ? 0 : imageNumber + 1;
					
							listener.updateProgress(images[imageNumber]);
						}
					});
				}
			}
			catch (InterruptedException ex)
			{
				execute = false;
			}
			finally
			{
				// progressFinished is always queued, after any frame updates already posted, even
				// when the thread was interrupted.
				Display.getDefault().asyncExec(new Runnable ()
				{
					public void run () 
					{
						listener.progressFinished();
					}
				});
			}
		}
	}
	
	public ProgressIndicatorHelper (IProgressIndicatorListener listener)
	{
		this.listener = listener;
		loadImages ();	
	}
	
	/**
	 * Loads all images, this is done only once.
	 * 
	 */
	private synchronized void loadImages ()
	{
		//Images are static - we load them only once
		if (images == null)
		{
			ImageLoader loader = new ImageLoader ();
		
			try (InputStream stream = this.getClass().getResourceAsStream ("/images/progress.gif"))
			{
				loader.load(stream);
			}
			catch (IOException e)
			{
				// only closing the stream can fail here, after the images are loaded
			}
			int frameCount = loader.data.length;
			images = new Image [frameCount];
			for (int i = 0; i < frameCount; i++)
			{
				images[i] = 
					new Image (Display.getDefault(), loader.data[i]);
			}
		}
	}
	
	public void startProgress ()
	{
		// A second call while running starts no new thread.
		if (runner == null)
		{
			runner = new ProgressBarRunner ();
			runner.start();
		}
	}
	
	/**
	 * The runner notices this after its current sleep, so one more frame may still arrive after
	 * this returns.
	 */
	public void stopProgress ()
	{
		if (runner != null)
		{
			runner.execute = false;
			runner = null;
		}
	}
}
