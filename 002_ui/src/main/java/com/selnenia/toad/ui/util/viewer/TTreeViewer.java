/*
 * Extends TreeViewer so that each refresh(Object) overload also redraws the tree control; the
 * constructors only pass their arguments through.
 */
package com.selnenia.toad.ui.util.viewer;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

public class TTreeViewer extends TreeViewer {

	public TTreeViewer(Composite parent) {
		super(parent);
	}

	public TTreeViewer(Composite parent, int style) {
		super(parent, style);
	}

	public TTreeViewer(Tree tree) {
		super(tree);
	}

	/**
	 * Once JFace has refreshed the element, the whole tree is marked for repainting.
	 */
	@Override
	public void refresh(Object element) {
		super.refresh(element);
		getTree().redraw();
	}
	
	@Override
	public void refresh(Object element, boolean updateLabels) {
		super.refresh(element, updateLabels);
		getTree().redraw();
	}

}
