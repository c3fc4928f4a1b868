/*
 * Holds the localized strings for the package selection handler; the static block makes NLS fill
 * each public static field with the value of the same-named key from the messages bundle.
 */
package com.lorridor.ui.deviceinit.handlers;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.lorridor.ui.deviceinit.handlers.messages"; //$NON-NLS-1$

	// externalized messages for SelectPackageHandler class
	public static String SelectPackageHandler_CannotSwitchPackage;
	public static String SelectPackageHandler_CannotSwitchPackageForFrozenProject;
	public static String SelectPackageHandler_DialogError;
	public static String SelectPackageHandler_DialogSwitchPackageMessage;
	public static String SelectPackageHandler_DialogSwitchPackageTitle;
	public static String SelectPackageHandler_PackagesNotAvailable;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is used only through its static fields.
	 */
	private Messages() {
	}
}
