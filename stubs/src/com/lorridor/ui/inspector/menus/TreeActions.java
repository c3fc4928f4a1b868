/* Stand-in for the host IDE. */
package com.lorridor.ui.inspector.menus;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.TreeViewer;

/** Expand All and Collapse All for a tree. */
public class TreeActions {
	private final TreeViewer viewer;

	public TreeActions(TreeViewer viewer) {
		this.viewer = viewer;
	}

	public void fillContextMenu(IMenuManager menu) {
		menu.add(new Action("Expand All") {
			@Override
			public void run() {
				viewer.expandAll();
			}
		});
		menu.add(new Action("Collapse All") {
			@Override
			public void run() {
				viewer.collapseAll();
			}
		});
	}
}
