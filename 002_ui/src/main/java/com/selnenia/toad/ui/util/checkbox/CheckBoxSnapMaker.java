package com.selnenia.toad.ui.util.checkbox;

import com.selnenia.toad.ui.util.checkbox.CheckBoxImageFactory.CheckBoxType;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.util.Util;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Fills registry entries that the bundle does not provide by painting a real checkbox and copying
 * its pixels.
 */
final class CheckBoxSnapMaker
{
	private final ImageRegistry imageRegistry ;
	
	CheckBoxSnapMaker (ImageRegistry imageRegistry)
	{
		this.imageRegistry = imageRegistry ;
	}	

	/**
	 * CheckBox image is obtained by creating a Shell in which specific checkbox is painted
	 *  and then "snap" is taken. The background color is made transparent.
	 *   
	 * @param isChecked - whether checkbox will be checked or not
	 * @param isEnabled - whether checkbox will be enabled or not
	 * @return checkbox image
	 */
	private final Image getSnap (boolean isChecked, boolean isEnabled)
	{
		SnapShell snapShell = new SnapShell () ;
		
		snapShell.createShell (isChecked, isEnabled) ;
		snapShell.getShell().open() ;
		
		if (Util.isGtk())
		{
			//Child shell that protects the snapped shell on GTK
			Shell protectingShell = new Shell (snapShell.getShell());
			//Location must be away from the snapped area
			protectingShell.setLocation (100, 100);
			protectingShell.open();

			//GTK paints the shells later on: let it run a while before the snap is taken
			final boolean[] painted = { false };
			// This runs a nested event loop for 200 ms, so other pending UI events are dispatched
			// here too.
			Display.getDefault().timerExec(200, new Runnable()
			{
				public void run()
				{
					painted[0] = true;
				}
			});
			while (!painted[0])
			{
				if (!Display.getDefault().readAndDispatch())
				{
					Display.getDefault().sleep();
				}
			}
		}
			
		GC gc = new GC (snapShell.getShell());
		// The checkbox sits at (1,1) in a shell of its own size, so the copy includes a one-pixel
		// strip of gray background on the top and left.
		Image backup = new Image (Display.getDefault(), snapShell.checkBox.getSize().x, snapShell.checkBox.getSize().y);
		
		gc.copyArea (backup, 0, 0);
		gc.dispose();
		
		// The pixels are already copied, so closing the shell is safe here.
		snapShell.getShell().close();
		
		ImageData data = backup.getImageData();
		// Every pixel in the gray background color becomes transparent, including any gray drawn
		// inside the checkbox itself.
		data.transparentPixel = data.palette.getPixel(snapShell.transparencyColor.getRGB()) ;
		Image result = new Image (Display.getDefault(), data);
		
		backup.dispose();
		return result;
	}
	
	private final void initializeImage (CheckBoxType type)
	{
		// Types already supplied from the bundle are not snapped.
		if (imageRegistry.get (type.getImageName()) == null)
		{
			Image result = null;
			switch (type) {
			//Checked checkbox
			case CHECKED:
			// Hover and grayed types have no distinct look here. They store the plain checked or
			// unchecked snapshot under their own name.
			case CHECKED_HOVER:
				result = snapCheckBox (true, true) ;
			break ;
			case CHECKED_DISABLED:
				result = snapCheckBox (true, false) ;
			break ;
			//Checkbox not checked
			case UNCHECKED:
			case UNCHECKED_GRAYED:
			case UNCHECKED_GRAYED_HOVER:
			case UNCHECKED_HOVER:
				result = snapCheckBox (false, true) ;
			break ;
			case UNCHECKED_DISABLED:
			case UNCHECKED_GRAYED_DISABLED:
				result = snapCheckBox (false, false) ;
			break ;
			}
			if (result != null)
			{
				imageRegistry.put (type.getImageName(), result);
			}		
		}

	}

	final void initializeImages()
	{
		for (CheckBoxType type : CheckBoxType.values())
		{
			initializeImage (type) ;
		}
	}

	/**
	 * @param isChecked whether snapshot should be taken on checked checkbox or not
	 * @param isEnabled whether snapshot should be taken on enabled checkbox or not 
	 * @return created image
	 */
	private Image snapCheckBox (boolean isChecked, boolean isEnabled)
	{
		return getSnap (isChecked, isEnabled) ;
	}	

	private final class SnapShell
	{
		private Button checkBox ;
		private Shell shell ;
		private Color transparencyColor ;
		
		private void createShell (boolean isChecked, boolean isEnabled)
		{
			shell = new Shell (Display.getDefault().getActiveShell(), SWT.NO_TRIM);
			transparencyColor = Display.getDefault().getSystemColor(SWT.COLOR_GRAY);
			shell.setBackground(transparencyColor);
			shell.setVisible(false);
			shell.setLocation (0, 0 );
			
			//On Mac and Linux an extra checkbox is placed away from the snapped one
			if (Util.isMac() || Util.isGtk())
			{
				Button btCheck = new Button (shell, SWT.CHECK) ;
				btCheck.setSize (getCheckBoxDefaultSize (btCheck));
				//Location must be so to avoid overlapping
				btCheck.setLocation (100, 100);
			}

			checkBox = new Button (shell, SWT.CHECK) ;
			checkBox.setBackground(transparencyColor);
			checkBox.setSelection (isChecked);
			checkBox.setEnabled (isEnabled);
			
			checkBox.setLocation (1,1);
					
			Point sizeToSet = getCheckBoxDefaultSize (checkBox);
			
			//Enforce checkbox size
			checkBox.setSize (sizeToSet);
			//Set shell size as checkbox size
			shell.setSize (sizeToSet);
		}
		
		private Point getCheckBoxDefaultSize (Button btCheck)
		{
			Point result = btCheck.computeSize (SWT.DEFAULT, SWT.DEFAULT);
			// This gives a square one pixel smaller than the larger side; for example, 16x13
			// becomes 15x15.
			result.x = Math.max (result.x - 1, result.y - 1);
			result.y = result.x;
			return result;
		}
	
		private final Shell getShell ()
		{
			return shell ;
		}
	}
}
