/* Stand-in for the host IDE. */
package com.lorridor.core;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class SharedPEImages {
	private static Image blank;

	/** @return a blank placeholder, whatever image is named */
	public static Image getPEImage(String name) {
		if (blank == null)
			blank = new Image(Display.getCurrent(), 16, 16);
		return blank;
	}
}
