/* Stand-in for the host IDE. */
package com.lorridor.ui.dialogs;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ShellProvider {
	/** @return the active shell, else the first shell of the display */
	public static Shell getAnyShellParent(Display display) {
		Shell shell = display.getActiveShell();
		return shell != null ? shell : display.getShells()[0];
	}
}
