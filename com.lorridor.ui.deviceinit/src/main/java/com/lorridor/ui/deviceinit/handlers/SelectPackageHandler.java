/*
 * Command handler that lets the user switch the selected CPU to another package variant. It reads
 * the CPU and view recorded by ComponentChanged and fetches variants from the project's hardware
 * proxy. It stops with a message when none are available or code generation is frozen, and
 * otherwise offers the list with the current variant preselected. A different choice is applied
 * through changeCpuVariant inside a progress dialog, and the view then shows the package of the
 * new active CPU.
 */
package com.lorridor.ui.deviceinit.handlers;

import com.lorridor.core.CPU;
import com.lorridor.core.PEinterface.IPEProject;
import com.lorridor.core.db.DeviceInitCpuPackage;
import com.lorridor.ui.deviceinit.ComponentChanged;
import com.lorridor.ui.views.targetcpu.api.ITargetCpuView;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.dialogs.ListDialog;
import org.eclipse.ui.handlers.HandlerUtil;

public class SelectPackageHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {

		IWorkbenchWindow window = HandlerUtil
				.getActiveWorkbenchWindowChecked(event);

		if (ComponentChanged.getCpu() == null)
			return null;
		final CPU cpu = ComponentChanged.getCpu();
		final ITargetCpuView processorView = ComponentChanged.getProcessorView();
		DeviceInitCpuPackage[] list = null;

		// A final holder lets the anonymous Runnable pass its result out, since it cannot assign
		// the local list.
		final ArrayList<DeviceInitCpuPackage[]> fetchedVariants = new ArrayList<DeviceInitCpuPackage[]>();

		final IPEProject project = cpu.getProject();
		assert (project != null);

		// showWhile runs the fetch synchronously on this thread with a busy cursor, so
		// fetchedVariants is filled when it returns.
		BusyIndicator.showWhile(Display.getCurrent(), new Runnable() {

			public void run() {
				fetchedVariants.add(project.getHWProxy().getMcuInitVariants());
			}
		});

		if (fetchedVariants.size() > 0)
			list = fetchedVariants.get(0);

		if (list == null) {
			MessageDialog.openError(window.getShell(),
					Messages.SelectPackageHandler_DialogError,
					Messages.SelectPackageHandler_PackagesNotAvailable);
			return null;
		}
		if (project.isCodeGenerationFrozen()) { // project frozen?
			MessageDialog
					.openInformation(
							window.getShell(),
							Messages.SelectPackageHandler_DialogError,
							Messages.SelectPackageHandler_CannotSwitchPackageForFrozenProject);
			return null;
		}

		// An empty but non-null list ends without a message, unlike a null one.
		if (list.length == 0)
			return null;

		// Preselects the variant whose name matches the CPU's current variant and falls back to
		// the first entry; for example, with variants A and B and current variant B, B is
		// preselected.
		DeviceInitCpuPackage selectedPackage = list[0];
		for (DeviceInitCpuPackage pack : list) {
			if (pack.getVariantName().equals(cpu.getCpuVariant())) {
				selectedPackage = pack;
				break;
			}
		}

		final ListDialog ld = new ListDialog(window.getShell());
		ld.setAddCancelButton(true);
		ld.setContentProvider(new ArrayContentProvider());
		ld.setLabelProvider(new LabelProvider());
		ld.setInput(list);
		ld.setInitialSelections(new DeviceInitCpuPackage[] { selectedPackage });
		ld
				.setTitle(Messages.SelectPackageHandler_DialogSwitchPackageTitle);
		ld
				.setMessage(Messages.SelectPackageHandler_DialogSwitchPackageMessage);

		if (ld.open() == Window.OK) {
			Object[] result = ld.getResult();
			if (result != null && result.length > 0) {
				final DeviceInitCpuPackage newPackage = (DeviceInitCpuPackage) result[0];
				// Compared by identity: picking the preselected entry changes nothing.
				if (selectedPackage == newPackage)
					return null;

				ProgressMonitorDialog pmd = new ProgressMonitorDialog(window.getShell());
				pmd.setCancelable(false);
				pmd.create();
				
				try {
					// The variant change runs forked off the UI thread and receives the dialog's
					// monitor; errors it throws arrive wrapped in InvocationTargetException.
					pmd.run(true, true, new IRunnableWithProgress() {

						public void run(IProgressMonitor monitor)
								throws InvocationTargetException,
								InterruptedException {
							project.changeCpuVariant(cpu.getCompID(), newPackage
									.getComponent(), newPackage.getVariantName(),
									monitor);
						}

					});
					
					// update modified CPU package in to the TargetCPUView
					CPU newActiveCpu = project.getActiveCpu();
					if(processorView != null && newActiveCpu != null){
						processorView.showCpuPackage(newActiveCpu);
					}
				} catch (InvocationTargetException e) {

					// A failure is shown to the user, and the view is not refreshed.
					MessageDialog.openError(window.getShell(),
							Messages.SelectPackageHandler_DialogError,
							NLS.bind(Messages.SelectPackageHandler_CannotSwitchPackage,
									e.getTargetException().getLocalizedMessage()));
				} catch (InterruptedException e) {
					// An interruption is only printed; no dialog appears and the view is not
					// refreshed.
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	/**
	 * Same rule as GenerateCodeHandler: enabled only while ComponentChanged holds a CPU.
	 */
	@Override
	public boolean isEnabled() {
		if (ComponentChanged.getCpu() != null)
			return true;
		return false;
	}
}
