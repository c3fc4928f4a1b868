/*
 * Holds the localized strings for the device init dialog and its settings-file actions. In the
 * static block, NLS fills each public static String field from the messages bundle by matching the
 * bundle key to the field name, so renaming a field means renaming its key too. The class cannot
 * be instantiated.
 */
package com.lorridor.ui.deviceinit.ui;

import com.lorridor.utils.NonNull;

import org.eclipse.osgi.util.NLS;

/**
 * NLS extension for device init 
 * 
 * 
 */
public class Messages extends NLS{		
	/** binding com.lorridor.ui.deviceinit.ui.messages */
	@NonNull
	private static final String BUNDLE_NAME = "com.lorridor.ui.deviceinit.ui.messages"; //$NON-NLS-1$

	public static String DeviceInitInspector_DialogTitle;
	public static String DeviceInitInspector_btnSaveTooltip;
	public static String DeviceInitInspector_btnDisablePeriphInit;
	public static String DeviceInitInspector_btnDisablePeriphInitTooltip;
	public static String DeviceInitInspector_btnRestoreTooltip;
	public static String DeviceInitInspector_btnOK;
	public static String DeviceInitInspector_btnOKTooltip;
	public static String DeviceInitInspector_btnCancel;
	public static String DeviceInitInspector_btnCancelTooltip;
	public static String DeviceInitInspector_ComponentParams;
	public static String DeviceInitInspector_RegisterDetails;
	/**
	 * Titles of the open and save file dialogs, read once into constants when
	 * ExportImportMcuInitSettings loads.
	 */
	public static String DeviceInitInspector_btnOpen;
	public static String DeviceInitInspector_btnSave;	
	public static String DeviceInitInspector_ErrorLoading;
	/**
	 * Used as a prefix: the exception's localized message is appended straight after it, with no
	 * separator.
	 */
	public static String DeviceInitInspector_ErrorLoadingTemplate;
	public static String DeviceInitInspector_ErrorSaving;
	public static String DeviceInitInspector_ErrorSavingTemplate;	
	
	static {
		// initialize resource bundle	
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);	
	}
	//Prevent instantiation
	private Messages() {
		//do nothing
	}

}
