/* Stand-in for the host IDE. */
package com.lorridor.ui.inspector;

import org.eclipse.ui.PlatformUI;

public class InspectorActivator {
	private static final InspectorActivator DEFAULT = new InspectorActivator();

	public static InspectorActivator getDefault() {
		return DEFAULT;
	}

	/** @return the Inspector view of the active page, or null when it is not open */
	public IInspectorPluginViewer getInspectorView() {
		return (IInspectorPluginViewer) PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage()
				.findView(InspectorView.ID);
	}
}
