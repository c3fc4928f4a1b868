/* Stand-in for the host IDE. */
package com.lorridor.ui.inspector.menus;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IActionDelegate;

/** Turns pin sharing on and off; the stand-in keeps the setting only. */
public class PinSharingActionDelegate implements IActionDelegate {
	private boolean enabled;

	@Override
	public void run(IAction action) {
		enabled = !enabled;
		action.setChecked(enabled);
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		action.setEnabled(!selection.isEmpty());
	}
}
