/*
 * Extends CheckboxTreeViewer so that each refresh(Object) overload also redraws the tree control;
 * the constructors only pass their arguments through.
 */
package com.selnenia.toad.ui.util.viewer;

import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

public class TCheckboxTreeViewer extends CheckboxTreeViewer {

	public TCheckboxTreeViewer(Composite parent) {
		super(parent);
	}

	public TCheckboxTreeViewer(Composite parent, int style) {
		super(parent, style);
	}

	public TCheckboxTreeViewer(Tree tree) {
		super(tree);
	}

	/**
	 * redraw repaints the whole tree control after the JFace refresh of the element, not just the
	 * element's row.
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
