/*
 * Menu action that, when the single current selection is a Bean, lets the user pick a settings
 * file and loads it into that bean through ExportImportMcuInitSettings.restoreSettings. The file
 * dialog's parent is any shell of the platform display. Changing the active part has no effect.
 */
package com.lorridor.ui.deviceinit.menus;

import com.lorridor.core.Bean;
import com.lorridor.core.PEApi;
import com.lorridor.ui.deviceinit.ui.ExportImportMcuInitSettings;
import com.lorridor.ui.dialogs.ShellProvider;
import com.lorridor.ui.menus.SingleSelectionAction;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Restore peripheral settings from a file.
 *
 */
public class RestorePeripheralSettings extends SingleSelectionAction {
	
	@Override
	public void run(IAction action) {
		if((getSelectionElement() != null) && (getSelectionElement() instanceof Bean)) {
			Bean bean = (Bean)getSelectionElement();
			// restoreSettings throws InvalidParameterException when given a null shell.
			Shell shell = ShellProvider.getAnyShellParent(PEApi.getDefault().getDisplay());
			ExportImportMcuInitSettings.restoreSettings(bean, shell);
		}
	}
	
	@Override
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		//do nothing
	}	
}
