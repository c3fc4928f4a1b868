/* Stand-in for the host IDE. */
package com.lorridor.ui.registers.ui;

import com.lorridor.core.Bean;
import com.lorridor.ui.inspector.ui.InspectorFolderHelper;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.osgi.service.prefs.Preferences;

/** A table of a bean's registers: one a setting, named BEAN_SETTING. */
public class RegistersHelper {
	private final TreeViewer viewer;

	public RegistersHelper(Composite parent, int style) {
		viewer = InspectorFolderHelper.createTree(parent, style, "Register", "Value");
		viewer.setContentProvider(new InspectorFolderHelper.Content());
	}

	public void loadPreferences(Preferences node) {
		InspectorFolderHelper.loadWidths(viewer, node);
	}

	public void savePreferences(Preferences node) {
		InspectorFolderHelper.saveWidths(viewer, node);
	}

	public void showRegistersForBean(Bean bean) {
		if (!viewer.getControl().isDisposed())
			viewer.setInput(bean == null ? null : bean.properties.entrySet().stream().map(property -> new String[] {
					bean.getName() + '_' + property.getKey().toUpperCase(), property.getValue() }).toArray());
	}
}
