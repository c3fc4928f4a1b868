/* Stand-in for the host IDE. */
package com.lorridor.ui.inspector.menus;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IActionDelegate;

/** An action that hands its run and the viewer's selection to a delegate. */
public class DelegateAction extends Action implements ISelectionChangedListener {
	private final IActionDelegate delegate;

	public DelegateAction(IActionDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void run() {
		delegate.run(this);
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		delegate.selectionChanged(this, event.getSelection());
	}
}
