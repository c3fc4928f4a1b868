/* Stand-in for the host IDE. */
package com.lorridor.ui.registers.ui;

import com.lorridor.core.Bean;
import com.lorridor.ui.inspector.ui.InspectorFolderHelper;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.osgi.service.prefs.Preferences;

/** A table of a bean's registers: one a setting, named BEAN_SETTING. */
public class RegistersHelper {
	private final TreeViewer viewer;

	public RegistersHelper(Composite parent, int style) {
		viewer = InspectorFolderHelper.createTree(parent, style, "Register", "Value");
		viewer.setContentProvider(new ITreeContentProvider() {
			@Override
			public Object[] getElements(Object input) {
				Bean bean = (Bean) input;
				return bean.properties.entrySet().stream().map(property -> new String[] {
						bean.getName() + '_' + property.getKey().toUpperCase(), property.getValue() }).toArray();
			}

			@Override
			public Object[] getChildren(Object element) {
				return new Object[0];
			}

			@Override
			public Object getParent(Object element) {
				return null;
			}

			@Override
			public boolean hasChildren(Object element) {
				return false;
			}
		});
	}

	public void loadPreferences(Preferences node) {
		InspectorFolderHelper.loadWidths(viewer, node);
	}

	public void savePreferences(Preferences node) {
		InspectorFolderHelper.saveWidths(viewer, node);
	}

	public void showRegistersForBean(Bean bean) {
		if (!viewer.getControl().isDisposed())
			viewer.setInput(bean);
	}
}
