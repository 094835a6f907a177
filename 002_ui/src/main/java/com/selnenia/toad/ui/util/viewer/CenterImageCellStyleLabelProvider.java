/*
 * Draws one image centered in a tree or table cell for any subclass that supplies it through
 * getCenteredImage. The constructor registers a single listener on the viewer's control for both
 * MeasureItem and PaintItem. For each event the listener asks for the image by row element and
 * column, and a null image leaves the event untouched. Measuring widens the cell and makes it tall
 * enough for the image, and painting centers the image in the cell bounds.
 */
package com.selnenia.toad.ui.util.viewer;

import org.eclipse.jface.util.Util;
import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

public class CenterImageCellStyleLabelProvider extends StyledCellLabelProvider {
    /**
	 * Creates new style label provider.
	 * 
	 * @param viewer viewer whose control paints the centered images
	 * 
	 */
    public CenterImageCellStyleLabelProvider(Viewer viewer) {
        super();
        // The listener field is already set here because instance initializers run right after
        // super() and before the rest of the constructor body.
        viewer.getControl().addListener(SWT.PaintItem, checkboxPaintListener);
        viewer.getControl().addListener(SWT.MeasureItem, checkboxPaintListener);
    }

    /**
     * Measures and paints the centered image of a cell.
     */
    Listener checkboxPaintListener = new Listener() {
        public void handleEvent(Event event) {
            Image checkbox = getCenteredImage(event.item.getData(), event.index);
            if (checkbox == null)
                return;

            switch (event.type) {
            case SWT.MeasureItem: {
                Rectangle rect = checkbox.getBounds();
                event.width += rect.width;
                // Keeps at least 2 px of room, so a 16 px image in a 15 px row makes the row 18 px
                // tall.
                event.height = Math.max(event.height, rect.height + 2);
                break;
            }

            case SWT.PaintItem: {
                Rectangle rect = checkbox.getBounds();
                // Centers within the cell width; for example, a 60 px cell and a 16 px image put
                // the image 22 px from the cell's left edge.
                int x = event.x + (getItemBounds(event).width - rect.width) / 2;
                // Clamped to 0 so an image taller than the row starts at the top instead of above
                // it.
                int y = Math.max(0, (event.height - rect.height) / 2);

                // On Carbon the image is drawn 2 px further right.
                if (Util.isCarbon())
                    event.gc.drawImage(checkbox, x + 2, event.y + y);
                else
                    event.gc.drawImage(checkbox, x, event.y + y);
                break;
            }
            default:
                break;
            }
        }

        /**
         * Returns item bounds
         * 
         * @return Rectangle
         */
        private Rectangle getItemBounds(Event event) {
            Widget item = event.item;
            if (item instanceof TreeItem) {
                return ((TreeItem) item).getBounds(event.index);
            } else if (item instanceof TableItem) {
                return ((TableItem) item).getBounds(event.index);
            }
            // Items other than tree or table items yield zero width, so the image ends up centered
            // on event.x.
            return new Rectangle(0, 0, 0, 0);
        }
    };

    /**
     * Returns null by default, so nothing is measured or drawn until a subclass supplies images.
     */
    protected Image getCenteredImage(Object element, int columnIndex) {
        return null;
    }

}
