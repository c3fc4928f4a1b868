/* Stand-in for the host IDE. */
package com.lorridor.core;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class PEApi {
	private static final PEApi DEFAULT = new PEApi();

	public static PEApi getDefault() {
		return DEFAULT;
	}

	public Display getDisplay() {
		return PlatformUI.getWorkbench().getDisplay();
	}
}
