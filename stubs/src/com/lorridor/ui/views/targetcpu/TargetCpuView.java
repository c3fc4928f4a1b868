/* Stand-in for the host IDE. */
package com.lorridor.ui.views.targetcpu;

import com.lorridor.core.CPU;
import com.lorridor.core.ProjectPE;
import com.lorridor.ui.inspector.ui.InspectorFolderHelper;
import com.lorridor.ui.views.targetcpu.api.ITargetCpuView;
import com.lorridor.ui.views.targetcpu.events.IComponentChanged;
import com.lorridor.ui.views.targetcpu.events.IObjectSelected;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * The Target CPU view: the project's CPU with its package, its peripherals and the beans that allocate them.
 * A selection is told to the plug-ins' listeners of the extension point com.lorridor.host.targetCpuListeners.
 */
public class TargetCpuView extends ViewPart implements ITargetCpuView {
	public static final String ID = "com.lorridor.ui.views.targetcpu.TargetCpuView";
	private final List<IComponentChanged> componentListeners = new ArrayList<>();
	private final List<IObjectSelected> objectListeners = new ArrayList<>();
	private TreeViewer viewer;
	private ProjectPE project;

	@Override
	public void createPartControl(Composite parent) {
		for (IConfigurationElement element : Platform.getExtensionRegistry()
				.getConfigurationElementsFor("com.lorridor.host.targetCpuListeners")) {
			try {
				Object listener = element.createExecutableExtension("class");
				if (listener instanceof IComponentChanged)
					componentListeners.add((IComponentChanged) listener);
				if (listener instanceof IObjectSelected)
					objectListeners.add((IObjectSelected) listener);
			} catch (CoreException e) {
				Platform.getLog(getClass()).log(e.getStatus());
			}
		}
		viewer = new TreeViewer(parent);
		viewer.setContentProvider(new InspectorFolderHelper.Content() {
			@Override
			public Object[] getChildren(Object element) {
				if (element instanceof CPU)
					return project.peripherals.toArray();
				return element instanceof ProjectPE.Peripheral ? ((ProjectPE.Peripheral) element).allocatedByBeans() : new Object[0];
			}
		});
		viewer.setAutoExpandLevel(TreeViewer.ALL_LEVELS);
		viewer.addSelectionChangedListener(event -> select(((IStructuredSelection) event.getSelection()).getFirstElement()));
		getSite().setSelectionProvider(viewer);
		setProject(new ProjectPE("Sample"));
	}

	/** Shows the project. */
	public void setProject(ProjectPE newProject) {
		project = newProject;
		project.listeners.add(() -> viewer.getControl().getDisplay().asyncExec(() -> showCpuPackage(project.getActiveCpu())));
		viewer.setInput(new CPU[] { project.getActiveCpu() });
	}

	/** Tells the listeners of the selected element: a component to all, a peripheral or bean to the object listeners. */
	private void select(Object element) {
		for (IComponentChanged listener : componentListeners)
			listener.componentChanged(this, element);
		if (!(element instanceof CPU))
			for (IObjectSelected listener : objectListeners)
				listener.objectSelected(project.getActiveCpu(), element, 1, 1);
	}

	@Override
	public void showCpuPackage(CPU cpu) {
		if (!viewer.getControl().isDisposed())
			viewer.refresh();
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}
}
