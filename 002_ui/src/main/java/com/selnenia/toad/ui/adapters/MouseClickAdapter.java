package com.selnenia.toad.ui.adapters;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * This class represents an adapter for mouse clicks in our tree.
 * Extends the default adapter provided in SWT/JFace libraries.
 */
public class MouseClickAdapter extends MouseAdapter
{
	boolean doubleClick = false ;	
	
	public final void mouseDown (MouseEvent e) 
	{
		doubleClick = false ;
		handleMouseDown (e) ;
	}
	
	protected void handleMouseDown (MouseEvent e) {}
	
	public final void mouseUp (final MouseEvent e)
	{		
		if (!doubleClick)
		{
			// The single click is reported only after the system double-click time has passed, and
			// only if no double-click arrived meanwhile; a double-click therefore never also fires
			// mouseClicked.
			Display.getDefault().timerExec(Display.getDefault().getDoubleClickTime(), new Runnable() 
			{
				public void run()
				{
					if (!doubleClick)
					{
						mouseClicked(e);
					}
				}
			});
		}
	}		
	
	public final void mouseDoubleClick (MouseEvent e) 
	{
		Event event = new Event();
		
		event.button = e.button;
		event.widget = e.widget;
		event.x = e.x;
		event.y = e.y;
				
		 //this will select the item in the tree so they can compare the event item and selected as well
		if (!e.widget.isDisposed() && e.widget instanceof Tree)
        {
            Tree tree = (Tree)e.widget ;
            
            TreeItem item = tree.getItem(new Point (e.x, e.y));
            
            if (item == null)
            {
                return;
            }            
 
            // A double-click in the empty row area to the right of the item's bounds is ignored,
            // so mouseDoubleClicked is not called.
            if (e.x > item.getBounds().x+item.getBounds().width)
            {
                return;
            }
            tree.setSelection(item);
        }
		
		// This must be set before the pending timer runs so the delayed single click from the
		// first press is dropped.
		doubleClick = true ;
		mouseDoubleClicked (e) ;
		
		//forward the click to the widget's mouse-up listeners
		if (!e.widget.isDisposed())
		{
			// The synthetic event carries only button, widget and coordinates. Because doubleClick
			// is already true, this adapter's own mouseUp schedules no click.
			e.widget.notifyListeners(SWT.MouseUp, event);
		}
		
		
		
	}
	
	public void mouseClicked (MouseEvent e) {}
	public void mouseDoubleClicked (MouseEvent e) {}
}
