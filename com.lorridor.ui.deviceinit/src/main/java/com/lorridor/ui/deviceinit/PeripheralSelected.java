/*
 * Opens the inspector on the initialization component behind a peripheral picked in the target CPU
 * view. In PE mode 1 a selected bean is shown directly. Otherwise a selected bean is mapped to the
 * peripheral it allocates, and HelperRunnable, run inside a non-cancelable progress dialog, finds
 * or creates the bean for that peripheral and saves its state. The counter locked, guarded by
 * synchronizing on this, drops selections that arrive while one is still being handled.
 */
package com.lorridor.ui.deviceinit;

import com.lorridor.core.Bean;
import com.lorridor.core.CPU;
import com.lorridor.core.PEApi;
import com.lorridor.core.PEinterface.IPEProject;
import com.lorridor.core.db.ICPUPeripheral;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.ui.dialogs.ShellProvider;
import com.lorridor.ui.inspector.IInspectorPluginViewer;
import com.lorridor.ui.inspector.InspectorActivator;
import com.lorridor.ui.views.targetcpu.events.IObjectSelected;
import com.lorridor.utils.lang.CollectionsUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.jdom.Element;

public class PeripheralSelected implements IObjectSelected {

	/**
	 * Picks the bean for periph in two progress steps. It takes the first bean already allocating
	 * the peripheral; failing that, it takes the first available component, reusing the active CPU
	 * when that component's name equals the CPU type and otherwise adding a new bean named after
	 * the peripheral. Results stay in the public fields for the caller to read after run returns.
	 */
	class HelperRunnable implements IRunnableWithProgress {
		public ICPUPeripheral periph;
		public IPEProject project;

		public Bean initBean;
		public boolean newInitBean = false;
		private Element beanState;

		public void run(IProgressMonitor monitor)
				throws InvocationTargetException, InterruptedException {
			monitor.beginTask("Preparing Peripheral Initialization Component", 2); //$NON-NLS-1$

			if (periph.allocatedByBeans() != null
					&& periph.allocatedByBeans().length > 0) {
				initBean = periph.allocatedByBeans()[0];
			} else {
				newInitBean = true;
				Collection<IComponentReference> availBeans = periph.getAvailableComponents(true);
				assert availBeans!=null;
				
				if(!availBeans.isEmpty()){
					IComponentReference firstComp = CollectionsUtils.first(availBeans);
					String compName = firstComp.getName();
					
					if(compName.equals(project.getActiveCpu().getType())){
						initBean = project.getActiveCpu();
					}else{
						initBean = project.addBeanAction(firstComp, periph.getName());
					}
				}
			}

			monitor.worked(1);

			if (initBean != null) {
				// Waits for the bean to update (limit 5000) before saving its state under a fresh
				// root element into beanState.
				initBean.waitForUpdated(false, 5000);
				beanState = new Element("root");
				initBean.saveState(beanState);
			}

			monitor.worked(1);
		}
	}

	class HelperCancel implements IRunnableWithProgress {

		public boolean removeBean;
		public Bean initBean;
		public Element beanState;
		public IPEProject project;

		public void run(IProgressMonitor monitor)
				throws InvocationTargetException, InterruptedException {
			if (removeBean) { // remove bean from project
				project.removeBean(initBean);
			} else { // load old state of bean
				initBean.loadListsState(beanState);
			}

			project.setDirty();
			project.fireProjectChanged();
		}
	}

	/**
	 * Count of selections in progress; the check in objectSelected keeps it at 0 or 1.
	 */
	int locked = 0;

	public void objectSelected( 
			CPU cpu, // activeCpu
			Object selectedObject,int button, int clickCount) 
	{
		// In PE mode 1 a bean selection only updates the inspector, with no peripheral lookup,
		// lock or progress dialog; any other selection is ignored.
		if (cpu.getProject().getPEmode() == 1) {
			if (selectedObject != null && selectedObject instanceof Bean) {
				Bean bean = (Bean) selectedObject;

				IInspectorPluginViewer inspectorView = InspectorActivator
						.getDefault().getInspectorView();
				if (inspectorView != null) {
					inspectorView.setInspectorData(bean);
				} else {
					assert (false);
				}
			}
			return;
		}

		synchronized (this) {
			if (locked > 0) { // prevents reentrancy - one selection is processed and new selections are rejected
				return;
			} else {
				locked++;
			}
		}

		try {
			// A bean is replaced by the peripheral it allocates, so bean and peripheral selections
			// take the same path; a non-peripheral result returns early and still releases the
			// lock in finally.
			if (selectedObject != null && selectedObject instanceof Bean) {
				Bean bean = (Bean) selectedObject;
				selectedObject = bean.getProject().getHWProxy()
						.getPeripheryAllocatedByBean(bean);
			}

			if (selectedObject == null
					|| !(selectedObject instanceof ICPUPeripheral))
				return;

			ICPUPeripheral periph = (ICPUPeripheral)selectedObject;
			IPEProject project = cpu.getProject();
			Bean initBean = null;
			Element beanState = null;
			boolean newInitBean = false;

			Display display = PEApi.getDefault().getDisplay();
			assert display != null;
			Shell parentShell = display.getActiveShell();

			ProgressMonitorDialog pmd = new ProgressMonitorDialog(ShellProvider
					.getAnyShellParent(display));
			pmd.setCancelable(false);

			HelperRunnable h = new HelperRunnable();
			h.project = project;
			h.periph = periph;

			try {
				// Fork true runs h off the UI thread while the dialog blocks; if run throws,
				// initBean stays null and the error dialog below is shown.
				pmd.run(true, false, h);

				initBean = h.initBean;
				newInitBean = h.newInitBean;
				beanState = h.beanState;
			} catch (InvocationTargetException e) {

			} catch (InterruptedException e) {

			}

			if (initBean != null) {
				IInspectorPluginViewer inspectorView = InspectorActivator
						.getDefault().getInspectorView();

				if (inspectorView != null) {
					inspectorView.setInspectorData(initBean);
				} else {
					assert (false);
				}
			} else {
				MessageDialog.openError(parentShell,	// shell
						"Device Initialization", // title
						"Error during creating component for peripheral " + periph.getName());
			}
		} finally {
			synchronized (this) {
				locked--;
				// Clamps a negative count back to zero and reports it on standard output.
				if (locked < 0) // assert
				{
					locked = 0;
					System.out
							.println("Error in locking device initialization lock");
				}
			}
		}
	}
}
