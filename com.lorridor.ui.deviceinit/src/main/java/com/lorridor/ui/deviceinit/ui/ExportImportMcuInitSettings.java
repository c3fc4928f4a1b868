package com.lorridor.ui.deviceinit.ui;

import com.lorridor.core.Bean;
import com.lorridor.core.BeanManager;
import com.lorridor.core.ProjectPE;
import com.lorridor.utils.NonNull;

import java.io.IOException;
import java.security.InvalidParameterException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.jdom.JDOMException;

/**
 * Class to perform export and import operations from the Inspector Dialog.
 * 
 * 
 */
public class ExportImportMcuInitSettings {

	/** Template file extension */
	@NonNull
	public static final String TEMPLATE_EXT_MASK = "*.dev";
	
	/** Strings for restore, save dialogs */
	@NonNull
	private static final String FILE_OPEN = Messages.DeviceInitInspector_btnOpen;
	@NonNull
	private static final String FILE_SAVE = Messages.DeviceInitInspector_btnSave;

	/**
	 * Restore settings of the bean from file.
	 * 
	 * @param bean being restored.
	 * @param parentShell shell to serve as a parent for the open/save dialog window.
	 * @return true if a file was selected
	 */
	public static boolean restoreSettings(Bean bean, Shell parentShell) {
		// Only the shell is checked; a null bean fails later at getName.
		if (parentShell == null)
			throw new InvalidParameterException("Shell is null");

		// Select file to restore
		FileDialog fd = new FileDialog(parentShell, SWT.OPEN);
		fd.setText(FILE_OPEN);
		String[] filterExt = { TEMPLATE_EXT_MASK, "*.*" };
		fd.setFilterExtensions(filterExt);
		// Suggests the bean's name plus ".dev", for example a bean named "TPM0" gives "TPM0.dev".
		fd.setFileName(bean.getName() + ".dev");
		String selected = fd.open();
		// The wait cursor is shown only after the file dialog returns, and it is restored and
		// disposed even when no file was chosen.
		Cursor cursor = parentShell.getCursor();
		Cursor waitCursor = new Cursor(parentShell.getDisplay(), SWT.CURSOR_WAIT);
		parentShell.setCursor(waitCursor);
		// Process file
		if (selected != null) {
			try {
				// The template must load before it is applied; a load failure skips applyTemplate.
				BeanManager.getBeanLoader().loadTemplate(bean, selected);
				((ProjectPE) bean.getProject()).applyTemplate(bean);
			} catch (IOException e) {
				MessageDialog.openError(parentShell, Messages.DeviceInitInspector_ErrorLoading,
						Messages.DeviceInitInspector_ErrorLoadingTemplate + e.getLocalizedMessage());
			} catch (JDOMException e) {
				MessageDialog.openError(parentShell, Messages.DeviceInitInspector_ErrorLoading,
						Messages.DeviceInitInspector_ErrorLoadingTemplate + e.getLocalizedMessage());
			}
		}
		parentShell.setCursor(cursor);
		waitCursor.dispose();
		// True whenever a file was chosen, even if loading it failed.
		return selected != null;
	}

	/**
	 * Save settings of the bean to file.
	 * 
	 * @param bean peripheral, we need to save settings of.
	 * @param parentShell shell to serve as a parent for the open/save dialog window.
	 * @return true if a file was selected
	 */
	public static boolean saveSettings(Bean bean, Shell parentShell) {
		if (parentShell == null)
			throw new InvalidParameterException("Shell is null");

		// Select file to save
		FileDialog fd = new FileDialog(parentShell, SWT.SAVE);
		fd.setText(FILE_SAVE);
		String[] filterExt = { TEMPLATE_EXT_MASK, "*.*" };
		fd.setFilterExtensions(filterExt);
		fd.setFileName(bean.getName() + ".dev");
		String selected = fd.open();
		// Process file
		if (selected != null) {
			try {
				// Saving runs with no wait cursor.
				BeanManager.getBeanLoader().saveTemplate(bean, selected);
			} catch (IOException e) {
				MessageDialog.openError(parentShell, Messages.DeviceInitInspector_ErrorSaving,
						Messages.DeviceInitInspector_ErrorSavingTemplate + e.getLocalizedMessage());
			}
		}
		// True whenever a file was chosen, even if writing it failed.
		return selected != null;
	}
}
