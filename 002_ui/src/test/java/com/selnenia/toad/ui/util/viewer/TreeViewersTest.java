/*
 * Checks that TTreeViewer and TCheckboxTreeViewer both show a changed label after a refresh, with
 * and without the label-update flag. Each viewer gets a one-root content provider and a label
 * provider that returns the current value of the mutable field label.
 */
package com.selnenia.toad.ui.util.viewer;

import static org.junit.Assert.assertEquals;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class TreeViewersTest {

    /**
     * Read by the label provider each time it is asked for text, so changing it before a refresh
     * changes what the tree shows.
     */
    private String label = "EMP";

    @Test
    public void refreshShowsTheChangedLabel() {
        Shell shell = new Shell(Display.getDefault());
        for (TreeViewer viewer : new TreeViewer[] { new TTreeViewer(shell), new TCheckboxTreeViewer(shell) }) {
            // A flat tree: one root, "table", with no children and no parent.
            viewer.setContentProvider(new ITreeContentProvider() {
                public Object[] getElements(Object input) {
                    return new Object[] { "table" };
                }

                public Object[] getChildren(Object parent) {
                    return new Object[0];
                }

                public Object getParent(Object element) {
                    return null;
                }

                public boolean hasChildren(Object element) {
                    return false;
                }
            });
            viewer.setLabelProvider(new LabelProvider() {
                @Override
                public String getText(Object element) {
                    return label;
                }
            });
            viewer.setInput("schema");
            label = "DEPT";
            // refresh without the updateLabels flag must still show "DEPT".
            viewer.refresh("table");
            assertEquals("DEPT", viewer.getTree().getItem(0).getText());
            // Set back to "EMP" and refreshed with updateLabels true. This also restores the
            // starting label for the next viewer in the loop.
            label = "EMP";
            viewer.refresh("table", true);
            assertEquals("EMP", viewer.getTree().getItem(0).getText());
        }
        shell.dispose();
    }
}
