/*
 * Checks that CheckBoxImageFactory's singleton gives an image for each CheckBoxType, and that the
 * checked and unchecked images differ in pixel data. It also checks that a
 * CenterImageCellStyleLabelProvider sizes table rows from the image it returns. A TableViewer on a
 * shell of the started plug-in shows two Boolean rows, and the provider returns the checked image
 * only for TRUE. measure fires SWT.MeasureItem by hand and reads back the size the table's
 * listeners write into the event.
 */
package com.selnenia.toad.ui.util.checkbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.selnenia.toad.ui.UiTestSupport;
import com.selnenia.toad.ui.util.checkbox.CheckBoxImageFactory.CheckBoxType;
import com.selnenia.toad.ui.util.viewer.CenterImageCellStyleLabelProvider;

import java.util.Arrays;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class CheckBoxImageFactoryTest {

    @Test
    public void givesAnImageForEveryCheckBoxTypeThatTheLabelProviderMeasures() throws Exception {
        Shell shell = new Shell(UiTestSupport.startPlugin());
        CheckBoxImageFactory factory = CheckBoxImageFactory.getInstance();
        for (CheckBoxType type : CheckBoxType.values()) {
            // The type name is the failure message, so a failing run names the type that had no
            // image.
            assertNotNull(type.name(), factory.getCheckBoxImage(type));
        }

        final Image checked = factory.getCheckBoxImage(CheckBoxType.CHECKED);
        assertFalse(Arrays.equals(checked.getImageData().data,
            factory.getCheckBoxImage(CheckBoxType.UNCHECKED).getImageData().data));
        TableViewer viewer = new TableViewer(shell);
        viewer.setContentProvider(ArrayContentProvider.getInstance());
        viewer.setLabelProvider(new CenterImageCellStyleLabelProvider(viewer) {
            @Override
            protected Image getCenteredImage(Object element, int columnIndex) {
                return Boolean.TRUE.equals(element) ? checked : null;
            }
        });
        viewer.setInput(new Boolean[] { true, false });
        assertEquals(checked.getBounds().width, measure(viewer, 0).width);
        // The measured row height is the image height plus 2 pixels, while the width equals the
        // image width.
        assertEquals(checked.getBounds().height + 2, measure(viewer, 0).height);
        // For the FALSE row the override returns null, and the measured width stays 0.
        assertEquals(0, measure(viewer, 1).width);
        shell.dispose();
    }

    /**
     * Sets the row's TableItem on a fresh event and fires SWT.MeasureItem at the table. It returns
     * the event, whose width and height the measure listeners have filled in.
     */
    private static Event measure(TableViewer viewer, int row) {
        Event event = new Event();
        event.item = viewer.getTable().getItem(row);
        viewer.getTable().notifyListeners(SWT.MeasureItem, event);
        return event;
    }
}
