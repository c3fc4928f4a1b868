/* Stand-in for the host IDE. */
package com.lorridor.ui.inspector;

import com.lorridor.core.Bean;
import com.lorridor.core.CPU;
import com.lorridor.core.IComponent;
import com.lorridor.core.PEinterface.IPEBeanEventsListener;
import com.lorridor.ui.inspector.ui.InspectorFolderHelper;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.part.ViewPart;

/** The Inspector view: the bean it is given, with its settings. */
public class InspectorView extends ViewPart implements IInspectorPluginViewer, IPEBeanEventsListener {
	public static final String ID = "com.lorridor.ui.inspector.InspectorView";
	private TreeViewer viewer;
	private Bean bean;

	@Override
	public void createPartControl(Composite parent) {
		viewer = new TreeViewer(parent);
		viewer.setContentProvider(new InspectorFolderHelper.Content() {
			@Override
			public Object[] getChildren(Object element) {
				return element instanceof Bean ? ((Bean) element).properties.entrySet().stream().map(Object::toString).toArray()
						: new Object[0];
			}
		});
		viewer.setAutoExpandLevel(TreeViewer.ALL_LEVELS);
		MenuManager menu = new MenuManager();
		menu.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		viewer.getControl().setMenu(menu.createContextMenu(viewer.getControl()));
		getSite().registerContextMenu(menu, viewer);
		getSite().setSelectionProvider(viewer);
		viewer.addDoubleClickListener(event -> openDeviceInitInspector());
	}

	@Override
	public void setInspectorData(Bean newBean) {
		if (bean != null)
			bean.removeListener(this);
		bean = newBean;
		bean.addListener(this);
		viewer.setInput(new Bean[] { bean });
	}

	public Bean getBean() {
		return bean;
	}

	@Override
	public void beanChanged(IComponent changedBean, int reason) {
		viewer.setInput(reason == 3 ? null : new Bean[] { bean });
	}

	/**
	 * Opens the plug-in's Device Initialization Inspector on the bean, as the host does, and logs its
	 * answer. The host cannot require its plug-in, so the dialog class is loaded from the plug-in's bundle.
	 */
	public void openDeviceInitInspector() {
		try {
			Class<?> type = Platform.getBundle("com.lorridor.ui.deviceinit")
					.loadClass("com.lorridor.ui.deviceinit.ui.DeviceInitInspector");
			Object dialog = type.getConstructor(Shell.class).newInstance(getSite().getShell());
			type.getMethod("setCpu", CPU.class).invoke(dialog, bean.getProject().getActiveCpu());
			type.getMethod("setBean", Bean.class).invoke(dialog, bean);
			type.getMethod("run").invoke(dialog);
			String answer = "Inspector of " + bean.getName() + ": cancelled " + type.getMethod("isCancelled").invoke(dialog)
					+ ", disabled " + type.getMethod("isDisabledBean").invoke(dialog);
			type.getMethod("cleanup").invoke(dialog);
			setContentDescription(answer);
			Platform.getLog(getClass()).info(answer);
		} catch (ReflectiveOperationException e) {
			Platform.getLog(getClass()).error("Cannot open the inspector", e);
		}
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}
}
