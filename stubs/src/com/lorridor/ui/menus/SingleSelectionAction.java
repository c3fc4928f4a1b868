/* Stand-in for the host IDE. */
package com.lorridor.ui.menus;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;

/** An object action that keeps the one selected element. */
public abstract class SingleSelectionAction implements IObjectActionDelegate {
	private Object selectionElement;

	public Object getSelectionElement() {
		return selectionElement;
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		selectionElement = selection instanceof IStructuredSelection && ((IStructuredSelection) selection).size() == 1
				? ((IStructuredSelection) selection).getFirstElement() : null;
	}
}
